/*
 * Slide callback shared by all rows of a DragListAdapter. When a row is removed by sliding, it
 * passes the row's Area tag to the adapter's item listener, if one is set.
 */
package main.ui.drag;

import android.view.View;

import support.ui.widget.SlideListener;

import weather.model.Area;

class DragRemoveListener implements SlideListener {

    final DragListAdapter adapter;

    DragRemoveListener(DragListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onRemove(View target) {
        if (adapter.itemListener == null) return;
        adapter.itemListener.onItemSelected((Area) target.getTag());
    }
}
