/*
 * Tracks one touch gesture through down, move and up: a move past the touch slop starts a slide
 * that shifts the row by the finger's offset, and the up event decides between reporting removal
 * and springing back.
 */
package support.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A list row that follows a sideways slide. Let go past a third of its width, it reports itself to
 * the listener; either way it springs back, so a cancelled removal leaves it in place.
 */
public class SlideLayout extends LinearLayout {

    private SlideListener listener;

    private final int touchSlop;

    private float downX;

    private boolean sliding;

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Minimum finger travel in pixels before a move counts as a slide rather than a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setListener(SlideListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Raw x, since the row's own translation shifts its local coordinates.
        float dx = ev.getRawX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                sliding = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once sliding, the translation is the full offset from the down point, so the row
                // jumps by the slop distance on the first sliding move.
                if (!sliding && Math.abs(dx) > touchSlop) {
                    // From here the list must not take the gesture for a scroll.
                    sliding = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (sliding) {
                    setTranslationX(dx);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Integer division: a 300 px wide row needs more than 100 px of travel in either
                // direction.
                if (sliding && Math.abs(dx) > getWidth() / 3 && listener != null) {
                    listener.onRemove(this);
                }
                // falls through
            case MotionEvent.ACTION_CANCEL:
                sliding = false;
                // Runs after onRemove as well, so the row is animated back to offset 0 in every
                // case.
                animate().translationX(0);
                break;
        }
        // Taking the down event keeps the rest of the gesture coming here.
        return true;
    }
}
