package app.draglist;

import android.view.View;

/**
 * App：拖动列表
 *
 * 拖动接口（用于设置拖动的布局样式与匹配的动作。）
 *
 */

public interface DragSortable {

    /**
     * 查找拖动目标（即找到控制拖动的view）
     *
     * @param view 列表项
     * @return 控制拖动的 view，为 null 时不拖动
     */
    View findDragTarget(View view);

    /**
     * 拖动开始时的回调
     *
     * @param position 起始位置
     */
    void onDragStart(int position);

    /**
     * 当拖动结束时的回调
     *
     * @param position 结束位置
     */
    void onDragEnd(int position);
}
