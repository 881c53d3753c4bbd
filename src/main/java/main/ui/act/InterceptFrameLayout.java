/*
 * Root frame that takes every touch away from its children while MainView's drag layout is
 * dragging. It replays each of those touches on the drag layout in that layout's own coordinates,
 * so the drag layout keeps getting the gesture wherever the finger moves.
 */
package main.ui.act;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.FrameLayout;

class InterceptFrameLayout extends FrameLayout {

    final MainView owner;

    InterceptFrameLayout(MainView owner, Context context) {
        super(context);
        this.owner = owner;
    }

    /**
     * Screen-space bounds of the drag layout, refreshed on each down event so they are ready
     * before any drag starts.
     */
    private final Rect dragLayoutBounds = new Rect();

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            owner.dragLayout.getGlobalVisibleRect(dragLayoutBounds);
        }

        // Returning true sends the rest of the gesture to this view's onTouchEvent instead of the
        // children.
        if (owner.dragLayout.isDragging()) return true;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (owner.dragLayout.isDragging()) {
            // Raw coordinates minus the captured bounds give local ones: for example, raw x 300
            // with bounds left 40 gives x 260.
            float x = ev.getRawX() - dragLayoutBounds.left;
            float y = ev.getRawY() - dragLayoutBounds.top;
            ev.setLocation(x, y);
            if (owner.dragLayout.onTouchEvent(ev)) {
                return true;
            }
        }

        return super.onTouchEvent(ev);
    }
}
