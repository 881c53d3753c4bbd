package main.ui.act;

import a.a.a.p;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import support.util.UiUtils;

/**
 * Reports vertical scrollability from the current page's scroll position so the refresh layout
 * around it only starts a pull near the top.
 */
class SlidingPager extends p {

    final MainView owner;

    SlidingPager(MainView owner, Context context) {
        super(context);
        this.owner = owner;
    }

    /**
     * Set on ACTION_DOWN if the page is within edgeOffset (20dp) of the top; cleared for the rest
     * of the gesture once a move passes it.
     */
    private boolean atTop;

    private int edgeOffset = UiUtils.dpToPx(20);

    /**
     * The page whose left edge is at the scroll position: the pager keeps its children in no
     * particular order, so the current item's index is not its child index.
     */
    private View currentChild() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && child.getLeft() == getScrollX()) {
                return child;
            }
        }
        return null;
    }

    private int currentScrollY() {
        View child = currentChild();
        // No page at the scroll position gives -1, which counts as at the top.
        return child == null ? -1 : child.getScrollY();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // A gesture that began away from the top keeps reporting upward scroll, so a refresh
        // cannot start midway.
        if (!atTop && direction < 0) return true;

        View child = currentChild();
        if (child instanceof ScrollView) {

            int scrollY = child.getScrollY();
            owner.logMessage("direction=" + direction + " (" + atTop + ")" + "  scrollY=" + scrollY);

            return scrollY * direction > 0;

        } else {

            return super.canScrollVertically(direction);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                atTop = currentScrollY() <= edgeOffset;
                owner.logMessage("ACTION_DOWN (" + atTop + ")" + "  scrollY=" + currentScrollY());
                break;

            case MotionEvent.ACTION_MOVE:
                atTop = atTop && currentScrollY() <= edgeOffset;
                break;
        }

        return super.dispatchTouchEvent(ev);
    }
}
