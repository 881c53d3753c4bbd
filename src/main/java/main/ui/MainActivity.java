/*
 * Base activity for the app's screens: it locks the screen to portrait, hands itself to
 * ViewReleaser before the parent's onDestroy, and forwards pause and resume to the analytics SDK,
 * ignoring any exception so the lifecycle call still completes.
 */
package main.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import analytics.sdk.agent.AnalyticsSdkSettings;

import main.util.ViewReleaser;

import support.ui.ThemeColors;

public class MainActivity extends ThemeColors {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The orientation is requested before super.onCreate runs.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        ViewReleaser.releaseActivity(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            AnalyticsSdkSettings.onPause(this);
        } catch (Exception e) {
            // ignored.
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            AnalyticsSdkSettings.onResume(this);
        } catch (Exception e) {
            // ignored.
        }
    }
}
