// Stand-in for the support library's pull-to-refresh layout, under its shrunk name.
package a.a.b;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import swipe.refresh.widget.RefreshCallback;

/**
 * Holds one child that fills it. Pulling down while the child cannot scroll up brings down a
 * spinner; a pull that takes it from its start to its end offset starts a refresh on release.
 */
public class w extends ViewGroup {

    private RefreshCallback listener;

    private int[] colors = {Color.BLACK};

    private int start, end;

    private boolean pulling, refreshing;

    private float downX, downY, pull;

    private final int touchSlop, radius;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF oval = new RectF();

    public w(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        radius = Math.round(20 * getResources().getDisplayMetrics().density);
        paint.setStrokeWidth(radius / 5f);
    }

    public void setOnRefreshListener(RefreshCallback listener) {
        this.listener = listener;
    }

    /** The spinner's arc cycles through these. */
    public void setColorSchemeColors(int... colors) {
        this.colors = colors;
    }

    /** The spinner's top offsets: where a pull brings it in, and where it refreshes. */
    public void a(boolean scale, int start, int end) {
        // scale is ignored, unlike SwipeRefreshLayout, which then scales the spinner in as it
        // appears.
        this.start = start;
        this.end = end;
    }

    /** Shows or hides the spinner; showing it does not call the listener. */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(0, widthSpec), getDefaultSize(0, heightSpec));
        getChildAt(0).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        getChildAt(0).layout(0, 0, r - l, b - t);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    /** Follows a gesture; true while it is a pull. */
    private boolean track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // The pull must also outrun the sideways move, which SwipeRefreshLayout does not
                // ask for.
                if (!pulling && !refreshing && dy > touchSlop && dy > Math.abs(ev.getX() - downX)
                        && !getChildAt(0).canScrollVertically(-1)) {
                    pulling = true;
                }
                // The spinner follows the finger at half its speed.
                pull = Math.max(0, dy / 2);
                if (pulling) invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (pulling && pull >= end - start) {
                    setRefreshing(true);
                    // With no listener this throws, unlike SwipeRefreshLayout, which skips the
                    // call when none is set.
                    listener.refreshLauncher();
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // The spinner vanishes at once, unlike SwipeRefreshLayout, which animates it back
                // to its start.
                pulling = false;
                invalidate();
                break;
        }
        return pulling;
    }

    /** Draws the spinner over the child: an arc that grows with the pull, or turns while refreshing. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!pulling && !refreshing) return;
        float progress = refreshing ? 1 : Math.min(1, pull / (end - start));
        float cx = getWidth() / 2f, cy = start + (end - start) * progress + radius;
        long time = SystemClock.uptimeMillis();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(colors[refreshing ? (int) (time / 1000 % colors.length) : 0]);
        oval.set(cx - radius / 2f, cy - radius / 2f, cx + radius / 2f, cy + radius / 2f);
        canvas.drawArc(oval, refreshing ? time * 0.36f % 360 : -90, refreshing ? 270 : 300 * progress, false, paint);
        if (refreshing) postInvalidateOnAnimation();
    }
}
