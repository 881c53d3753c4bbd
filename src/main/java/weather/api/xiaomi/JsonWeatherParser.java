/*
 * Turns a JSON weather response into a WeatherInfo. parse splits the root into the forecast,
 * realtime, accu_cc and aqi objects, and small helpers build the area, the daily ranges and the
 * detail objects from them. Each helper catches its own errors and returns null, or skips a day,
 * rather than failing the whole parse. parse also stamps the JSON with a load time and stores the
 * stamped text in the result.
 */
package weather.api.xiaomi;

import android.text.TextUtils;

import weather.WeatherCodes;
import weather.api.WeatherParser;
import weather.model.Area;
import weather.model.WeatherInfo;
import weather.model.detail.Humidity;
import weather.model.detail.Precipitation;
import weather.model.detail.TemperatureRange;
import weather.model.detail.WindInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import support.util.JsonUtils;

public class JsonWeatherParser implements WeatherParser {
	/**
	 * Reads days 1 to 5 from keys suffixed with the day number. A day whose temp entry is missing
	 * or malformed is skipped, so the list can hold fewer than five entries and later days then
	 * shift to lower indices.
	 */
	private List parseForecast(JSONObject forecast) {
		if (forecast == null) {
			return null;
		}
		List ranges = new ArrayList();
		for (int index = 0; index < 5; index++) {
			int day=index+1;
			TemperatureRange temperatureRange = new TemperatureRange().setWindText(JsonUtils.optStringOrNull(forecast, "wind" + day)).setWeatherText(JsonUtils.optStringOrNull(forecast, "weather" + day)).setCode(WeatherCodes.getWeatherCode(JsonUtils.optStringOrNull(forecast, "img_title" + day)));
			try {
				// "temp" holds two values separated by '~', each ending with the unit character
				String[] splits = JsonUtils.optStringOrNull(forecast, "temp" + day).split("~");
				String first = splits[0].trim();
				String second = splits[1].trim();
				// Example: "18C~25C" gives first "18C", unit "C", values 18 and 25, so low 18 and
				// high 25; the order of the two values doesn't matter.
				String unit = first.substring(first.length() - 1);
				float firstValue = Float.valueOf(first.replace(unit, ""));
				float secondValue = Float.valueOf(second.replace(unit, ""));
				temperatureRange.setUnit(unit).setLow(Math.min(firstValue, secondValue)).setHigh(Math.max(firstValue, secondValue));
				ranges.add(temperatureRange);
			} catch (Exception ignored) {
			}
		}
		return ranges;
	}

	private Area parseCity(JSONObject forecast) {
		Area area = null;
		try {
			area = new Area(JsonUtils.optStringOrNull(forecast, "cityid"), JsonUtils.optStringOrNull(forecast, "city"));
		} catch (Exception ignored) {
		}
		return area;
	}


	/**
	 * Built from the WS and WD strings of realtime; null if construction throws.
	 */
	private Precipitation parseWind(JSONObject realtime) {
		Precipitation wind = null;
		try {
			wind = new Precipitation(JsonUtils.optStringOrNull(realtime, "WS"), JsonUtils.optStringOrNull(realtime, "WD"));
		} catch (Exception ignored) {
		}
		return wind;
	}

	private Humidity parseAtmosphere(JSONObject currentConditions) {
		Humidity humidity = null;
		try {
			humidity = new Humidity().setPercent(JsonUtils.optFloat(currentConditions, "RelativeHumidity")).setPressure(JsonUtils.optFloat(currentConditions, "Pressure"));
		} catch (Exception ignored) {
		}
		return humidity;
	}

	private WindInfo parseAirQuality(JSONObject aqi) {
		WindInfo airQuality = null;
		try {
			airQuality = new WindInfo().setAqi(JsonUtils.optFloat(aqi, "aqi")).setNo2(JsonUtils.optFloat(aqi, "no2")).setPm10(JsonUtils.optFloat(aqi, "pm10")).setPm25(JsonUtils.optFloat(aqi, "pm25")).setSo2(JsonUtils.optFloat(aqi, "so2")).setSource(JsonUtils.optStringOrNull(aqi, "src"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return airQuality;
	}

	@Override
	public WeatherInfo parse(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		WeatherInfo weatherInfo = null;
		try {
			JSONObject root = new JSONObject(json);
			JSONObject forecast = JsonUtils.optJsonObject(root, "forecast");
			JSONObject realtime = JsonUtils.optJsonObject(root, "realtime");
			JSONObject currentConditions = JsonUtils.optJsonObject(root, "accu_cc");
			JSONObject aqi = JsonUtils.optJsonObject(root, "aqi");
			long timestamp;
			// isNull is also true when the key is absent. Writing the stamp into root means the
			// stored text carries it, so parsing that text again keeps the first load time rather
			// than the current one.
			if (root.isNull("_timestamp_")) {
				timestamp = System.currentTimeMillis();
				root.put("_timestamp_", timestamp);
			} else {
				timestamp = root.getLong("_timestamp_");
			}

			List<TemperatureRange> temperatureRanges = parseForecast(forecast);
			String weatherText = JsonUtils.optStringOrNull(realtime, "weather");

			// Index 1 of the parsed days becomes the current range. With no forecast or fewer than
			// two parsed days this throws, and parse returns null.
			weatherInfo = new WeatherInfo().setCode(WeatherCodes.getWeatherCode(weatherText)).setTemperature(JsonUtils.optFloat(realtime, "temp")).setArea(parseCity(forecast)).setWind(parseWind(realtime)).setTemperatureRange(temperatureRanges.get(1)).setHumidity(parseAtmosphere(currentConditions)).setTimestamp(timestamp).setItems(temperatureRanges).setSummary(weatherText).setText(root.toString()).setAirQuality(parseAirQuality(aqi));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return weatherInfo;
	}
}
