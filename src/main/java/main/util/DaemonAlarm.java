/*
 * Keeps a wake-up alarm set two minutes ahead of the wall clock. A receiver registered with the
 * actions from registerActions passes each broadcast to handleAction, and both the minute tick and
 * the alarm's own broadcast reschedule it.
 */
package main.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.concurrent.TimeUnit;

import main.App;

public class DaemonAlarm {
	private static String alarmAction = "com.example.weather:action.instant.daemon.alarm";
	private static long intervalMillis = TimeUnit.MINUTES.toMillis(2);
	/**
	 * Request code 0 and a single action give an equal PendingIntent each time, so AlarmManager
	 * cancels the earlier alarm and each set replaces it rather than adding another.
	 */
	private final PendingIntent alarmIntent = PendingIntent.getBroadcast(App.getAppContext(), 0, new Intent(alarmAction), PendingIntent.FLAG_UPDATE_CURRENT);


	public void scheduleNext(Context context) {
		long triggerAt = System.currentTimeMillis() + intervalMillis;
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarms.set(AlarmManager.RTC_WAKEUP, triggerAt, alarmIntent);
	}

	public void registerActions(IntentFilter filter) {
		filter.addAction(alarmAction);
		filter.addAction(Intent.ACTION_TIME_TICK);
	}

	public boolean handleAction(String action, Intent intent) {
		boolean handled = true;
		// The tick comes each minute, so while ticks keep arriving the alarm keeps moving out and
		// fires only after a gap longer than the interval.
		if (Intent.ACTION_TIME_TICK.equals(action)) {
			scheduleNext(App.getAppContext());
		} else if (alarmAction.equals(action)) {
			scheduleNext(App.getAppContext());
		} else {
			handled = false;
		}
		return handled;
	}
}
