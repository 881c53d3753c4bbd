// Stand-in for the support library's view pager, under its shrunk name.
package a.a.a;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pages horizontally through the pages of a {@link j}, by swipe or by setCurrentItem. Only the
 * current page and its neighbours are instantiated; page i lies at i * (width + margin) and the
 * pager scrolls to it.
 */
public class p extends ViewGroup {

    /** Moves a page as it scrolls. */
    public interface e {

        /** @param position the page's offset: -1 left, 0 current, 1 right, fractional between */
        void a(View page, float position);
    }

    private j adapter;

    private e transformer;

    private int margin, current;

    /** Live items by position. */
    private final SparseArray<Object> items = new SparseArray<>();

    /** Scrolls to the current page after a release or setCurrentItem. */
    private ObjectAnimator settle;

    private final int touchSlop, minFling;

    private VelocityTracker velocity;

    private float downX, downY, lastX;

    private boolean dragging;

    public p(Context context) {
        super(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFling = config.getScaledMinimumFlingVelocity();
    }

    public void setAdapter(j adapter) {
        this.adapter = adapter;
        // A null adapter throws here, unlike ViewPager, which accepts null to clear its pages.
        adapter.pager = this;
        populate();
    }

    public void setPageMargin(int margin) {
        this.margin = margin;
        requestLayout();
    }

    /** Sets the transformer; a reverse drawing order draws left pages over right ones. */
    public void a(boolean reverseDrawingOrder, e transformer) {
        this.transformer = transformer;
        setChildrenDrawingOrderEnabled(reverseDrawingOrder);
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item, boolean smooth) {
        current = item;
        populate();
        stopSettling();
        if (smooth) {
            // The animator's default duration is used whatever the distance, unlike ViewPager,
            // which derives the settle time from the distance or fling velocity.
            settle = ObjectAnimator.ofInt(this, "scrollX", current * pageWidth());
            settle.start();
        } else {
            scrollTo(current * pageWidth(), 0);
        }
    }

    /** Drops the items the adapter answers -2 for, then populates again. */
    void dataChanged() {
        for (int i = items.size() - 1; i >= 0; i--) {
            // Only -2 is acted on, and any other index leaves the item at its old position, unlike
            // ViewPager, which moves the item to the new index the adapter returns.
            if (adapter.a(items.valueAt(i)) == -2) {
                adapter.a(this, items.keyAt(i), items.valueAt(i));
                items.removeAt(i);
            }
        }
        populate();
    }

    /**
     * Clamps the current item, drops items out of its range and instantiates the missing ones,
     * in position order. Children that are no live item's page are hidden.
     */
    private void populate() {
        // No startUpdate, finishUpdate or setPrimaryItem calls surround this, unlike ViewPager's
        // populate.
        int count = adapter.a();
        current = Math.max(0, Math.min(current, count - 1));
        for (int i = items.size() - 1; i >= 0; i--) {
            int pos = items.keyAt(i);
            if (pos < current - 1 || pos > current + 1 || pos >= count) {
                adapter.a(this, pos, items.valueAt(i));
                items.removeAt(i);
            }
        }
        for (int pos = Math.max(0, current - 1); pos <= Math.min(count - 1, current + 1); pos++) {
            if (items.indexOfKey(pos) < 0) items.put(pos, adapter.a(this, pos));
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(positionOf(child) < 0 ? INVISIBLE : VISIBLE);
        }
        requestLayout();
    }

    /** The position of the item whose page the child is, or -1. */
    private int positionOf(View child) {
        for (int i = 0; i < items.size(); i++) {
            if (adapter.a(child, items.valueAt(i))) return items.keyAt(i);
        }
        return -1;
    }

    private int pageWidth() {
        return getWidth() + margin;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(0, widthSpec), getDefaultSize(0, heightSpec));
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Padding is ignored and pages span the full width from x, unlike ViewPager, which
            // lays them out inside its padding.
            int x = positionOf(child) * pageWidth();
            if (x >= 0) child.layout(x, 0, x + r - l, b - t);
        }
        if (!dragging && (settle == null || !settle.isRunning())) scrollTo(current * pageWidth(), 0);
        transformPages();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        transformPages();
    }

    /** Gives each live page its offset in page widths from the scroll position. */
    private void transformPages() {
        if (transformer == null || getWidth() == 0) return;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                transformer.a(child, (child.getLeft() - getScrollX()) / (float) getWidth());
            }
        }
    }

    /** The i-th child to draw: the one with the i-th rightmost page. */
    @Override
    protected int getChildDrawingOrder(int count, int i) {
        for (int k = 0; k < count; k++) {
            int rank = 0;
            for (int m = 0; m < count; m++) {
                int d = getChildAt(m).getLeft() - getChildAt(k).getLeft();
                if (d > 0 || d == 0 && m < k) rank++;
            }
            if (rank == i) return k;
        }
        return i;
    }

    /** Takes a drag that goes sideways more than down, leaving vertical ones to the page. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(ev.getX() - downX);
            // The sideways move need only beat the vertical one, and a horizontally scrollable
            // child never gets the drag first, unlike ViewPager, which wants twice the vertical
            // distance and asks the children.
            if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) startDrag(ev);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocity == null) velocity = VelocityTracker.obtain();
        velocity.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) startDrag(ev);
                if (dragging) {
                    // At most one page either way from the current one.
                    int pw = pageWidth();
                    int min = Math.max(0, current - 1) * pw;
                    int max = Math.max(0, Math.min(adapter.a() - 1, current + 1)) * pw;
                    int x = getScrollX() + (int) (lastX - ev.getX());
                    scrollTo(Math.max(min, Math.min(max, x)), 0);
                    lastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // A fling goes on the way it moves; a slow release snaps to the nearest page.
                    velocity.computeCurrentVelocity(1000);
                    float v = velocity.getXVelocity();
                    float at = getScrollX() / (float) pageWidth();
                    // ViewPager also requires a minimum fling distance, and it snaps a slow
                    // release with direction-dependent thresholds rather than at the half page.
                    double target = Math.abs(v) < minFling ? Math.round(at) : v < 0 ? Math.ceil(at) : Math.floor(at);
                    dragging = false;
                    setCurrentItem((int) target, true);
                }
                velocity.recycle();
                velocity = null;
                break;
        }
        return true;
    }

    private void startDrag(MotionEvent ev) {
        dragging = true;
        lastX = ev.getX();
        stopSettling();
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    private void stopSettling() {
        if (settle != null) settle.cancel();
    }
}
