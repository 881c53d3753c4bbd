/*
 * Refresh callback for the swipe layout: a pull-to-refresh gesture calls Launcher.onPullToRefresh,
 * which updates every saved city and schedules the spinner's timed dismissal.
 */
package main.ui.act;

import swipe.refresh.widget.RefreshCallback;

final class LaunchRefreshCallback implements RefreshCallback {

    private final Launcher launcher;

    private LaunchRefreshCallback(Launcher launcher) {
        this.launcher = launcher;
    }

    public static RefreshCallback create(Launcher launcher) {
        return new LaunchRefreshCallback(launcher);
    }

    @Override
    public void refreshLauncher() {
        launcher.onPullToRefresh();
    }
}
