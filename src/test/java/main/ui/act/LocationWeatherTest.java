/*
 * Drives Launcher under Robolectric with the use_location preference on and checks three paths. A
 * simulated GPS fix makes WeatherManager resolve and load the nearby city, and the first card
 * shows its name. With both providers disabled, a tip dialog appears on the first resume, and
 * later resumes only show a toast until the stored dialog time is a day old. With the preference
 * off, the device Area is emptied. Each test first starts the local server and drains background
 * work, and the LocationLoader singleton is stopped before and after each test so no listener
 * carries over into the next one.
 */
package main.ui.act;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.widget.TextView;

import java.util.Arrays;

import main.TestSupport;
import main.weather2.WeatherManager;

import me.yourbay.weather.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import support.location.LocationLoader;

import weather.model.Area;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Weather where the device is, with the location setting on: a fix fills the first card; with
 * location services off, a tip dialog once a day and a toast after.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationWeatherTest {
    /**
     * The WeatherManager singleton is shared by every test in the process, so its cities and
     * device Area persist between tests unless a test sets them.
     */
    final WeatherManager m = WeatherManager.getInstance();
    SharedPreferences prefs;
    ShadowLocationManager location;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TestSupport.drainBackground();
        LocationLoader.getInstance().stop();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // commit writes synchronously, so the setting is already stored before any activity is
        // built.
        prefs.edit().putBoolean("use_location", true).commit();
        // The shadow of the real LocationManager lets the tests push fixes and switch providers on
        // and off.
        location = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class));
    }

    @After
    public void tearDown() {
        LocationLoader.getInstance().stop();
    }

    @Test
    public void fixLoadsNearestCityIntoFirstCard() throws Exception {
        m.setCities(Arrays.asList(new Area("101010100", "Beijing")));
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.6);
        fix.setLongitude(114.1);
        fix.setTime(System.currentTimeMillis());
        location.simulateLocation(fix);
        // Waits for both the weather of the resolved city id and the launcher's locationRequested
        // flag, because the fix is handled in the background and the assertion below reads the
        // state it sets.
        TestSupport.waitFor(() -> m.getWeatherByCity("101280601") != null && launcher.locationRequested);
        assertEquals("Shenzhen", m.getCurrentLocation().name);
        // A separate wait is needed because the card text is updated after the load completes, not
        // at the same moment.
        TestSupport.waitFor(() -> "Shenzhen".equals(((TextView) launcher.findViewById(R.id.tv_city_name)).getText().toString()));
    }

    @Test
    public void locationOffShowsTipOncePerDay() {
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(tip.isShowing());
        // On the first start the dialog is shown in place of the toast.
        assertNull(ShadowToast.getLatestToast());

        // A pause and resume on the same day reuses the stored dialog time, so the same dialog
        // stays the latest and only the tips_gps_disable toast appears.
        controller.pause().resume();
        assertSame(tip, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tips_gps_disable), ShadowToast.getTextOfLatestToast());

        long shown = prefs.getLong("s_key_gps_dialog_time", 0);
        // Moving the stored time back 24 h (86,400,000 ms) makes the next resume treat the day as
        // passed, so it builds a new dialog.
        prefs.edit().putLong("s_key_gps_dialog_time", shown - 24 * 3600 * 1000L).commit();
        controller.pause().resume();
        assertNotSame(tip, ShadowAlertDialog.getLatestAlertDialog());
    }

    /** With the setting off, the device Area is emptied on resume. */
    @Test
    public void settingOffClearsDeviceLocation() {
        prefs.edit().putBoolean("use_location", false).commit();
        // The device Area is filled before launch to show that resuming with the setting off
        // clears an Area that was valid, not one that was never set.
        m.getCurrentLocation().copyFrom(new Area("101280601", "Shenzhen"));
        Robolectric.buildActivity(Launcher.class).setup();
        assertFalse(m.getCurrentLocation().isValid());
    }
}
