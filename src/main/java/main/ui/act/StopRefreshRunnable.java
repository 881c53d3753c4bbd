/*
 * Runnable that turns the swipe layout's refreshing state off; Launcher posts it when
 * WeatherManager reports every city updated.
 */
package main.ui.act;

final class StopRefreshRunnable implements Runnable {

    private final Launcher launcher;

    private StopRefreshRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    public static Runnable create(Launcher launcher) {
        return new StopRefreshRunnable(launcher);
    }

    @Override
    public void run() {
        launcher.stopRefresh();
    }
}
