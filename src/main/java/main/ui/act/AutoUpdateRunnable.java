/*
 * Runnable that asks the Launcher to redraw its cards when run; Launcher posts one after each
 * weather load.
 */
package main.ui.act;

final class AutoUpdateRunnable implements Runnable {

    private final Launcher launcher;

    private AutoUpdateRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    public static Runnable create(Launcher launcher) {
        return new AutoUpdateRunnable(launcher);
    }

    @Override
    public void run() {
        launcher.refreshUi();
    }
}
