/*
 * List adapter for the slider's drag-sort list of Area items. Through the DragSortable callbacks,
 * onDragStart hides the dragged row on the next redraw. onDragEnd then shows the row again, moves
 * the item in the backing list and notifies the order listener. Rows are set up by ItemViewHolder,
 * whose slide layout reports removals through DragRemoveListener to the item listener. The icons
 * are loaded on the first getView and shared by all rows.
 */
package main.ui.drag;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import app.draglist.DragSortable;

import app.picture.IconFactory;

import me.yourbay.weather.R;

import support.ui.ThemeColors;
import support.ui.widget.SlideListener;
import support.util.UiUtils;

import weather.model.Area;

public class DragListAdapter extends BaseAdapter implements DragSortable {

    /**
     * Set by MainView.refreshData and changed in place by moveItem; a null list is reported by
     * getCount as zero rows.
     */
    private List items; // Area.class

    /**
     * Loaded in getView before any holder is made, because each ItemViewHolder reads them in its
     * constructor.
     */
    Drawable dragIcon, closeIcon;

    ItemSelectListener itemListener;

    SlideListener dragCallback = new DragRemoveListener(this);


    /**
     * Position of the row being dragged, or -1 when there is none.
     */
    private int dragPosition = -1;

    private OrderChangeListener orderListener;


    private void moveItem(int src, int target) {
        // target indexes the list after removal: with items A,B,C,D, src 0 and target 2, removing
        // A leaves B,C,D, and inserting at 2 gives B,C,A,D.
        if (src == target) return;

        Area tmp = (Area) items.remove(src);
        items.add(target, tmp);
    }

    // ---------------

    @Override
    public View findDragTarget(View itemView) {
        return itemView.findViewById(R.id.drag_list_item_image);
    }

    // ---------------

    public List getItems() {
        return items;
    }

    @Override
    public void onDragStart(int position) {
        // Redraws the list so that getView hides the dragged row.
        this.dragPosition = position;
        notifyDataSetChanged();
    }

    public void setItems(List items) {
        this.items = items;
    }

    public void setItemListener(ItemSelectListener itemListener) {
        this.itemListener = itemListener;
    }

    // -----------------------------------------------

    public void setOrderListener(OrderChangeListener orderListener) {
        this.orderListener = orderListener;
    }

    @Override
    public void onDragEnd(int target) {
        int src = dragPosition;
        // Reset before notifying, so the hidden row shows again.
        dragPosition = -1;
        notifyDataSetChanged();

        // A drop at the starting position changes nothing and fires no order callback.
        if (src != target) {
            moveItem(src, target);
            if (orderListener != null) {
                orderListener.onOrderChanged();
            }
        }
    }

    // ---------------

    public Area getCityItem(int position) {
        return (Area) items.get(position);
    }

    // ---------------


    @Override
    public int getCount() {
        // A null list reports zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return (getCityItem(position));
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when it moves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder vh;

        // Loaded once with the parent's resources: the drag handle at 40 dp and the close icon at
        // 30 dp, both given the theme's primary color.
        if (dragIcon == null) {
            int size = UiUtils.dpToPx(40);
            int color = ThemeColors.primaryColor;
            dragIcon = IconFactory.loadDrawable(parent.getResources(), R.raw.ic_dragger, color, size);
            closeIcon = IconFactory.loadDrawable(parent.getResources(), R.raw.ic_close, color, UiUtils.dpToPx(30));
        }

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.drag_list_item, parent, false);
            vh = new ItemViewHolder(this, convertView);
        } else {
            // Reused rows carry their holder as their tag, set in the ItemViewHolder constructor;
            // clearAnimation drops any animation left from the row's earlier use.
            vh = (ItemViewHolder) convertView.getTag();
            convertView.clearAnimation();
        }

        Area item = getCityItem(position);

        // DragRemoveListener casts the tag of the view it receives to Area; itemParent is the
        // slide layout that holds that listener.
        vh.itemParent.setTag(item);
        vh.textView.setText(item.name);
        // INVISIBLE keeps the dragged row's space in the list.
        vh.itemParent.setVisibility(position == dragPosition ? View.INVISIBLE : View.VISIBLE);

        return convertView;
    }
}
