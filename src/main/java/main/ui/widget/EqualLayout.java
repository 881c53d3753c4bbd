/*
 * Frame layout whose measured height is raised to at least the height last passed to syncHeight,
 * which EqualScrollView passes in before it measures.
 */
package main.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 高度至少为外层 {@link EqualScrollView} 所给高度的布局。
 */
public class EqualLayout extends FrameLayout implements HeightSyncable {
    /**
     * Starts at 0, so the height is not raised until syncHeight has been called.
     */
    private int minHeight;

    public EqualLayout(Context context) {
        super(context);
    }

    public EqualLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EqualLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void syncHeight(int maxWidth, int maxHeight, View outerView) {
        minHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // For example, if the content measures 300px and minHeight is 800, the result is 800 high
        // and keeps its measured width.
        if (getMeasuredHeight() < minHeight) {
            setMeasuredDimension(getMeasuredWidth(), minHeight);
        }
    }
}
