/*
 * Checks DragListAdapter over a three-area list owned by the test. onDragStart records the dragged
 * position, and onDragEnd moves that item to the drop position within the same list. The order
 * listener is called only when the position actually changed. While a drag is in progress, getView
 * hides the dragged row and shows it again after the drop.
 */
package main.ui.drag;

import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.yourbay.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import weather.model.Area;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DragListAdapterTest {
    final Area a = new Area("1", "A"), b = new Area("2", "B"), c = new Area("3", "C");
    /**
     * A one-element array so the listener lambda can increment a count it captures.
     */
    final int[] orderChanges = {0};
    final DragListAdapter adapter = new DragListAdapter();
    /**
     * A mutable ArrayList, because the adapter reorders this very list and the assertions read it
     * afterwards.
     */
    final List items = new ArrayList(Arrays.asList(a, b, c));

    {
        adapter.setItems(items);
        adapter.setOrderListener(() -> orderChanges[0]++);
    }

    /** Remove then insert, in the caller's own list; each real move tells the listener once. */
    @Test
    public void dropMovesTheDraggedItem() {
        adapter.onDragStart(0);
        // Moving index 0 to 2 removes A and inserts it at 2, giving [B, C, A]; the reverse move
        // gives [A, B, C] again.
        adapter.onDragEnd(2);
        assertEquals(Arrays.asList(b, c, a), items);
        adapter.onDragStart(2);
        adapter.onDragEnd(0);
        assertEquals(Arrays.asList(a, b, c), items);
        assertEquals(2, orderChanges[0]);
    }

    /** A drop in place changes nothing and tells no one, yet the dragged row shows again. */
    @Test
    public void dropInPlace() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        adapter.onDragStart(1);
        assertEquals(View.INVISIBLE, row(parent, 1).getVisibility());
        assertEquals(View.VISIBLE, row(parent, 0).getVisibility());
        adapter.onDragEnd(1);
        assertEquals(View.VISIBLE, row(parent, 1).getVisibility());
        assertEquals(Arrays.asList(a, b, c), items);
        assertEquals(0, orderChanges[0]);
    }

    View row(FrameLayout parent, int position) {
        // The row is built fresh each time with a null convertView, so its visibility reflects
        // only the adapter's drag state.
        return adapter.getView(position, null, parent).findViewById(R.id.ll_item_parent);
    }
}
