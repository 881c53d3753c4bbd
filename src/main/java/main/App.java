/*
 * Application subclass that sets up process-wide state when the process starts. onCreate reads the
 * debuggable flag and stores the application context, then initModules creates the weather source
 * and starts the crash handler, icon-code cache, config fetch, analytics and weather manager in
 * that order. Other classes read the results through the static getters and log through writeLog,
 * which prints only in debuggable builds.
 */
package main;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import main.weather.AnalyticsHelper;
import main.weather.ConfigHelper;
import main.weather.WeatherIconMapper;
import main.weather2.WeatherManager;

import support.util.AppInfoUtils;
import support.util.CrashHandler;
import support.util.Logger;

import weather.api.WeatherApi;
import weather.api.xiaomi.XiaomiWeatherApi;

public class App extends Application {
    public static boolean debug = false;
    /**
     * appContext and weatherApi are static and stay null until onCreate runs, so callers of the
     * getters must run after application start.
     */
    private static Context appContext;
    private static String defaultTag = App.class.getSimpleName();
    private static WeatherApi weatherApi;

    public static final WeatherApi getWeatherApi() {
        return weatherApi;
    }

    private void logMessage(String str) {
        writeLog(defaultTag, Logger.getCallerLocation(3) + str, null);
    }

    public static final void logWithTag(String tag, String msg) {
        writeLog(tag, Logger.getCallerLocation(3) + msg, null);
    }

    /**
     * Drops the message when debug is off or the text is empty; a null tag falls back to the class
     * name.
     */
    public static final void writeLog(String tag, String str, Throwable throwable) {
        if (debug && !TextUtils.isEmpty(str)) {
            if (tag == null) {
                tag = defaultTag;
            }
           Logger.debug(tag , str  );
        }
    }

    public static final Context getAppContext() {
        return appContext;
    }

    private void initialize() {
        // Debug has to be set before anything logs, since writeLog discards everything while it is
        // false.
        debug = (getApplicationContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        appContext = getApplicationContext();
        if (debug) {
            logMessage(AppInfoUtils.describeApplication(App.this));
        }
        initModules();
    }

    private void initModules() {
        weatherApi = new XiaomiWeatherApi(getApplicationContext());
        CrashHandler.getInstance().init(getApplicationContext());
        WeatherIconMapper.loadCachedCodes();
        ConfigHelper.fetchConfig();
        AnalyticsHelper.configAnalytics();
        WeatherManager.getInstance().start();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        initialize();
    }
}
