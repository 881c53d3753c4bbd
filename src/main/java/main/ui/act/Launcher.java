/*
 * Main weather screen: it holds the MainView and routes the small listener classes of this package
 * back into its package-private methods. On each resume it refreshes the instant service, starts
 * or stops location tracking, and redraws. A received location or a chosen city is loaded through
 * WeatherManager, and each loaded result redraws the cards through a posted runnable.
 * Pull-to-refresh updates all cities; the spinner is stopped by the all-updated callback or, at
 * the latest, by a runnable posted thirty seconds later. The options menu offers search and
 * settings, told apart by item title.
 */
package main.ui.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import main.App;
import main.InstantService;
import main.ui.MainActivity;
import main.ui.drag.ItemSelectListener;
import main.ui.drag.OrderChangeListener;
import main.ui.location.LocationSearchPopup;
import main.ui.settings.InstantWeatherSettings;
import main.ui.settings.SettingsActivity;
import main.util.PathCache;
import main.weather.SharedPrefs;
import main.weather.UpdateChecker;
import main.weather2.WeatherManager;

import me.yourbay.weather.R;

import support.location.LocationLoader;
import support.util.DateUtils;
import support.util.DialogUtil;
import support.util.HtmlUtils;
import support.util.Logger;
import support.util.MenuUtils;

import swipe.refresh.widget.RefreshCallback;

import weather.model.Area;
import weather.model.WeatherInfo;

public class Launcher extends MainActivity {

    // region Variables
    protected RefreshCallback refreshCallback = LaunchRefreshCallback.create(this);
    /**
     * Saves the dragged order of cities back to WeatherManager.
     */
    protected OrderChangeListener listCallback = ListChangedCallback.create(this);
    /**
     * Routes an item selection to confirmRemoveCity.
     */
    protected ItemSelectListener cityChangeCallback = CityChangeListener.create(this);

    /**
     * Menu items are matched by title, so these strings must equal the titles onCreateOptionsMenu
     * gives the items.
     */
    private final String settingsTitle = App.getAppContext().getString(R.string.action_settings);
    private final String searchTitle = "Search";
    /**
     * Created in onCreate and set to null in onDestroy; methods that use it directly assume the
     * activity is still alive.
     */
    MainView mainView;

    /**
     * Set to true once a location-based load succeeds; while true, checkLocationAndLoad does not
     * start the location loader again. It is reset only when instant weather becomes unavailable.
     */
    boolean locationRequested;
    // endregion

    // region Implementation
    private void postDelayed(int delay, Runnable r) {
        // The runnable is dropped when the view has already been released.
        if (mainView != null) mainView.postDelayed(delay, r);
    }

