/*
 * Shared base for weather sources, holding the application context and a parser that subclasses
 * must set.
 */
package weather.api;

import android.content.Context;

public abstract class BaseWeatherApi implements WeatherApi {

	protected WeatherParser parser;
	protected Context context;

	public BaseWeatherApi(Context context) {
		super();
		// Keeps the application context rather than the one passed in, so the object holds no
		// shorter-lived context.
		this.context = context.getApplicationContext();
	}

	@Override
	public WeatherParser getParser() {
		return parser;
	}

	public void setParser(WeatherParser parser) {
		this.parser = parser;
	}
}
