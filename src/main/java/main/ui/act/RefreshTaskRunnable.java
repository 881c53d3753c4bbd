/*
 * Posted after a single-city load; when run, the pager smooth-scrolls to its last page.
 */
package main.ui.act;

final class RefreshTaskRunnable implements Runnable {

    private final WeatherLoadCallback callback;

    private RefreshTaskRunnable(WeatherLoadCallback callback) {
        this.callback = callback;
    }

    public static Runnable create(WeatherLoadCallback callback) {
        return new RefreshTaskRunnable(callback);
    }

    @Override
    public void run() {
        callback.showLastPage();
    }
}
