/*
 * A ListView whose rows can be dragged to a new place, and whose height can be capped at a set
 * number of rows. A touch-down on a row's drag handle copies that row into a FloatingImage overlay
 * window. The handle comes from the adapter when it implements DragSortable. While the overlay
 * shows, move events reposition it, animate neighbouring rows out of the way or back, and scroll
 * near the edges; the up event hides it. dragPosition and startPosition carry the drag state
 * between these steps and are reported to the listener. The height cap comes from a DragSetting
 * and is applied in onMeasure.
 */
package app.draglist;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * App：拖动列表
 *
 * 支持拖动排序，且自身高度能够支持动态改变的列表布局。
 *
 */

public class DragSortLayout extends ListView {

    /**
     * Log 标识
     */
    private final String tag = "DragList";

    /**
     * 拖动监听器
     */
    private DragSortable dragListener;

    /**
     * 浮动图片类
     */
    private FloatingImage overlay;

    /**
     * 拖动位置
     */
    private int dragPosition;

    /**
     * 拖动开始时的位置
     */
    private int startPosition;

    /**
     * Screen position of the list's own origin, got as raw minus local touch coordinates on
     * touch-down; it is added to list coordinates to place the overlay window on screen.
     */
    private int offsetY;
    private int offsetX;

    /**
     * Distance from the grabbed row's top to the touch point, subtracted from y so the image top
     * stays where the row top was grabbed.
     */
    private int grabOffset;

    private int touchX;
    private int touchY;

    /**
     * 拖动设置
     */
    private DragSetting dragSetting;

    public DragSortLayout(Context context)  {
        this(context, null);
    }

    public DragSortLayout(Context context, AttributeSet attributeSet) {

        super(context, attributeSet);

        // One overlay serves every drag of this list, and its showing state is what marks a drag
        // as active.
        overlay = new FloatingImage(context);
    }

    /**
     * 二次测量。
     *
     * @param widthMeasureSpec 测量规格宽度
     * @param heightMeasureSpec 测量规格高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only children already laid out are counted, so the cap applies once more rows than
        // maxVisibleItems are on screen.
        if (dragSetting != null && dragSetting.maxVisibleItems >= 1)
        {
            int itemCount = getChildCount();

            if (itemCount > dragSetting.maxVisibleItems)
            {
                int childMeasureHeight = 0;
                int measureHeight = 0;
                int dividerHeight = getDividerHeight();

                // The height is the first maxVisibleItems rows plus one divider between each pair;
                // three rows of 40 px with 2 px dividers give 40*3 + 2*2 = 124.
                for (int index = 0; index < dragSetting.maxVisibleItems; index++) {

                    View view = getChildAt(index);

                    childMeasureHeight = view.getMeasuredHeight();

                    measureHeight += childMeasureHeight;

                    if (index != 0) {
                        measureHeight += dividerHeight;
                    }
                }

                ViewGroup.LayoutParams layoutParams = getLayoutParams();

                // Layout params are rewritten only when the height differs, so repeated measure
                // passes with the same value do not request layout again.
                if (layoutParams.height != measureHeight)
                {
                    layoutParams.height = measureHeight;

                    setLayoutParams(layoutParams);

                    ListAdapter listAdapter = getAdapter();

                    if (listAdapter instanceof BaseAdapter)
                    {
                        ((BaseAdapter)listAdapter).notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * 拦截触摸事件。
     *
     * CASE ACTION_DOWN: 获取座标，查找位置，创建图片。
     *
     * @param ev 触摸事件参数
     *
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            int x = (int) ev.getX();
            int y = (int) ev.getY();

            int position = pointToPosition(x, y);
            if (position == INVALID_POSITION) {
                return super.onInterceptTouchEvent(ev);
            }

            // pointToPosition gives an adapter position, so the first visible position is
            // subtracted to get the child index.
            View view = getChildAt(position - getFirstVisiblePosition());

            offsetY = (int) (ev.getRawY() - y);
            offsetX = (int) (ev.getRawX() - x);

            grabOffset = y - view.getTop();

            if (dragListener != null)
            {
                View dragView = dragListener.findDragTarget(view);

                if (dragView != null) {

                    int dragViewLeft = dragView.getLeft();
                    int dragViewRight = dragView.getRight();

                    // A drag starts only when x lies strictly between the handle's left and right
                    // edges; any other touch gets the normal list handling.
                    if (dragViewLeft < x && x < dragViewRight) {

                        // The row is snapshotted through its drawing cache, and createBitmap
                        // copies the snapshot before the cache is turned off again.
                        view.setDrawingCacheEnabled(true);

                        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(true));

                        view.setDrawingCacheEnabled(false);

                        startDrag(bitmap, y);

                        // Returning true intercepts the gesture, so its later events arrive in
                        // onTouchEvent.
                        return true;
                    }
                }
            }
        }

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 获取是否正在拖动
     *
     * @return 拖动状态
     */
    public boolean isDragging() {
        return overlay.isShowing();
    }

