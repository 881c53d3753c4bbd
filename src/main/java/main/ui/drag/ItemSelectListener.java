package main.ui.drag;

import weather.model.Area;

/**
 * The interface Drag Item select listener.
 */
public interface ItemSelectListener {

    /**
     * When item selected
     *
     * @param item the item
     */
    void onItemSelected(Area item);
}
