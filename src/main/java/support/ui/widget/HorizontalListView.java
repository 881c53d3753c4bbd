/*
 * Keeps one LinearLayout row as the scroll view's only child and fills it from a BaseItemAdapter,
 * passing each existing child back as the adapter's convertView.
 */
package support.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import support.util.UiUtils;

/**
 * A sideways-scrolling row of all the adapter's item views, spread over the width when they fit.
 */
public class HorizontalListView extends HorizontalScrollView {

    private final LinearLayout row;

    private BaseItemAdapter adapter;

    public HorizontalListView(Context context) {
        super(context);
        row = new LinearLayout(context);
        addView(row);
        // The row is stretched to at least the viewport's width, so the weights given in refresh
        // spread items that would not fill it.
        setFillViewport(true);
    }

    public void setAdapter(BaseItemAdapter adapter) {
        this.adapter = adapter;
        refresh();
    }

    /**
     * Rebuilds the row from the adapter, handing each position the view it showed before.
     */
    public void refresh() {
        // With no adapter the count is 0, so every child is removed at the end.
        int count = adapter == null ? 0 : adapter.itemCount();
        for (int i = 0; i < count; i++) {
            // Past the current children getChildAt returns null, which reaches the adapter as no
            // convertView.
            View old = row.getChildAt(i);
            View view = adapter.itemView(i, old, row);
            if (view != old) {
                if (old != null) {
                    row.removeViewAt(i);
                }
                // equal weights share out the spare width; margins keep items apart
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
                params.leftMargin = params.rightMargin = UiUtils.dpToPx(4);
                row.addView(view, i, params);
            }
        }
        if (row.getChildCount() > count) {
            // Example: 5 children and a new count of 3 keep or replace positions 0 to 2, then
            // remove the two from index 3.
            row.removeViews(count, row.getChildCount() - count);
        }
    }
}
