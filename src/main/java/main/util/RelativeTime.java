/*
 * Formats a past timestamp as a phrase relative to now, or as a month-day time once a day has
 * passed.
 */
package main.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import main.App;

import me.yourbay.weather.R;

public class RelativeTime {
	public static String formatRelativeTime(long timeStamp) {
		long now = System.currentTimeMillis();
		long delta = now - timeStamp;
		String desc = null;

		// toMinutes truncates, so 90 seconds gives 1 and reads as just now, as does any future
		// timestamp with a negative delta.
		if (TimeUnit.MILLISECONDS.toMinutes(delta) <= 1) {
			desc = App.getAppContext().getString(R.string.just_now);
		} else if (TimeUnit.MILLISECONDS.toHours(delta) < 1) {
			long minutes = TimeUnit.MILLISECONDS.toMinutes(delta);
			desc = App.getAppContext().getString(R.string.time_format_minus_ago, minutes);
		} else if (TimeUnit.MILLISECONDS.toHours(delta) < 24) {
			long hours = TimeUnit.MILLISECONDS.toHours(delta);
			desc = App.getAppContext().getString(R.string.time_format_hours_ago, hours);
		} else {
			// Uses the device's default locale and time zone.
			desc = new SimpleDateFormat("MM-dd HH:mm").format(new Date(timeStamp)).toString();
		}

		return desc;
	}
}
