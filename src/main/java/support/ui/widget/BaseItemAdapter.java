/*
 * Abstract source of a count and one view per position; returning convertView unchanged lets
 * HorizontalListView keep that child in place.
 */
package support.ui.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the item views of a {@link HorizontalListView}.
 */
public abstract class BaseItemAdapter {

    public abstract int itemCount();

    /**
     * @param convertView the view shown at this position before, to reuse, or null
     */
    public abstract View itemView(int position, View convertView, ViewGroup parent);
}