    void openLocationSettings(DialogInterface dialog, int which) {
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    private void loadLocationWeather(Location location) {
        log("loadLocationWeather    " + location);
        // A null location loads nothing; onLocationReceived calls this again when the listener
        // gets a fix.
        if (location != null) {
            WeatherManager.getInstance().loadWeatherAt(location, new LocationWeatherCallback(this));
        }
    }

    void loadCityWeather(Area area) {
        WeatherManager.getInstance().loadWeather(area, new WeatherLoadCallback(this));
    }

    /**
     * Removes the city from WeatherManager, then redraws from its updated list.
     */
    final void removeCity(Area city, DialogInterface dialog, int which) {
        WeatherManager.getInstance().removeLocation(city);
        updateView();
    }

    /**
     * Shared by single-city loads, location loads and each step of an update-all. When instant
     * weather is on and the loaded area id equals the saved instant city's id, the instant service
     * is refreshed as well; a null result skips that check but still schedules the redraw.
     */
    void onWeatherLoad(WeatherInfo weather) {
        log("onWeatherLoad  " + weather);
        if (weather != null && InstantWeatherSettings.isInstantWeatherOn()) {
            Area city = InstantWeatherSettings.loadInstantCity();
            if (city != null && TextUtils.equals(weather.getAreaId(), city.id)) {
                InstantService.refresh();
            }
        }

        // The redraw is posted through mainView, so it is dropped if the view has already been
        // released.
        postDelayed(0, AutoUpdateRunnable.create(this));
    }

    private void log(String msg) {
        App.logWithTag(Launcher.class.getSimpleName(), msg);
    }

    void onLocationReceived(Location location) {
        loadLocationWeather(location);
    }

    private void showSearchDialog() {
        LocationSearchPopup searchPopup = new LocationSearchPopup(this);
        searchPopup.setColors(primaryColor, accentColor)
                .setOnCitySelectedListener(CityAddListener.create(this))
                .showBelow(getAnchorView());
    }

    /**
     * The search popup opens below this: the action bar, else the cards' container (whose bottom
     * is the screen's, so the popup would sit low).
     */
    View getAnchorView() {
        // Looks up the framework's own action bar container id by name; getIdentifier returns 0
        // when no such id exists.
        int id = getResources().getIdentifier("action_bar_container", "id", "android");
        View bar = id == 0 ? null : getWindow().getDecorView().findViewById(id);
        // Falls back to the cards' container when no action bar view is found.
        return bar != null ? bar : mainView.container;
    }

    void confirmRemoveCity(Area city) {
        DialogInterface.OnClickListener clickListener = RemoveCityListener.create(this, city);
        // The city name is wrapped in the primary color and inserted as HTML into the localized
        // prompt, so fromHtml renders it colored.
        String nameHtml = HtmlUtils.wrapWithColor(city.name, primaryColor);
        String tips = getString(R.string.tips_to_remove_city, nameHtml);
        DialogUtil.createBuilder(this)
                .setMessage(Html.fromHtml(tips))
                .setPositiveButton(android.R.string.yes, clickListener)
                .setNegativeButton(android.R.string.no, null)
                .show();
    }

    /**
     * Called once WeatherManager reports every city updated; the spinner is stopped through a
     * posted runnable.
     */
    final void onUpdateEnd() {
        log("onUpdateEnd");
        postDelayed(0, StopRefreshRunnable.create(this));
    }

    private void updateView() {
        mainView.refreshData();
    }

    /**
     * WeatherListener redraws after each city and stops the spinner at the end; the 30 000 ms
     * dismissal is posted anyway, so the spinner is off within 30 s either way.
     */
    private void updateAllCities() {
        WeatherManager.getInstance().updateAll(new WeatherListener(this));
        postDelayed(30 * 1000, DismissRefreshRunnable.create(this));
    }

    private void checkLocationAndLoad() {
        // Instant weather unavailable: drop the current-location entry, stop the loader, redraw,
        // and allow a new request later.
        if (!InstantWeatherSettings.isInstantWeatherAvailable()) {
            WeatherManager.getInstance().clearCurrentLocation();
            LocationLoader.getInstance().stop();
            updateView();
            locationRequested = false;
        } else if (!locationRequested) {
            boolean startSuccess = LocationLoader.getInstance().start(this);
            // When the loader does not start, the GPS tip is shown instead of requesting a
            // location.
            if (!startSuccess) {
                showGpsTipIfNeeded();
            } else {
                // A non-null location returned here is loaded at once; later fixes arrive through
                // LocationCallback.
                Location location = LocationLoader.getInstance()
                        .requestLocation(LocationCallback.create(this));
                loadLocationWeather(location);
            }
        }
    }

    /**
     * Shows the GPS dialog at most once per calendar day, keyed by the time stored in shared
     * prefs; other calls that day only show a toast. Example: a dialog at 09:00 stores that time,
     * a call at 18:00 the same day gets the toast, and a call the next day gets the dialog again.
     * Returns true only when the dialog was shown.
     */
    private boolean showGpsTipIfNeeded() {
        boolean showGpsTip = false;
        long time = System.currentTimeMillis();

        long lastTime = SharedPrefs.getDefault().getLongOrNegative("s_key_gps_dialog_time");
        if (DateUtils.isSameDay(lastTime, time)) {
            Toast.makeText(this, R.string.tips_gps_disable, Toast.LENGTH_LONG).show();
        } else {
            showGpsTip = true;
            // The time is stored before the dialog shows, so even a cancelled dialog uses up that
            // day.
            SharedPrefs.getDefault().putLong("s_key_gps_dialog_time", time);
            DialogUtil.createBuilder(this)
                    .setMessage(R.string.tips_gps_disable)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.yes, GpsDialogClickListener.create(this))
                    .create().show();
        }
        return showGpsTip;
    }

