/*
 * Update listener for an update of all cities: each updated city goes through
 * Launcher.onWeatherLoad, and the final all-updated signal stops the refresh spinner.
 */
package main.ui.act;

import main.weather2.WeatherUpdateListener;

import weather.model.WeatherInfo;

class WeatherListener implements WeatherUpdateListener {
    final Launcher launcher;

    WeatherListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onAllUpdated() {
        launcher.onUpdateEnd();
    }

    @Override
    public void onUpdated(WeatherInfo info) {
        launcher.onWeatherLoad(info);
    }
}
