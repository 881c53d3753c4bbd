/*
 * Order-change listener for the drag list: after the user reorders cities, Launcher saves the
 * adapter's order to WeatherManager and redraws.
 */
package main.ui.act;

import main.ui.drag.OrderChangeListener;

final class ListChangedCallback implements OrderChangeListener {

    private final Launcher launcher;

    private ListChangedCallback(Launcher launcher) {
        this.launcher = launcher;
    }

    public static OrderChangeListener create(Launcher launcher) {
        return new ListChangedCallback(launcher);
    }

    @Override
    public void onOrderChanged() {
        launcher.saveCityOrder();
    }
}
