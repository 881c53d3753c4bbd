/*
 * Initialises the analytics agent once at startup with the app context and the app's debug flag.
 */
package main.weather;

import analytics.sdk.agent.AnalyticsSdkSettings;

import main.App;

/**
 * Sets up the analytics agent when the app starts.
 */
public class AnalyticsHelper {

    /**
     * The agent logs its events only in debuggable builds.
     */
    public static void configAnalytics() {
        AnalyticsSdkSettings.init(App.getAppContext(), App.debug);
    }
}
