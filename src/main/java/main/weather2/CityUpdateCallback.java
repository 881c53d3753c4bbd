/*
 * Finishes one area of an updateAll round. It removes the area's id from the manager's pending
 * set, reports the result to the listener, and signals the end of the round once the set is empty.
 */
package main.weather2;

import main.App;
import support.task.ResultTask;
import weather.model.Area;
import weather.model.WeatherInfo;

class CityUpdateCallback extends ResultTask {
	final WeatherManager manager;
	final Area city;
	final WeatherUpdateListener listener;

	CityUpdateCallback(WeatherManager manager, Area city, WeatherUpdateListener listener) {
		this.manager = manager;
		this.city = city;
		this.listener = listener;
	}

	public void onCityUpdated(WeatherInfo info) {
		// The id is removed even when there is no listener.
		manager.pendingUpdates.remove(city.id);

		if (listener != null) {
			listener.onUpdated(info);

			if (manager.pendingUpdates.isEmpty()) {
				listener.onAllUpdated();
				if (App.debug) {
					WeatherManager.log("updateWeather  " + "all city updated");
				}
			}
		}
	}

	@Override
	public void onResult(Object result) {
		onCityUpdated((WeatherInfo) result);
	}

}
