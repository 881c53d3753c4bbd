/*
 * Result task for loading one chosen city: on success it passes the weather to Launcher, then
 * posts a runnable that scrolls the pager to its last page.
 */
package main.ui.act;

import support.task.ResultTask;

import weather.model.WeatherInfo;

class WeatherLoadCallback extends ResultTask<WeatherInfo> {
    final Launcher launcher;

    WeatherLoadCallback(Launcher launcher) {
        this.launcher = launcher;
    }

    final void showLastPage() {
        int itemCount = launcher.mainView.pagerAdapter.a();
        launcher.mainView.pager.setCurrentItem(itemCount - 1, true);
    }

    @Override
    public void onSuccess(WeatherInfo result) {
        launcher.onWeatherLoad(result);
        launcher.mainView.postDelayed(0, RefreshTaskRunnable.create(this));
    }
}
