/*
 * Inflates the preference screen from XML, then fills the instant-city list at run time from the
 * saved cities, since those entries cannot be written into the XML. Each entry shows the city's
 * name and stores its Area JSON. InstantWeatherSettings.loadInstantCity reads that JSON back.
 */
package main.ui.settings;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;

import java.util.List;

import main.weather2.WeatherManager;

import me.yourbay.weather.R;

import weather.model.Area;

/**
 * Settings screen: instant weather on/off, its city and the location setting. The city list is
 * filled from the saved cities, each stored as its Area JSON.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
        // Every element is cast to Area below.
        List cities = WeatherManager.getInstance().getLocations(false);
        String[] names = new String[cities.size()];
        String[] values = new String[cities.size()];
        for (int i = 0; i < names.length; i++) {
            Area city = (Area) cities.get(i);
            names[i] = city.name;
            values[i] = city.toJson();
        }
        // The key must match a preference in R.xml.settings, or findPreference returns null.
        ListPreference cityPreference = (ListPreference) findPreference(InstantWeatherSettings.KEY_INSTANT_CITY);
        cityPreference.setEntries(names);
        cityPreference.setEntryValues(values);
    }
}
