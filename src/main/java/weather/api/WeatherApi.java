/*
 * Contract for a weather source: weather by position or by city id, its response parser, and a
 * location search by name.
 */
package weather.api;

import android.location.Location;

import weather.model.WeatherInfo;

import java.util.List;

public interface WeatherApi {

	WeatherInfo getWeatherByLocation(Location location, boolean android);

	WeatherInfo getWeatherByCity(String areaId, String areaName, boolean isMap);

    WeatherParser getParser();

    List getLocations(String query);
}
