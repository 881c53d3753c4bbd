// Stand-in for the support library's pager adapter, under its shrunk name.
package a.a.a;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the pages of a {@link p}.
 */
public abstract class j {

    /** The pager showing this adapter, told when the data changes. */
    p pager;

    /** The page count. */
    public abstract int a();

    /** The position of an item: -1 keeps it where it is, -2 makes the pager instantiate it again. */
    public int a(Object object) {
        return -1;
    }

    /** Whether the view is the page of the item. */
    public abstract boolean a(View view, Object object);

    /** Adds the page of a position to the container and returns its item. */
    public abstract Object a(ViewGroup container, int position);

    /** Drops the page of an item that left the pager's range. */
    public abstract void a(ViewGroup container, int position, Object object);

    /** The data changed: the pager asks again for its items. */
    public void b() {
        // Only the pager is told; PagerAdapter also notifies every registered DataSetObserver.
        if (pager != null) pager.dataChanged();
    }
}
