/*
 * Location-select listener for the search popup: a chosen city goes to Launcher.loadCityWeather,
 * which loads its weather and then scrolls the pager to the last page.
 */
package main.ui.act;

import main.ui.location.LocationSelectListener;

import weather.model.Area;

final class CityAddListener implements LocationSelectListener {

    private final Launcher launcher;

    private CityAddListener(Launcher launcher) {
        this.launcher = launcher;
    }

    public static LocationSelectListener create(Launcher launcher) {
        return new CityAddListener(launcher);
    }

    @Override
    public void onCitySelected(Area city) {
        launcher.loadCityWeather(city);
    }
}
