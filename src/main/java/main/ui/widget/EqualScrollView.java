/*
 * Scroll view that, before measuring itself, finds the first view inside its first child and, if
 * that view is HeightSyncable, passes it the sizes of its own width and height specs and itself. A
 * layout such as EqualLayout can then be at least as tall as the scroll view's viewport.
 */
package main.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 测量前把自身的尺寸传给首个子 ViewGroup 中实现了 {@link HeightSyncable} 的第一个子 View。
 */
public class EqualScrollView extends ScrollView {

    public EqualScrollView(Context context) {
        super(context);
    }

    public EqualScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EqualScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns null when there is no child, the child is not a ViewGroup, the ViewGroup is empty,
     * or its first view is not HeightSyncable.
     */
    private HeightSyncable getSubChild() {
        if (getChildCount() < 1) {
            return null;
        }
        View child = getChildAt(0);
        if (!(child instanceof ViewGroup)) {
            return null;
        }
        ViewGroup subChild = (ViewGroup) child;
        if (subChild.getChildCount() < 1) {
            return null;
        }
        View equalView = subChild.getChildAt(0);
        if (!(equalView instanceof HeightSyncable)) {
            return null;
        }

        return ((HeightSyncable) equalView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This must run before super.onMeasure so that the synced size is already set when the
        // inner view is measured during the scroll view's pass.
        HeightSyncable equalChild = getSubChild();
        if (equalChild != null) {
            equalChild.syncHeight(
                    MeasureSpec.getSize(widthMeasureSpec),
                    MeasureSpec.getSize(heightMeasureSpec), EqualScrollView.this);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
