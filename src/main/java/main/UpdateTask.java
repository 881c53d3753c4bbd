/*
 * Callback for one weather load of the instant city, carrying the service and the retry count. run
 * reloads the weather manager's cache before the inherited run. The result arrives in
 * onWeatherEnd, which shows the notification and either schedules the next alarm or queues a
 * RetryTask.
 */
package main;

import main.weather2.WeatherManager;

import support.task.BackgroundExecutor;
import support.task.ResultTask;

import weather.model.Area;
import weather.model.WeatherInfo;

class UpdateTask extends ResultTask {
    final Area location;
    final int retry;
final InstantService service;

    UpdateTask(InstantService service, Area location, int retry) {
        this.service = service;
        this.location = location;
        this.retry = retry;
    }
    
    public void onWeatherEnd(WeatherInfo weather) {
        App.logWithTag(InstantService.tag, "updateAndShowNotification onEnd:" + weather);
        boolean showed = service.showWeatherNotification(location);
        // Stays true once weather has been shown, until onDestroy resets it.
        service.notificationShown = service.notificationShown || showed;
        // With retryLimit 5, counts 0 to 5 allow up to six attempts; after a failure at count 5
        // the normal alarm takes over.
        if(showed || retry >= InstantService.retryLimit){
            service.scheduleUpdateAlarm(service.getApplicationContext());
        } else {
            BackgroundExecutor.getInstance().execute(new RetryTask(this));
        }
    }

    @Override
    public void onResult(Object result) {
        onWeatherEnd((WeatherInfo) result);
    }

    @Override
    public void run() {
        WeatherManager.getInstance().loadFromCache();
        super.run();
    }
}
