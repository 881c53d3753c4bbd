/*
 * Checks the SharedPrefs helpers. A missing long reads as -1. putLong on the default file is
 * visible at once through PreferenceManager without any commit by the caller. ofName opens a named
 * file, and its putString returns something the caller can commit. A putString with null removes
 * the key.
 */
package main.weather;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

/**
 * A put lasts without commit (the GPS-tip day relies on it) and a null string removes the key.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedPrefsTest {

    @Test
    public void putLastsAndNullRemoves() {
        Context app = RuntimeEnvironment.getApplication();
        // The key is absent in a fresh test application, which is why -1 is returned rather than
        // 0.
        assertEquals(-1, SharedPrefs.getDefault().getLongOrNegative("day"));
        SharedPrefs.getDefault().putLong("day", 5);
        assertEquals(5, PreferenceManager.getDefaultSharedPreferences(app).getLong("day", 0));

        assertTrue(SharedPrefs.ofName("cache").putString("k", "v").commit());
        assertEquals("v", SharedPrefs.ofName("cache").getString("k", null));
        SharedPrefs.ofName("cache").putString("k", null);
        assertFalse(app.getSharedPreferences("cache", Context.MODE_PRIVATE).contains("k"));
    }
}
