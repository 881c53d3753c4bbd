/*
 * Binds one weather card: it builds the condition, wind, forecast and air-quality holders on the
 * card view and shades alternate rows. bind looks up the city's weather in WeatherManager by id,
 * checks whether the city is the current location, and passes the results to all four holders; a
 * null city leaves the card unchanged.
 */
package main.ui.weather;

import android.view.View;
import android.view.ViewGroup;

import main.weather2.WeatherManager;

import me.yourbay.weather.R;

import weather.model.Area;
import weather.model.WeatherInfo;

public class WeatherCardHolder {

    private WindHolder windHolder;
    private ConditionHolder conditionHolder;
    private ForecastHolder forecastHolder;
    private AqiHolder aqiHolder;

    public WeatherCardHolder(final View card) {
        aqiHolder = new AqiHolder(card);
        forecastHolder = new ForecastHolder(card);
        conditionHolder = new ConditionHolder(card);
        windHolder = new WindHolder(card);

        ViewGroup content = (ViewGroup) card.findViewById(R.id.ll_content);
        int highlightColor = card.getResources().getColor(R.color.highlight_back_color);
        // Each child at an odd index gets the highlight background, striping the rows; with five
        // children, indexes 1 and 3 are shaded.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (i % 2 != 0) {
                View child = content.getChildAt(i);
                child.setBackgroundColor(highlightColor);
            }
        }
    }

    private void log(String msg) {
    }

    public void bind(Area city) {
        if (city != null) {
            log("setWeather  " + city);

            WeatherInfo weatherInfo = WeatherManager.getInstance().getWeatherByCity(city.id);
            boolean current = WeatherManager.getInstance().isCurrentLocation(city);
            conditionHolder.bind(city, weatherInfo, current);

            windHolder.bind(weatherInfo);
            forecastHolder.bind(weatherInfo);
            aqiHolder.bind(weatherInfo);
        }
    }
}
