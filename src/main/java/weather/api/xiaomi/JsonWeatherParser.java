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
	 * Reads days 1 to 5 from keys like "temp1" and "img_title1". A day whose temperature cannot be
	 * parsed is dropped, so the list can be shorter than 5 and later days move down an index.
	 */
	private List parseForecast(JSONObject o) {
		if (o == null) {
			return null;
		}
		List arrayList = new ArrayList();
		for (int i2 = 0; i2 < 5; i2++) {
			int i=i2+1;
			TemperatureRange temperatureRange = new TemperatureRange().setLowText(JsonUtils.optStringOrNull(o, "wind" + i)).setHighText(JsonUtils.optStringOrNull(o, "weather" + i)).setLevel(WeatherCodes.getWeatherCode(JsonUtils.optStringOrNull(o, "img_title" + i)));
			try {
				// "temp" holds two values separated by '~', each ending with the unit character
				String[] splits = JsonUtils.optStringOrNull(o, "temp" + i).split("~");
				String str = splits[0].trim();
				String str2 = splits[1].trim();
				// The unit is the last character of the first value and is stripped from both,
				// e.g. "20℃ ~ 12℃" gives unit "℃" and values 20 and 12.
				String substring = str.substring(str.length() - 1);
				float valueOf = Float.valueOf(str.replace(substring, ""));
				float valueOf2 = Float.valueOf(str2.replace(substring, ""));
				temperatureRange.setTitle(substring).setLow(Math.min(valueOf, valueOf2)).setHigh(Math.max(valueOf, valueOf2));
				arrayList.add(temperatureRange);
			} catch (Exception ignored) {
			}
		}
		return arrayList;
	}

	private Area parseCity(JSONObject jSONObject) {
		Area area = null;
		try {
			area = new Area(JsonUtils.optStringOrNull(jSONObject, "cityid"), JsonUtils.optStringOrNull(jSONObject, "city"));
		} catch (Exception ignored) {
		}
		return area;
	}


	private Precipitation parseWind(JSONObject jsonObject) {
		Precipitation precipitation = null;
		try {
			precipitation = new Precipitation(JsonUtils.optStringOrNull(jsonObject, "WS"), JsonUtils.optStringOrNull(jsonObject, "WD"));
		} catch (Exception ignored) {
		}
		return precipitation;
	}

	private Humidity parseAtmosphere(JSONObject jSONObject) {
		Humidity humidity = null;
		try {
			humidity = new Humidity().setPercent(JsonUtils.optFloat(jSONObject, "RelativeHumidity")).setRawValue(JsonUtils.optFloat(jSONObject, "Pressure"));
		} catch (Exception ignored) {
		}
		return humidity;
	}

	private WindInfo parseAirQuality(JSONObject jSONObject) {
		WindInfo windInfo = null;
		try {
			windInfo = new WindInfo().setSpeed(JsonUtils.optFloat(jSONObject, "aqi")).setAverage(JsonUtils.optFloat(jSONObject, "no2")).setMinimum(JsonUtils.optFloat(jSONObject, "pm10")).setGust(JsonUtils.optFloat(jSONObject, "pm25")).setMaximum(JsonUtils.optFloat(jSONObject, "so2")).setName(JsonUtils.optStringOrNull(jSONObject, "src"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return windInfo;
	}

	/**
	 * Returns null for an empty string or when any step throws, including a missing "temp" in
	 * realtime or fewer than two parsed forecast days.
	 */
	@Override
	public WeatherInfo parse(String str) {
		if (TextUtils.isEmpty(str)) {
			return null;
		}
		WeatherInfo weatherInfo = null;
		try {
			JSONObject jSONObject = new JSONObject(str);
			JSONObject optJsonObject = JsonUtils.optJsonObject(jSONObject, "forecast");
			JSONObject optJsonObject2 = JsonUtils.optJsonObject(jSONObject, "realtime");
			JSONObject optJsonObject3 = JsonUtils.optJsonObject(jSONObject, "accu_cc");
			JSONObject optJsonObject4 = JsonUtils.optJsonObject(jSONObject, "aqi");
			long currentTimeMillis;
			// The fetch time is written back into the JSON so the text stored by setText keeps it,
			// and parsing that text again reuses the original time instead of the current one.
			if (jSONObject.isNull("_timestamp_")) {
				currentTimeMillis = System.currentTimeMillis();
				jSONObject.put("_timestamp_", currentTimeMillis);
			} else {
				currentTimeMillis = jSONObject.getLong("_timestamp_");
			}

			List<TemperatureRange> temperatureRanges = parseForecast(optJsonObject);
			String weatherText = JsonUtils.optStringOrNull(optJsonObject2, "weather");

			// get(1) needs at least two parsed forecast days, otherwise it throws and the whole
			// result is null.
			weatherInfo = new WeatherInfo().setCode(WeatherCodes.getWeatherCode(weatherText)).setTemperature(JsonUtils.optFloat(optJsonObject2, "temp")).setArea(parseCity(optJsonObject)).setPrecipitation(parseWind(optJsonObject2)).setTemperatureRange(temperatureRanges.get(1)).setHumidity(parseAtmosphere(optJsonObject3)).setTimestamp(currentTimeMillis).setItems(temperatureRanges).setSummary(weatherText).setText(jSONObject.toString()).setWind(parseAirQuality(optJsonObject4));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return weatherInfo;
	}
}
