/*
 * On a successful location load, passes the weather to Launcher and then sets locationRequested,
 * so later resumes do not start the loader again.
 */
package main.ui.act;

import support.task.ResultTask;

import weather.model.WeatherInfo;

class LocationWeatherCallback extends ResultTask<WeatherInfo> {
    final Launcher launcher;

    LocationWeatherCallback(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onSuccess(WeatherInfo result) {
        launcher.onWeatherLoad(result);
        launcher.locationRequested = true;
    }
}
