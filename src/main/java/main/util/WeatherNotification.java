/*
 * Builds the weather notification for one area from weather WeatherManager already holds, without
 * loading any. buildNotification looks up the area's stored weather and renders an icon bitmap for
 * its code. It then puts the title, the description and the current temperature into a custom
 * layout and picks a small icon. build turns the builder into a Notification across API levels,
 * and MainActivity.themeColor tints the description, the temperature and the icon.
 */
package main.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import main.App;
import main.weather.WeatherIconMapper;
import main.weather2.WeatherManager;
import main.ui.MainActivity;
import main.ui.act.Launcher;
import main.ui.notification.NotificationBuilder;

import me.yourbay.weather.R;

import support.graphics.PathDrawable;
import support.util.BitmapUtils;
import support.util.HtmlUtils;
import support.util.UiUtils;
import svg.PathParser;
import weather.model.Area;
import weather.model.WeatherInfo;

public class WeatherNotification {
	private static final String TAG = WeatherNotification.class.getSimpleName();

	public static Notification.Builder buildNotification(Context context, Area city) {
		final PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, Launcher.class), PendingIntent.FLAG_UPDATE_CURRENT);
		final boolean withArea = city != null && city.isValid();
		String cityId = null;
		if (withArea) {
			cityId = city.id;
		}
		// A missing or invalid area leaves the id null, so no weather is found and each later
		// value falls back to its placeholder.
		final WeatherInfo weatherInfo = WeatherManager.getInstance().getWeatherByCity(cityId);
		final boolean withWeather = weatherInfo != null;
		// Without weather the code becomes the string -1 and the temperature text becomes a smiley
		// placeholder.
		String code = String.valueOf(withWeather ? weatherInfo.getCode() : -1);
		CharSequence desc = describeWeather(weatherInfo);
		String curTemp = withWeather ? weatherInfo.getTemperature() : ":)";
		String title;
		if (withArea) {
			title = city.name;
		} else {
			title = context.getString(R.string.instant_weather_no_city);
		}
		App.logWithTag("NotificationUtil", "weather=" + title + " " + desc);
		NotificationBuilder notificationBuilder = new NotificationBuilder(context, R.layout.layout_notification).setTitle(title).setContentText(desc).setIcon(createIconBitmap(code));
		// The current temperature goes into its own view, colored with the theme color through
		// HTML.
		Spanned temp = Html.fromHtml(HtmlUtils.wrapWithColor(curTemp, MainActivity.themeColor));
		notificationBuilder.getRemoteViews().setTextViewText(R.id.tv_current, temp);
		Notification.Builder builder = notificationBuilder.build();
		builder.setContentIntent(contentIntent);
		// Priority exists from API 16.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			builder.setPriority(Notification.PRIORITY_DEFAULT);
		}

//		Set small icon
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// From API 23 a small icon can come from a bitmap, so the 64 dp rendering of the
			// temperature text becomes the status bar icon, while older systems get the fixed
			// resource.
			Bitmap smallIcon = BitmapUtils.textToBitmap(curTemp, UiUtils.dpToPx(64), Color.WHITE, false, Color.TRANSPARENT);
			builder.setSmallIcon(Icon.createWithBitmap(smallIcon));
		} else {
			builder.setSmallIcon(R.mipmap.icon_small);
		}

		return builder;
	}

	public static Notification build(Notification.Builder builder) {
		if (builder == null) {
			return null;
		}

		// build() exists from API 16, and before that getNotification does the same job.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			return builder.build();
		}

		return builder.getNotification();
	}

	private static Bitmap createIconBitmap(String code) {
		return renderIcon(code, UiUtils.dpToPx(54));
	}

	private static Bitmap renderIcon(String code, int size) {
		// The glyph takes half the square, so a 108 px icon holds a 54 px glyph.
		int inSize = (int) (size * 0.5);
		int color = MainActivity.themeColor;
		String pathData = WeatherIconMapper.getIconForCode(code);
		// Fallback icon path when no icon matches the code
		Path path = PathParser.parse(pathData == null
				? "M44.7,32.4c0.1-0.6,0.1-1.3,0.1-2s-0.1-1.3-0.1-2l4.2-3.3c0.4-0.3,0.5-0.8,0.2-1.3l-4-6.9c-0.2-0.4-0.8-0.6-1.2-0.4l-5,2\n\tc-1-0.8-2.2-1.5-3.4-2l-0.8-5.3c-0.1-0.5-0.5-0.8-1-0.8h-8c-0.5,0-0.9,0.4-1,0.8l-0.8,5.3c-1.2,0.5-2.4,1.2-3.4,2l-5-2\n\tc-0.4-0.2-1,0-1.2,0.4l-4,6.9c-0.2,0.4-0.1,1,0.2,1.3l4.2,3.3c-0.1,0.6-0.1,1.3-0.1,2s0.1,1.3,0.1,2l-4.2,3.3\n\tc-0.4,0.3-0.5,0.8-0.2,1.3l4,6.9c0.2,0.4,0.8,0.6,1.2,0.4l5-2c1,0.8,2.2,1.5,3.4,2l0.8,5.3c0.1,0.5,0.5,0.8,1,0.8h8\n\tc0.5,0,0.9-0.4,1-0.8l0.8-5.3c1.2-0.5,2.3-1.2,3.4-2l5,2c0.5,0.2,1,0,1.2-0.4l4-6.9c0.2-0.4,0.1-1-0.2-1.3L44.7,32.4z M29.8,37.5\n\tc-3.9,0-7-3.1-7-7s3.1-7,7-7s7,3.1,7,7S33.7,37.5,29.8,37.5z"
				: pathData);
		// Uses the same 180 degree rotation as IconImageGetter.loadIcon, with the glyph colored
		// white.
		PathDrawable pathDrawable = new PathDrawable(path).setRotation(180, 0, 0).setColor(Color.WHITE).setSize(inSize, inSize);
		Bitmap bitmap = BitmapUtils.drawableToBitmap(pathDrawable, size, size, true, color);
		// This drawable was made directly, not through PathCache, so releaseAll would never reach
		// it; it is released here once drawn.
		pathDrawable.release();
		return bitmap;
	}

	private static CharSequence describeWeather(WeatherInfo weatherInfo) {
		// With no weather, a fixed friendly line stands in.
		if (weatherInfo == null)
			return "Have a nice day :)";
		int color = MainActivity.themeColor;
		StringBuilder descBuilder = new StringBuilder();
		// The result reads as the translated description and a comma, then high and low joined by
		// a slash inside a font tag carrying the theme color; high 30 and low 20 give 30/20.
		descBuilder
				.append(WeatherIconMapper.getTranslation(String.valueOf(weatherInfo.getCode())))
				.append(", ")
				.append("<font color='")
				.append(color)
				.append("'>")
				.append(weatherInfo.getHigh())
				.append("/")
				.append("")
				.append(weatherInfo.getLow())
				.append("</font>");
		return Html.fromHtml(descBuilder.toString());
	}
}
