// Stand-in for the support library's drawer layout, under its shrunk name.
package a.a.b;

import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Content that fills the layout, and a drawer (the child with {@link h} params of START gravity)
 * that slides in over it from the left, behind it a scrim. A tap beside the open drawer closes it.
 */
public class c_2 extends ViewGroup {

    /** Told when the drawer starts to move, has opened and has closed. */
    public interface f {

        void a(View drawerView);

        void b(View drawerView);

        /** The drawer starts to move; {@link c_2#isOpen()} tells which way. */
        void c(View drawerView);
    }

    private View drawer;

    private f listener;

    private boolean open;

    public c_2(Context context) {
        super(context);
    }

    public void setDrawerListener(f listener) {
        this.listener = listener;
    }

    /** Whether the drawer is open or opening. */
    public boolean isOpen() {
        return open;
    }

    public void open() {
        slide(true);
    }

    public void close() {
        slide(false);
    }

    /** Animates the drawer's translation; the listener hears when it starts and ends. */
    private void slide(boolean open) {
        this.open = open;
        final View view = drawer;
        if (listener != null) listener.c(view);
        view.animate().translationX(open ? view.getWidth() : 0)
                .setUpdateListener(animation -> invalidate())
                .withEndAction(() -> {
                    if (listener == null) return;
                    if (open) listener.a(view);
                    else listener.b(view);
                });
    }

    @Override
    public void onViewAdded(View child) {
        LayoutParams lp = child.getLayoutParams();
        // START is read as the left side in any layout direction, unlike DrawerLayout, which
        // resolves it against the layout direction.
        if (lp instanceof h && (((h) lp).a_3 & Gravity.START) == Gravity.START) drawer = child;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(0, widthSpec), getDefaultSize(0, heightSpec));
        int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child == drawer ? child.getLayoutParams().width : getMeasuredWidth();
            child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), h);
        }
    }

    /** The drawer lies just left of the layout; opening translates it in by its width. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = child == drawer ? -child.getMeasuredWidth() : 0;
            child.layout(left, 0, left + child.getMeasuredWidth(), b - t);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child != drawer && drawer != null && drawer.getTranslationX() > 0) {
            int alpha = (int) (0x99 * drawer.getTranslationX() / drawer.getWidth());
            canvas.drawColor(alpha << 24);
        }
        return result;
    }

    /** While open, takes every touch beside the drawer. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // No edge swipe opens the drawer and it cannot be dragged shut, unlike DrawerLayout; only
        // open() and a tap beside it move it.
        return open && ev.getX() > drawer.getRight() + drawer.getTranslationX();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (open && ev.getActionMasked() == MotionEvent.ACTION_UP) close();
        return open;
    }
}
