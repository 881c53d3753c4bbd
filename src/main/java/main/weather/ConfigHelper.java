/*
 * Static front to the analytics agent's online parameters. fetchConfig asks the agent to update
 * them, and getInspire reads whatever value the agent currently holds under its key.
 */
package main.weather;

import analytics.sdk.agent.AnalyticsSdkSettings;

import main.App;

/**
 * Remote texts, read from the analytics agent's online parameters.
 */
public class ConfigHelper {
    private static final String KEY_INSPIRE = "inspire";

    public static void fetchConfig() {
        AnalyticsSdkSettings.updateOnlineConfig(App.getAppContext());
    }

    /**
     * The remote "inspire" text (HTML), or null when none is configured.
     */
    public static String getInspire() {
        return AnalyticsSdkSettings.getOnlineParam(KEY_INSPIRE);
    }
}
