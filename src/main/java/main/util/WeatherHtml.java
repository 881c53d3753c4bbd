/*
 * Builds the styled text for one forecast day: the upper-cased weekday, the weather icon and its
 * description, then the low and high temperatures in bold, each in its own color.
 */
package main.util;

import android.text.Html;

import main.weather.WeekNames;
import main.weather.WeatherIconMapper;
import weather.model.detail.TemperatureRange;

public class WeatherHtml {
	/**
	 * The code string is used as the img src, and IconImageGetter receives it as the code to look
	 * up.
	 */
	public static final CharSequence buildHtml(TemperatureRange range, int dayOffset, int iconColor, int iconSize) {
		final String code = String.valueOf(range.code);
		// toUpperCase uses the default locale.
		final String weekName = WeekNames.getWeekDay(dayOffset).toUpperCase();
		final String imgTag = "<img src='" + code + "'/>";
		final String weatherDesc = WeatherIconMapper.getTranslation(code);
		StringBuilder htmlBuilder = new StringBuilder();

		htmlBuilder.append(weekName).append("<br/>").append("<br/>").append("")
				.append(imgTag).append("").append("<br/>").append(weatherDesc)
				.append("<br/>").append("<br/>").append("")
				.append("<b><font color='#FFEEEE'>").append(range.getLow())
				.append("</font><br/>").append("<font color='#AACCCC'>").append(range.getHigh()).append("</font></b>");

		String html = htmlBuilder.toString();
		// No tag handler is passed, so any tag Html does not know is ignored.
		return Html.fromHtml(html, new IconImageGetter(iconColor, iconSize), null);
	}
}
