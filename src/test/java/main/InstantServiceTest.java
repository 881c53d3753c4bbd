/*
 * Robolectric tests that drive InstantService through its preferences, its foreground
 * notification, its AlarmManager schedule and UpdateTask's retry path, against the local
 * WeatherServer reached through the JVM proxy setting. Preferences are written before each service
 * call, and the background pool is drained first so loads left by earlier tests cannot land
 * mid-test.
 */
package main;

import android.app.AlarmManager;
import android.app.Notification;
import android.preference.PreferenceManager;
import android.text.TextPaint;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import main.util.WeatherNotification;
import main.weather.WeatherIconMapper;
import main.weather2.WeatherManager;

import support.util.UiUtils;

import me.yourbay.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

import weather.model.Area;
import weather.model.WeatherInfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The instant weather notification, its update alarm and its retries.
 */
@RunWith(RobolectricTestRunner.class)
public class InstantServiceTest {
    private static final Area NOWHERE = new Area("999", "Nowhere"); // the server answers 404

    /**
     * commit writes synchronously, so both keys are in place before the next line; the city is
     * stored as its JSON text.
     */
    private static void settings(boolean on, Area city) {
        PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit()
                .putBoolean("instant_weather", on).putString("instant_city", city.toJson()).commit();
    }

    /**
     * The shadow records every alarm the app's AlarmManager is given, for the peek and get checks.
     */
    private static ShadowAlarmManager alarms() {
        return shadowOf(App.getAppContext().getSystemService(AlarmManager.class));
    }

    /**
     * Inflates the notification's remote views into a throwaway parent so their text can be read
     * back.
     */
    private static String text(Notification n, int id) {
        FrameLayout parent = new FrameLayout(App.getAppContext());
        return ((TextView) n.contentView.apply(App.getAppContext(), parent).findViewById(id)).getText().toString();
    }

    @Test
    public void showsChosenCityAndStopsWhenTurnedOff() throws Exception {
        TestSupport.drainBackground();
        TestSupport.startServer();
        Area beijing = new Area("101010100", "Beijing");
        WeatherManager.getInstance().loadWeather(beijing, null);
        // The load runs on background threads; waitFor idles the main looper between checks until
        // the city has weather.
        TestSupport.waitFor(() -> WeatherManager.getInstance().getWeatherByCity("101010100") != null);
        // Drains again so nothing queued by the load is still running when the settings change.
        TestSupport.drainBackground();
        settings(true, beijing);
        InstantService.refresh();
        assertEquals(InstantService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // startCommand runs the service's start path, after which its foreground notification and
        // update alarm can be checked.
        InstantService service = Robolectric.buildService(InstantService.class).create().startCommand(0, 1).get();
        Notification n = shadowOf(service).getLastForegroundNotification();
        WeatherInfo w = WeatherManager.getInstance().getWeatherByCity("101010100");
        assertEquals("Beijing", text(n, R.id.tv_notification_title));
        assertEquals(WeatherIconMapper.getTranslation(String.valueOf(w.getCode())) + ", " + w.getHigh() + "/" + w.getLow(),
                text(n, R.id.tv_notification_text));
        assertEquals(w.getTemperature(), text(n, R.id.tv_current));
        assertNotNull(alarms().peekNextScheduledAlarm());

        // With the setting off, refresh must stop the service rather than start it.
        settings(false, beijing);
        InstantService.refresh();
        assertEquals(InstantService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void notificationBranches() throws Exception {
        TestSupport.drainBackground();
        InstantService service = Robolectric.buildService(InstantService.class).create().get();
        settings(false, NOWHERE);
        // Each of these calls returns false without posting: the setting is off, the area is null,
        // or the area is empty.
        assertFalse(service.showWeatherNotification(NOWHERE));
        settings(true, NOWHERE);
        assertFalse(service.showWeatherNotification(null));
        assertFalse(service.showWeatherNotification(new Area()));
        assertNull(shadowOf(service).getLastForegroundNotification());
        // No weather: a placeholder keeps the service in the foreground, yet the caller retries.
        assertFalse(service.showWeatherNotification(NOWHERE));
        Notification first = shadowOf(service).getLastForegroundNotification();
        assertEquals("Nowhere", text(first, R.id.tv_notification_title));
        // With notificationShown set, the call must leave the earlier notification in place, so
        // the last foreground notification is still the first one.
        service.notificationShown = true;
        assertFalse(service.showWeatherNotification(NOWHERE));
        assertSame(first, shadowOf(service).getLastForegroundNotification());
    }

    @Test
    public void withoutCityTheNotificationReadsNoCity() {
        Notification none = WeatherNotification.build(WeatherNotification.buildNotification(App.getAppContext(), null));
        assertEquals("No city", text(none, R.id.tv_notification_title));
    }

    /** The small icon's temperature is sized until it is within 10 px of the icon's width. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void smallIconTextFitsTheIcon() {
        // Native graphics make measureText use real font metrics, so the fitted size can be
        // checked against a pixel width.
        TextPaint paint = new TextPaint();
        UiUtils.fitTextSize(paint, "25°", 64, 0, 10);
        assertEquals(64, paint.measureText("25°"), 10);
    }

    @Test
    public void alarmIntervalByTimeOfDay() {
        InstantService service = Robolectric.buildService(InstantService.class).create().get();
        // {local minute of the day, minutes to the next update}
        long[][] cases = {{7 * 60 + 59, 60}, {8 * 60, 15}, {23 * 60 + 59, 15}, {0, 60}};
        // The default zone is changed per case and restored in finally, so later tests see the
        // original zone.
        TimeZone saved = TimeZone.getDefault();
        try {
            for (long[] c : cases) {
                long before = System.currentTimeMillis();
                // A zone whose local time is 30 s past the wanted minute.
                TimeZone.setDefault(new SimpleTimeZone((int) (c[0] * 60000 + 30000 - before % 86400000L), "T"));
                service.scheduleUpdateAlarm(service);
                long delay = alarms().peekNextScheduledAlarm().triggerAtTime - before;
                // The 5 s window allows for the time scheduleUpdateAlarm itself takes after before
                // was read.
                assertTrue("minute " + c[0] + ": " + delay, delay >= c[1] * 60000 && delay < c[1] * 60000 + 5000);
            }
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void retriesUpToFiveThenRearms() throws Exception {
        TestSupport.drainBackground();
        TestSupport.startServer();
        WeatherManager.getInstance().setCities(Arrays.asList(NOWHERE));
        settings(true, NOWHERE);
        InstantService service = Robolectric.buildService(InstantService.class).create().get();
        ShadowAlarmManager alarms = alarms();
        // getNextScheduledAlarm removes the alarm it returns, so the next check passes only if
        // onWeatherEnd schedules a new one.
        assertNotNull(alarms.getNextScheduledAlarm());
        new UpdateTask(service, NOWHERE, 5).onWeatherEnd(null);
        assertNotNull(alarms.getNextScheduledAlarm());
        // With 4 instead of 5 the failure must leave no alarm pending at once.
        new UpdateTask(service, NOWHERE, 4).onWeatherEnd(null);
        assertNull(alarms.peekNextScheduledAlarm());
        // Retry 5 loads again, fails again and re-arms the alarm.
        TestSupport.waitFor(() -> alarms.peekNextScheduledAlarm() != null);
    }
}
