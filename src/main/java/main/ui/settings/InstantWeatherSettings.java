/*
 * Static readers over the default SharedPreferences, fetched again from the app context on every
 * call. The key constants are package-visible, so SettingsActivity uses the same names for the
 * entries it writes.
 */
package main.ui.settings;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import main.App;

import weather.model.Area;

/**
 * Reads the settings that SettingsActivity writes to the default preferences; all are off by
 * default.
 */
public class InstantWeatherSettings {
    static final String KEY_INSTANT_WEATHER = "instant_weather";
    static final String KEY_INSTANT_CITY = "instant_city";
    static final String KEY_USE_LOCATION = "use_location";

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
    }

    /**
     * Whether the instant weather notification is wanted.
     */
    public static boolean isInstantWeatherOn() {
        return prefs().getBoolean(KEY_INSTANT_WEATHER, false);
    }

    /**
     * The location setting: whether the device location gets its own weather card.
     */
    public static boolean isInstantWeatherAvailable() {
        return prefs().getBoolean(KEY_USE_LOCATION, false);
    }

    /**
     * The city chosen for instant weather, stored as Area JSON; null when none is chosen.
     */
    public static Area loadInstantCity() {
        // The city list stores each choice as its Area JSON, so the stored string is turned back
        // into an Area here; a missing key passes null to Area.fromJson.
        return Area.fromJson(prefs().getString(KEY_INSTANT_CITY, null));
    }
}
