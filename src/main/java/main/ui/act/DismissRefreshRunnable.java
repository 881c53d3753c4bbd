/*
 * Runnable that turns the refresh spinner off; Launcher schedules it thirty seconds after starting
 * an update of all cities.
 */
package main.ui.act;

final class DismissRefreshRunnable implements Runnable {

    private final Launcher launcher;

    private DismissRefreshRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    public static Runnable create(Launcher launcher) {
        return new DismissRefreshRunnable(launcher);
    }

    @Override
    public void run() {
        launcher.dismissRefreshing();
    }
}
