/*
 * Loads one area's weather by id and name in the background, then hands the result first to
 * WeatherManager's store and then to the caller's callback. A null or incomplete result is not
 * stored but still reaches the callback.
 */
package main.weather2;

import main.App;
import support.task.AsyncTask;
import support.task.ResultTask;
import weather.model.Area;
import weather.model.WeatherInfo;

class CityLoadTask extends AsyncTask {
	final WeatherManager manager;
	final Area           city;
	final ResultTask     callback;

	CityLoadTask(WeatherManager manager, Area city, ResultTask callback) {
		this.manager = manager;
		this.city = city;
		this.callback = callback;
	}

	public WeatherInfo loadCityWeather() {
		return App.getWeatherApi().getWeatherByCity(city.id, city.name, true);
	}

	public void deliverCityWeather(WeatherInfo info) {
		manager.cacheLoadedWeather(info);
		if (callback != null) {
			callback.onResult(info);
		}
	}

	@Override
	public void onResult(Object result) {
		deliverCityWeather((WeatherInfo) result);
	}

	@Override
	public Object doInBackground() {
		return loadCityWeather();
	}

}