    /**
     * 处理触摸事件。
     *
     * CASE ACTION_MOVE: 绘制图片，动画重排，滚动列表。
     * CASE ACTION_UP: 隐藏图片。
     *
     * @param ev 触摸事件参数
     *
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // While the overlay shows, every event is consumed and super is not called, so the list
        // does not scroll or click under the drag.
        if (overlay.isShowing())
        {
            switch (ev.getAction())
            {
                case MotionEvent.ACTION_UP:
                {
                    touchX = -1;
                    touchY = -1;

                    stopDrag();
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                {
                    onDrag((int) ev.getY());
                    break;
                }
            }

            return true;
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {

        super.setAdapter(adapter);

        // An adapter that is not DragSortable leaves dragListener unchanged, and with no listener
        // no drag can start.
        if (adapter instanceof DragSortable) {
            dragListener = (DragSortable) adapter;
        }
    }

    /**
     * 将 bitmap 生成图片悬浮。
     *
     * @param bitmap 位图生成的图片
     * @param y 纵向座标
     */
    private void startDrag(Bitmap bitmap, int y) {

        // The image sits at the left padding with its top level with the grabbed row's top, both
        // shifted by the list's screen offset.
        overlay.show(bitmap, getPaddingLeft() + offsetX, y - grabOffset + offsetY);

        // Using x at the left padding, where every row starts, finds the row by y alone.
        // startPosition keeps the starting row for later reorder decisions.
        dragPosition = pointToPosition(getPaddingLeft(), y);
        startPosition = dragPosition;

        if (dragListener != null) {
            dragListener.onDragStart(startPosition);
        }
    }

    /**
     * 停止拖动（隐藏图片，调用回调。）
     */
    private void stopDrag() {

        // The end callback receives dragPosition, the last row the finger entered, not
        // startPosition.
        overlay.hide();

        if (dragListener != null) {
            dragListener.onDragEnd(dragPosition);
        }
    }

    /**
     * 拖动响应
     *
     * @param y 纵向座标
     */
    private void onDrag(int y) {

        if (overlay.isShowing()) {

            int measuredHeight = getMeasuredHeight();

            // The image moves only while its top stays at or below the list top and the finger
            // stays within the list height; reorder and scroll still run on every move.
            if (grabOffset <= y && y <= measuredHeight) {
                overlay.show(null, getPaddingLeft() + offsetX, y - grabOffset + offsetY);
            }
        }

        animateReorder(y);
        autoScroll(y);
    }

    /**
     * 自动滚动列表
     *
     * @param y 纵向座标
     */
    private void autoScroll(int y) {

        int measuredHeight = getMeasuredHeight();

        int scrollHeight = 20;

        // Each edge zone is a quarter of the height: with 400 px, y below 100 shifts the row by
        // +20 and y above 300 shifts it by -20.
        int padding = measuredHeight >> 2;

        int scrollMin = padding;
        int scrollMax = measuredHeight - padding;

        int scrollSpeed;

        if (y < scrollMin) {
            scrollSpeed = scrollHeight;
        } else if (y > scrollMax) {
            scrollSpeed = -scrollHeight;
        } else {
            return;
        }

        // Moving the dragged row's top by scrollSpeed scrolls the content; a row with its top at
        // 150 and y at 50 is set to 170, showing more rows above.
        View view = getChildAt(dragPosition - getFirstVisiblePosition());

        int offset = scrollSpeed + view.getTop();
        setSelectionFromTop(dragPosition, offset);
    }

    /**
     * 动画重排
     *
     * @param y 纵向座标
     */
    private void animateReorder(int y) {

        int direction = -1;

        int position = pointToPosition(getPaddingLeft(), y);
        if (position == INVALID_POSITION || position == dragPosition) {
            return;
        }

        // slideUp is true when the finger entered a later position, which makes direction 1; an
        // earlier position makes it -1.
        boolean slideUp = dragPosition < position;
        boolean atStart = startPosition == position;
        boolean belowStart = startPosition < position;

        if (slideUp) {
            direction = 1;
        }

        int toPosition = 0;

        // toPosition is the row to animate: the row just left when the finger is back at the start
        // row or moving toward it, and the newly entered row when it moves away from the start.
        if (atStart) {
            toPosition = position - direction;
        }
        else if (belowStart == slideUp) {
            toPosition = position;
        }
        else {
            toPosition = position - direction;
        }

        View view = getChildAt(toPosition - getFirstVisiblePosition());

        // changeOver is true when that row is the one just left, so it returns to its own place
        // instead of giving way.
        boolean changeOver = dragPosition == toPosition;

        int itemHeight = view.getHeight();
        int dividerHeight = getDividerHeight();

        // 偏移 = 方向 * (高度 + 分割线)
        int offset = (changeOver ? direction : -direction) * Math.abs(itemHeight + dividerHeight);

        // Trace with start 2, rows of 40 px and 2 px dividers: moving to 3 gives toPosition 3 and
        // offset -42, so row 3 slides 42 px up into the gap; moving back to 2 gives toPosition 3
        // with changeOver true, so row 3 animates from -42 back to 0.
        Animation animation = changeOver ? createSlideUpAnimation(offset) : createSlideDownAnimation(offset);

        view.startAnimation(animation);
        // dragPosition follows the finger. startPosition stays at the start row until the next
        // drag.
        dragPosition = position;
    }

    /**
     * 设置拖动参数
     *
     * @param setting 拖动设置
     */
    public void setDragSetting(DragSetting setting) {
        dragSetting = setting;
    }

    /**
     * Translates from distance back to zero over 200 ms and keeps the end state; the second
     * setInterpolator replaces the first, so the motion accelerates.
     */
    public static final Animation createSlideUpAnimation(int distance) {

        Animation dropAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, distance, Animation.ABSOLUTE, 0);

        dropAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        dropAnimation.setFillAfter(true);
        dropAnimation.setDuration(200);
        dropAnimation.setInterpolator(new AccelerateInterpolator());

        return dropAnimation;
    }

    /**
     * Translates from zero to distance over 200 ms, and fill-after leaves the row drawn at that
     * offset.
     */
    public static final Animation createSlideDownAnimation(int distance) {

        Animation dropAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, distance);

        dropAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        dropAnimation.setFillAfter(true);
        dropAnimation.setDuration(200);
        dropAnimation.setInterpolator(new AccelerateInterpolator());

        return dropAnimation;
    }
}
