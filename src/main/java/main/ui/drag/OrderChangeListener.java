package main.ui.drag;

/**
 * The interface Drag order change listener.
 */
public interface OrderChangeListener {

    /**
     * When some item moved to some new position
     */
    void onOrderChanged();
}