    /**
     * Same effect as stopRefresh, but logged for the thirty-second timeout path.
     */
    final void dismissRefreshing() {
        log("updateWeather  auto dismiss");
        mainView.refreshLayout.setRefreshing(false);
    }

    final void refreshUi() {
        updateView();
    }

    final void stopRefresh() {
        mainView.refreshLayout.setRefreshing(false);
    }

    /**
     * Takes the adapter's order after a drag and makes it WeatherManager's city list.
     */
    final void saveCityOrder() {
        List<Area> cities = mainView.dragAdapter.getItems();
        WeatherManager.getInstance().setCities(cities);
        updateView();
    }

    final void onPullToRefresh() {
        updateAllCities();
    }
    // endregion

    // region Overrides
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, so MainActivity's portrait lock is in place before MainView
        // is built.
        super.onCreate(savedInstanceState);
        UpdateChecker.checkUpdate(this, false);
        mainView = new MainView(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuUtils.addMenuItemWithResource(App.getAppContext(), menu, searchTitle,
                R.raw.ic_menu_search);
        // Settings icon given as vector path data for the font-icon menu helper.
        String settingsPath =  "M44.7,32.4c0.1-0.6,0.1-1.3,0.1-2s-0.1-1.3-0.1-2l4.2-3.3c0.4-0.3,0.5-0.8,0.2-1.3l-4-6.9c-0.2-0.4-0.8-0.6-1.2-0.4l-5,2\n" +
                "\tc-1-0.8-2.2-1.5-3.4-2l-0.8-5.3c-0.1-0.5-0.5-0.8-1-0.8h-8c-0.5,0-0.9,0.4-1,0.8l-0.8,5.3c-1.2,0.5-2.4,1.2-3.4,2l-5-2\n" +
                "\tc-0.4-0.2-1,0-1.2,0.4l-4,6.9c-0.2,0.4-0.1,1,0.2,1.3l4.2,3.3c-0.1,0.6-0.1,1.3-0.1,2s0.1,1.3,0.1,2l-4.2,3.3\n" +
                "\tc-0.4,0.3-0.5,0.8-0.2,1.3l4,6.9c0.2,0.4,0.8,0.6,1.2,0.4l5-2c1,0.8,2.2,1.5,3.4,2l0.8,5.3c0.1,0.5,0.5,0.8,1,0.8h8\n" +
                "\tc0.5,0,0.9-0.4,1-0.8l0.8-5.3c1.2-0.5,2.3-1.2,3.4-2l5,2c0.5,0.2,1,0,1.2-0.4l4-6.9c0.2-0.4,0.1-1-0.2-1.3L44.7,32.4z M29.8,37.5\n" +
                "\tc-3.9,0-7-3.1-7-7s3.1-7,7-7s7,3.1,7,7S33.7,37.5,29.8,37.5z";
        MenuUtils.addMenuItemWithFontIcon(menu, settingsTitle, settingsPath);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Stops location, releases the view and cached paths, and closes the debug log writer
        // before the process ends; mainView is nulled so a late posted runnable is dropped by
        // postDelayed.
        LocationLoader.getInstance().stop();
        mainView.release();
        mainView = null;
        PathCache.getInstance().releaseAll();
        if (App.debug) {
            Logger.writer.close();
        }
        // Ends the app's own process before super.onDestroy, so all in-memory state, including
        // singletons such as WeatherManager, is gone after this screen is destroyed.
        Process.killProcess(Process.myPid());
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the first chance to handle the item.
        if (mainView.drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        // Items are matched by their title text against the two title fields.
        CharSequence title = item.getTitle();
        if (TextUtils.equals(title, searchTitle)) {
            showSearchDialog();
            return true;
        } else if (TextUtils.equals(title, settingsTitle)) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the instant service, then starts or stops location as the current settings
        // say, then redraws so a setting change shows at once.
        InstantService.refresh();
        checkLocationAndLoad();
        updateView();
    }
    // endregion
}
