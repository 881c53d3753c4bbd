/*
 * GridView that lays out every row at once, makes all children as tall as the tallest one, and
 * draws white lines along the column and row edges over its content. Heights are evened out after
 * measuring, and drawing uses the measured size and the adapter's item count to place the lines.
 */
package main.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 画白色网格线、所有子项等高、高度随内容展开的 GridView。
 */
public class NoneGrid extends GridView {
    /**
     * Anti-aliased paint, set to white in the constructor, used for every grid line.
     */
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NoneGrid(Context context) {
        this(context, null);
    }

    public NoneGrid(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoneGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        gridPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int cols = getNumColumns();
        // draw vertical
        final int colSpan = getMeasuredWidth() / cols;
        for (int i = 0; i <= cols; i++) {
            float x = i * colSpan;
            canvas.drawLine(x, 0, x, getMeasuredHeight(), gridPaint);
        }
        // draw horizontal
        final ListAdapter adapter;
        if (null != (adapter = getAdapter())) {
            // A partial last row counts as a row. With 7 items in 3 columns, rows is 3.
            final int rows = (adapter.getCount() + cols - 1) / cols;
            if (rows > 0) {
                // Integer division as well: 700px over 3 rows gives lines at 0, 233, 466 and 699.
                final int rowSpan = getMeasuredHeight() / rows;
                for (int i = 0; i <= rows; i++) {
                    float y = i * rowSpan;
                    canvas.drawLine(0, y, getMeasuredWidth(), y, gridPaint);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measure with an effectively unbounded height so that all rows are laid out
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int max = 0; // get the max height of the children
        for (int i = 0; i < this.getChildCount(); i++) {
            max = Math.max(max, getChildAt(i).getMeasuredHeight());
        }
        // Each shorter child is measured again with its own width and the tallest height, both
        // EXACTLY, so every cell in a row has the same height.
        for (int i = 0; i < this.getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getMeasuredHeight() != max) { // remeasure the child with the max height
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(),
                                MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(max,
                                MeasureSpec.EXACTLY));
            }
        }
    }
}
