/*
 * Foreground service that keeps a weather notification for one chosen city and refreshes it on an
 * alarm. refresh starts or stops it according to the instant-weather setting, and onCreate
 * registers a receiver for the alarm action and schedules the first alarm. When the receiver calls
 * updateWeather, the service asks the weather manager to load data with an UpdateTask callback.
 * That callback shows the notification, then either schedules the next alarm or retries through
 * RetryTask. notificationShown is shared with UpdateTask and records whether weather has been
 * shown since the service was created.
 */
package main;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import main.ui.settings.InstantWeatherSettings;
import main.util.DaemonAlarm;
import main.util.WeatherNotification;
import main.weather2.WeatherManager;

import support.util.Logger;

import weather.model.Area;
import weather.model.WeatherInfo;

public class InstantService extends Service {
    /**
     * Highest retry count; an update that fails at this count still schedules the next alarm
     * instead of retrying.
     */
    static int retryLimit = 5;
    static String tag = InstantService.class.getSimpleName();
    private static long dayInterval;
    /**
     * Derived from a fixed string, so the static stopInstant can cancel the same notification
     * without an instance.
     */
    private static int notificationId = String.valueOf("INSTANT_ID").hashCode();
    private static long nightInterval;
    private static String updateAlarmAction = "example.weather:action.instant.update.alarm";
    static {
        // Fixed once at class load from App.debug: 15 minutes by day and 60 at night, or 5 for
        // both in debuggable builds.
        dayInterval = TimeUnit.MINUTES.toMillis(!App.debug ? 15 : 5);
        nightInterval = TimeUnit.MINUTES.toMillis(!App.debug ? 60 : 5);
    }

    /**
     * Returns the saved city if the weather manager knows it, else the manager's default location,
     * which may be null; useCache reloads the manager's cache before the check.
     */
    public static Area getInstantLocation(boolean useCache){
        Area weatherArea = InstantWeatherSettings.loadInstantCity();
        if(useCache){
            WeatherManager.getInstance().loadFromCache();
        }
        if (!WeatherManager.getInstance().containsCity(weatherArea)) {
            Area def = WeatherManager.getInstance().getDefaultLocation();
            App.logWithTag(tag, "getInstantLocate  " + ((weatherArea != null)? weatherArea.name : "NULL")   + " not exists, using first:" + (( def != null) ? def.name : "NULL"  ));
            weatherArea = def;
        }
        App.logWithTag(tag, "getInstantLocate  " + ((weatherArea != null)? weatherArea.name : "NULL")  );
        return weatherArea;
    }

    public static void refresh() {
        App.logWithTag(tag, "refresh");
        if(InstantWeatherSettings.isInstantWeatherOn()){
            // Starting a service that is already running delivers another onStartCommand, which
            // redraws the notification.
            App.getAppContext().startService(new Intent(App.getAppContext(), InstantService.class));
            App.logWithTag(tag, "hasInstant");
        }else {
            stopInstant();
        }
    }
    
    void updateWeather(int retries) {
    // Reads without reloading the cache, because UpdateTask.run reloads it before the load.
    Area loc = getInstantLocation(false);
    WeatherManager.getInstance().loadWeather(loc, new UpdateTask(this, loc, retries));
}

DaemonAlarm actionDispatcher;
    /**
     * Request code 0 and a fixed action make every set and cancel address the same alarm, and
     * AlarmManager.set replaces any pending alarm for it. It is built during construction, so
     * App.onCreate must already have stored the context.
     */
    private final PendingIntent alarmIntent = PendingIntent.getBroadcast(App.getAppContext(), 0, new Intent(updateAlarmAction), PendingIntent.FLAG_UPDATE_CURRENT);
    private final BroadcastReceiver actionReceiver = new InstantServiceReceiver(this);
    boolean notificationShown ;
    void scheduleUpdateAlarm(Context context) {
        // Hours 0 to 7 count as night: at 07:30 the next update comes 60 minutes later, at 08:00
        // after 15 minutes (non-debug).
        boolean night = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) <= 7;
        long delay = night ? nightInterval   : dayInterval ;
        long triggerAt = System.currentTimeMillis()+ delay;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, alarmIntent);
        App.logWithTag(tag, "toggleAlarm  NEXT:" + TimeUnit.MILLISECONDS.toMinutes(delay) + "@" + Logger.timeFormat.format(new Date(triggerAt)));
        if(App.debug){
            Logger.writer.flush();
        }
    }

    /**
     * Returns false when the setting is off or the area is null or invalid. Without cached weather
     * it still posts the notification if none has been shown yet, so a first start always has one,
     * but a later failed update doesn't replace a shown notification. The return value says
     * whether weather existed.
     */
    boolean showWeatherNotification(Area area){
        boolean hasWeather=true;
        if(!InstantWeatherSettings.isInstantWeatherOn() || area == null || !area.isValid()){
            return false;
        }
        WeatherInfo weatherInfo = WeatherManager.getInstance().getWeatherByCity(area.id);
        if(weatherInfo == null){
            hasWeather = false;
        }
        if(hasWeather || !notificationShown){
            startForeground(notificationId, WeatherNotification.build(WeatherNotification.buildNotification(getApplicationContext(), area)));
            System.gc();
            if(App.debug){
                App.logWithTag(tag, "showWeatherNotification   SUCCEED:" + WeatherManager.getInstance().getWeatherByCity(area.id));
            }
            return hasWeather;
        }
        return hasWeather;
    }
private void cancelUpdateAlarm(Context context){
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
    alarmManager.cancel(alarmIntent);
    App.logWithTag(tag, "stopUpdateAlarm");
    if(App.debug){
        Logger.writer.flush();
    }
}

    private static void stopInstant() {
        App.logWithTag(tag, "stop");
        App.getAppContext().stopService(new Intent(App.getAppContext(), InstantService.class));
        NotificationManager notificationManager = (NotificationManager) App.getAppContext().getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
    }




    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        actionDispatcher = new DaemonAlarm();
        IntentFilter intentFilter = new IntentFilter(updateAlarmAction);
        // The dispatcher may add its own actions to the filter before registration, so the
        // receiver gets those too.
        actionDispatcher.registerActions(intentFilter);
        registerReceiver(actionReceiver, intentFilter);
        scheduleUpdateAlarm(getApplicationContext());
    }


    @Override
    public  int onStartCommand(Intent intent, int startFlags, int startId) {
        showWeatherNotification(getInstantLocation(true));
        // Asks the system to recreate the service after it is killed.
        return START_STICKY;
    }


    @Override
    public void onDestroy() {
        // Undoes onCreate and the notification state: drops the notification, resets the flag,
        // cancels the alarm and unregisters the receiver.
        stopForeground(true);
        this.notificationShown = false;
        cancelUpdateAlarm(App.getAppContext());
        unregisterReceiver(actionReceiver);
        super.onDestroy();
        App.logWithTag(tag, "onDestroy");
    }
    }
