/*
 * Receives an update round's results: onUpdated for each finished area, then onAllUpdated once
 * none are pending.
 */
package main.weather2;

import weather.model.WeatherInfo;

public interface WeatherUpdateListener {
	public void onUpdated(WeatherInfo info);
	public void onAllUpdated();
}
