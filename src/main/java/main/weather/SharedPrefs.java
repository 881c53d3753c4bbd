/*
 * Wraps one SharedPreferences and a single Editor made at construction. Getters read the
 * preferences directly; each put goes through that editor and is applied at once. getDefault and
 * ofName pick the default file or a named private file from the app context, and every call
 * returns a new wrapper.
 */
package main.weather;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import main.App;

/**
 * Chainable preferences. Each put is applied at once, so a value lasts even with no commit
 * after it; commit writes to disk before it returns.
 */
public class SharedPrefs {

    private final SharedPreferences prefs;
    private final SharedPreferences.Editor editor;

    private SharedPrefs(SharedPreferences prefs) {
        this.prefs = prefs;
        // One editor serves the wrapper's whole life, so commit writes through the same editor the
        // puts used.
        this.editor = prefs.edit();
    }

    public static SharedPrefs getDefault() {
        return new SharedPrefs(PreferenceManager.getDefaultSharedPreferences(App.getAppContext()));
    }

    public static SharedPrefs ofName(String name) {
        return new SharedPrefs(App.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    /**
     * -1 when the key is absent.
     */
    public long getLongOrNegative(String key) {
        return prefs.getLong(key, -1);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public SharedPrefs putLong(String key, long value) {
        editor.putLong(key, value).apply();
        return this;
    }

    /**
     * A null value removes the key.
     */
    public SharedPrefs putString(String key, String value) {
        editor.putString(key, value).apply();
        return this;
    }

    public boolean commit() {
        return editor.commit();
    }
}
