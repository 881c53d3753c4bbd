/*
 * Keeps a start count and an answered flag in a private "app_rater" preferences file. Each call to
 * show adds one start, and from the fifth on it registers a RatePrompt on the Application. The
 * prompt waits for the next resumed activity that is not finishing, unregisters itself and shows a
 * yes/no dialog. Answering either way sets the flag, after which show returns at once and counting
 * stops.
 */
package main.weather;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import me.yourbay.weather.R;

import support.util.DialogUtil;

/**
 * Counts the app's starts and, from the fifth on, asks the user to rate the app until they answer.
 */
public class AppRater {
    private static final int STARTS_BEFORE_PROMPT = 5;
    private static final String KEY_STARTS = "starts";
    private static final String KEY_ANSWERED = "answered";

    /**
     * Counts one start. The prompt shows on the next activity resumed, since the caller may be
     * finishing. packageName is the store entry to rate; null rates this app.
     */
    public static void show(Activity activity, String packageName) {
        SharedPreferences prefs = activity.getSharedPreferences("app_rater", Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_ANSWERED, false)) {
            return;
        }
        // The count is committed before the check, so the fifth call itself registers the prompt:
        // the stored 4 becomes 5, and 5 >= 5.
        int starts = prefs.getInt(KEY_STARTS, 0) + 1;
        prefs.edit().putInt(KEY_STARTS, starts).commit();
        if (starts >= STARTS_BEFORE_PROMPT) {
            Application app = activity.getApplication();
            // The package name is resolved here, from the calling activity, while that activity is
            // still at hand.
            app.registerActivityLifecycleCallbacks(new RatePrompt(app, prefs,
                    packageName != null ? packageName : activity.getPackageName()));
        }
    }

    /**
     * Shows the prompt once on the first activity resumed that is not finishing; either answer
     * stops the asking, yes also opens the store page.
     */
    static final class RatePrompt implements Application.ActivityLifecycleCallbacks, DialogInterface.OnClickListener {
        final Application app;
        final SharedPreferences prefs;
        final String packageName;
        /**
         * Set before the dialog shows, so onClick can start the store intent from the same
         * activity.
         */
        Activity activity;

        RatePrompt(Application app, SharedPreferences prefs, String packageName) {
            this.app = app;
            this.prefs = prefs;
            this.packageName = packageName;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // A finishing activity would take the dialog down with it, so the prompt waits for the
            // next one.
            if (activity.isFinishing()) {
                return;
            }
            // Unregistering before showing means later resumes, such as returning to the app after
            // the dialog, never show it a second time.
            app.unregisterActivityLifecycleCallbacks(this);
            this.activity = activity;
            DialogUtil.createBuilder(activity)
                    .setMessage(R.string.rate_prompt)
                    .setPositiveButton(android.R.string.yes, this)
                    .setNegativeButton(android.R.string.no, this)
                    .show();
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Either button marks the prompt answered. Cancelling the dialog without a button
            // leaves the flag unset, so a later start asks again.
            prefs.edit().putBoolean(KEY_ANSWERED, true).commit();
            if (which == DialogInterface.BUTTON_POSITIVE) {
                try {
                    // The store page is addressed by the market scheme and the package id chosen
                    // in show.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    // No store app: nothing to open.
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
