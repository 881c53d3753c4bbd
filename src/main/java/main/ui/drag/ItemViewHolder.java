/*
 * Holds the views of one drag-list row, found once when the row is inflated. The constructor
 * stores the holder as the row's tag so getView can reuse it. It also sets the adapter's shared
 * icons and text color and hooks the row's slide layout to the adapter's remove callback.
 */
package main.ui.drag;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.yourbay.weather.R;

import support.ui.ThemeColors;
import support.ui.widget.SlideLayout;

class ItemViewHolder {

    final DragListAdapter adapter;

    View itemParent;

    TextView textView;

    ImageView dragHandle;

    ImageView removeButton;

    SlideLayout slideLayout;

    ItemViewHolder(DragListAdapter adapter, View itemView) {
        this.adapter = adapter;

        itemView.setTag(this);

        itemParent = itemView.findViewById(R.id.ll_item_parent);
        textView = itemView.findViewById(R.id.drag_list_item_text);
        textView.setTextColor(ThemeColors.primaryColor);

        dragHandle = itemView.findViewById(R.id.drag_list_item_image);
        dragHandle.setImageDrawable(adapter.dragIcon);

        removeButton = itemView.findViewById(R.id.iv_remove);
        removeButton.setImageDrawable(adapter.closeIcon);

        // ll_item_parent must be a SlideLayout, or this cast throws ClassCastException.
        slideLayout = (SlideLayout) itemParent;
        slideLayout.setListener(adapter.dragCallback);
    }
}
