/*
 * Covers three start-time helpers that read remote settings through AnalyticsSdkSettings.
 * UpdateChecker shows a dialog only when the offered version code is newer, and its Yes button
 * opens the offered address. The rate prompt is driven by a start count kept in the app_rater
 * preferences. The splash takes its inspire text from a remote HTML parameter when one is set.
 * clearRemote resets both remote values after each test because AnalyticsSdkSettings keeps them
 * between tests.
 */
package main.weather;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import analytics.sdk.agent.AnalyticsSdkSettings;

import main.TestSupport;
import main.ui.act.Launcher;
import main.ui.act.Splash;

import me.yourbay.weather.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Update check, rate prompt and the remote inspire text, over the analytics stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @After
    public void clearRemote() {
        AnalyticsSdkSettings.setUpdate(0, null, null);
        AnalyticsSdkSettings.setOnlineParam("inspire", null);
    }

    private static void clickYes(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets work posted by the click handler, such as starting an
        // activity, run before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void updateDialogOnlyForNewerVersion() throws Exception {
        TestSupport.drainBackground();
        AnalyticsSdkSettings.setUpdate(2, "2.0", "http://example.com/app");
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(launcher.getString(R.string.update_available, "2.0"), shadowOf(dialog).getMessage().toString());
        clickYes(dialog);
        assertEquals("http://example.com/app", shadowOf(launcher).getNextStartedActivity().getDataString());
        // A manual check that offers no newer code shows nothing new, so the latest dialog is
        // still the first one.
        AnalyticsSdkSettings.setUpdate(1, "1.0", "http://example.com/app"); // the installed version
        UpdateChecker.checkUpdate(launcher, false);
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    private Launcher launcher;

    /** One start through the splash; returns a dialog the main screen it opened shows, if any. */
    private AlertDialog start() {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The Launcher is built from the intent that Splash started after 2 s, as a real start
        // would be.
        launcher = Robolectric.buildActivity(Launcher.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog is compared by identity with the one seen before this start, so a dialog left
        // over from an earlier start is not counted.
        return dialog != before ? dialog : null;
    }

    @Test
    public void rateAskedFromFifthStartUntilAnswered() throws Exception {
        TestSupport.drainBackground();
        // With starts stored as 3, the next start gets no prompt and the one after it does.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_rater", 0).edit().putInt("starts", 3).commit();
        assertNull(start());
        AlertDialog dialog = start();
        assertEquals(launcher.getString(R.string.rate_prompt), shadowOf(dialog).getMessage().toString());
        // Answering Yes opens the store page and stops further prompts, so the following start
        // asks nothing.
        clickYes(dialog);
        assertEquals("market://details?id=me.yourbay.weather", shadowOf(launcher).getNextStartedActivity().getDataString());
        assertNull(start());
    }

    @Test
    public void splashShowsRemoteInspireOverBundledText() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        TextView tv = splash.findViewById(R.id.tv_power_by);
        assertEquals(splash.getString(R.string.power_to_inspire), tv.getText().toString());
        // The remote value is read when a Splash is created, so a new Splash is built; the <b> tag
        // becomes styling and drops out of the plain text.
        AnalyticsSdkSettings.setOnlineParam("inspire", "Hello <b>rain</b>");
        splash = Robolectric.buildActivity(Splash.class).setup().get();
        tv = splash.findViewById(R.id.tv_power_by);
        assertEquals("Hello rain", tv.getText().toString());
    }
}
