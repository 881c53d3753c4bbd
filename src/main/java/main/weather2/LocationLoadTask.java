/*
 * Loads weather for a device position in the background. On success it renames the manager's
 * device-location area to the area the result names, then stores the result and passes it to the
 * callback.
 */
package main.weather2;

import android.location.Location;

import main.App;
import support.task.AsyncTask;
import support.task.ResultTask;
import weather.model.WeatherInfo;

class LocationLoadTask extends AsyncTask {
	final WeatherManager manager;
	final Location       location;
	final ResultTask     callback;

	LocationLoadTask(WeatherManager manager, Location location, ResultTask callback) {
		this.manager = manager;
		this.location = location;
		this.callback = callback;
	}

	public WeatherInfo loadWeatherForLocation() {
		return App.getWeatherApi().getWeatherByLocation(location, true);
	}

	public void deliverWeather(WeatherInfo info) {
		if (info != null) {
			// The shared area is changed in place, not replaced, because the manager compares it
			// by identity; a null result leaves the previous location untouched.
			manager.currentLocation.clear();
			manager.currentLocation.id = info.getAreaId();
			manager.currentLocation.name = info.getAreaName();
		}
		manager.cacheLoadedWeather(info);
		if (callback != null) {
			callback.onResult(info);
		}
	}

	@Override
	public void onResult(Object result) {
		deliverWeather((WeatherInfo) result);
	}

	@Override
	public Object doInBackground() {
		return loadWeatherForLocation();
	}

}
