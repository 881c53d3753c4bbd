package main.ui.widget;

import android.view.View;

/**
 * 接收外层视图测量时给出的可用尺寸。
 */
public interface HeightSyncable {
    /**
     * Called by the outer view before it measures itself. Sizes are measure-spec sizes in pixels,
     * and outerView is that outer view.
     */
    void syncHeight(int maxWidth, int maxHeight, View outerView);
}
