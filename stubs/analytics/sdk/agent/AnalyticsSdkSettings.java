// Stand-in for the analytics SDK agent: no server; it logs events and serves the online parameters and update answer set on it.
package analytics.sdk.agent;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Session events, online parameters and the newest-version answer of the analytics service.
 */
public class AnalyticsSdkSettings {
    private static final String TAG = "AnalyticsSdk";
    private static final Map<String, String> onlineParams = new HashMap<String, String>();
    private static boolean logEnabled;
    private static int updateVersionCode;
    private static String updateVersionName;
    private static String updateUrl;

    /**
     * Sets the agent up; with logEnabled each event is written to the log.
     */
    public static void init(Context context, boolean logEnabled) {
        AnalyticsSdkSettings.logEnabled = logEnabled;
        log("init " + context.getPackageName());
    }

    public static void onResume(Context context) {
        log("resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        log("pause " + context.getClass().getName());
    }

    /**
     * Refreshes the online parameters; with no service behind it, those set here stay as they are.
     */
    public static void updateOnlineConfig(Context context) {
        log("updateOnlineConfig " + onlineParams.keySet());
    }

    /**
     * The online parameter of that key, or null when none is set.
     */
    public static String getOnlineParam(String key) {
        return onlineParams.get(key);
    }

    public static void setOnlineParam(String key, String value) {
        onlineParams.put(key, value);
    }

    /**
     * Publishes a newest version: its version code, name and page URL.
     */
    public static void setUpdate(int versionCode, String versionName, String url) {
        updateVersionCode = versionCode;
        updateVersionName = versionName;
        updateUrl = url;
    }

    /**
     * The newest version code, 0 when no version is published.
     */
    public static int getUpdateVersionCode() {
        return updateVersionCode;
    }

    public static String getUpdateVersionName() {
        return updateVersionName;
    }

    public static String getUpdateUrl() {
        return updateUrl;
    }

    private static void log(String message) {
        if (logEnabled) {
            Log.d(TAG, message);
        }
    }
}
