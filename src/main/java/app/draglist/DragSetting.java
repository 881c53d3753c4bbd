package app.draglist;

/**
 * App：拖动列表
 *
 * 拖动设置（用于满足个性化需求，即按自己需要展示指定数量的最大项。）
 *
 */

public class DragSetting {

    /**
     * 最大可视项
     */
    public int maxVisibleItems;
}
