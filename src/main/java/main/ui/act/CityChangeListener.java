/*
 * Item-select listener for the drag list: selecting a city makes Launcher show a yes/no dialog
 * asking whether to remove that city.
 */
package main.ui.act;

import main.ui.drag.ItemSelectListener;

import weather.model.Area;

final class CityChangeListener implements ItemSelectListener {

    private final Launcher launcher;

    private CityChangeListener(Launcher launcher) {
        this.launcher = launcher;
    }

    public static ItemSelectListener create(Launcher launcher) {
        return new CityChangeListener(launcher);
    }

    @Override
    public void onItemSelected(Area city) {
        launcher.confirmRemoveCity(city);
    }
}
