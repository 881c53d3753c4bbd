/*
 * Turns a raw response string into a WeatherInfo.
 */
package weather.api;

import weather.model.WeatherInfo;

public interface WeatherParser {
	public WeatherInfo parse(String str);
}
