/*
 * Robolectric tests of the Launcher screen against the local weather server: weather cards built
 * from the server's JSON, a card for an unknown city, drag reordering and slide removal in the
 * drawer list, and the settings screen reached from the menu. open and settle are the shared
 * setup: cities are loaded through the launcher, then the background pool is drained and the main
 * looper run so the cards are redrawn before any assertion. Checks read TextViews by id inside
 * pager pages that are shown or visible.
 */
package main.ui.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import main.TestSupport;
import main.ui.drag.DragListAdapter;
import main.ui.settings.InstantWeatherSettings;
import main.ui.settings.SettingsActivity;
import main.weather.WeekNames;
import main.weather2.WeatherManager;

import me.yourbay.weather.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import weather.model.Area;
import weather.model.WeatherInfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    static final Area BJ = new Area("101010100", "Beijing"), SH = new Area("101020100", "Shanghai"),
            GZ = new Area("101280101", "Guangzhou");
    /**
     * The shared WeatherManager, read to compare the cards with stored weather and to check the
     * stored city order.
     */
    final WeatherManager wm = WeatherManager.getInstance();

    /** The Launcher with the cities added through it, their loads done and the screen redrawn. */
    Launcher open(Area... cities) throws Exception {
        TestSupport.startServer();
        TestSupport.drainBackground();
        // setup takes the activity through its lifecycle to resumed and visible before any city is
        // added.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        for (Area city : cities) {
            launcher.loadCityWeather(city);
        }
        settle();
        return launcher;
    }

    static void settle() throws Exception {
        TestSupport.drainBackground();
        // Draining first lets the loads finish; the 100 ms looper run then carries out whatever
        // they queued on the main thread.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** The pager's shown card of the city. */
    static View card(Launcher launcher, String name) {
        ViewGroup pager = launcher.mainView.pager;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View card = pager.getChildAt(i);
            // The pager may hold pages that are not shown, so only a shown card with the name
            // counts.
            if (card.isShown() && name.equals(text(card, R.id.tv_city_name))) {
                return card;
            }
        }
        throw new AssertionError("no card of " + name);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void cardsShowTheServersWeather() throws Exception {
        Launcher launcher = open();
        View tip = launcher.mainView.emptyView;
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(launcher.getString(R.string.tips_for_empty_in_main),
                ((TextView) ((ViewGroup) tip).getChildAt(0)).getText().toString());

        launcher.loadCityWeather(BJ);
        launcher.loadCityWeather(SH);
        settle();
        assertEquals(View.INVISIBLE, tip.getVisibility());
        card(launcher, "Shanghai");
        View card = card(launcher, "Beijing");
        WeatherInfo weather = wm.getWeatherByCity(BJ.id);
        // The expected values come from the JSON the server sent, kept as the weather's text.
        JSONObject json = new JSONObject(weather.getText());
        JSONObject now = json.getJSONObject("realtime"), air = json.getJSONObject("accu_cc");
        assertNotEquals("n/a", text(card, R.id.tv_condition));
        assertNotNull(((ImageView) card.findViewById(R.id.iv_condition)).getDrawable());
        assertNotNull(((ImageView) card.findViewById(R.id.v_icon)).getDrawable());
        assertEquals(now.getString("temp"), text(card, R.id.tv_current_tempe));
        // Example: "25℃~18℃" splits on ℃ with an optional ~ into 25 and 18, the trailing empty
        // part being dropped by split.
        String[] range = json.getJSONObject("forecast").getString("temp2").split("℃~?");
        assertEquals("\uFFFC" + range[0] + "° \uFFFC" + range[1] + "°", text(card, R.id.tv_max_min_tempe));
        assertTrue(text(card, R.id.tv_update_time).startsWith(launcher.getString(R.string.update_time) + ": "));
        assertEquals(now.getString("WS"), text(card, R.id.tv_wind));
        assertEquals(now.getString("WD"), text(card, R.id.tv_wind_direction));
        assertEquals(air.getString("RelativeHumidity") + "%", text(card, R.id.tv_humidity));
        assertTrue(text(card, R.id.tv_pressure).startsWith(air.getString("Pressure")));
        // The day views sit two layouts below layout_forecast; 5 children are expected, the second
        // starting with weekday 0 in upper case.
        ViewGroup days = (ViewGroup) ((ViewGroup) ((ViewGroup) card.findViewById(R.id.layout_forecast))
                .getChildAt(0)).getChildAt(0);
        assertEquals(5, days.getChildCount());
        assertTrue(((TextView) days.getChildAt(1)).getText().toString()
                .startsWith(WeekNames.getWeekDay(0).toUpperCase()));
        GridView aqi = card.findViewById(R.id.grid_aqi);
        assertEquals(6, aqi.getAdapter().getCount());
        assertTrue(((TextView) aqi.getAdapter().getView(0, null, aqi)).getText().toString()
                .endsWith(json.getJSONObject("aqi").getString("aqi")));
    }

    /** A city the server does not know gets a card with its name and an empty AQI grid. */
    @Test
    public void cardWithoutWeather() throws Exception {
        Launcher launcher = open(new Area("101999999", "Nowhere"));
        // refreshUi is called directly so the card is redrawn after the load that found no
        // weather.
        launcher.refreshUi();
        View card = card(launcher, "Nowhere");
        // An unknown city gets no AQI entries and an empty current temperature, yet its card still
        // carries the name.
        assertEquals(0, ((GridView) card.findViewById(R.id.grid_aqi)).getAdapter().getCount());
        assertEquals("", text(card, R.id.tv_current_tempe));
    }

    @Test
    public void dropReordersAndSlideAsksToRemove() throws Exception {
        Launcher launcher = open(BJ, SH, GZ);
        DragListAdapter list = launcher.mainView.dragAdapter;
        // As the user drags: the drawer opened from the home button, a finger down on the first
        // row's handle, moved down over the rows and lifted below the third.
        launcher.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // Waits out the drawer's opening so the rows have their final positions before the
        // gesture.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View first = launcher.mainView.dragLayout.getChildAt(0);
        View handle = first.findViewById(R.id.drag_list_item_image);
        int[] at = new int[2];
        // Window coordinates, since the events are dispatched to the decor view.
        handle.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1},
                {MotionEvent.ACTION_MOVE, 2}, {MotionEvent.ACTION_MOVE, 3}, {MotionEvent.ACTION_UP, 3}}) {
            // Each step aims at the handle's centre moved down by step[1] row heights: 0 for the
            // down, 1 to 3 for the moves, and 3 for the up.
            MotionEvent ev = MotionEvent.obtain(t, t, step[0], at[0] + handle.getWidth() / 2,
                    at[1] + handle.getHeight() / 2 + step[1] * first.getHeight(), 0);
            launcher.getWindow().getDecorView().dispatchTouchEvent(ev);
            ev.recycle();
        }
        settle();
        // Beijing, first before the drag, ends up last.
        assertEquals(Arrays.asList(SH, GZ, BJ), wm.getLocations(false));
        assertEquals(Arrays.asList("Guangzhou", "Beijing"), shownCities(launcher));

        // After the drop the first row belongs to Shanghai, which the dialog message must name.
        View row = launcher.mainView.dragLayout.getChildAt(0).findViewById(R.id.ll_item_parent);
        // The negative button first must keep all three cities; the positive button then removes
        // Shanghai, leaving two.
        for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            slide(row);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(shadowOf(dialog).getMessage().toString().contains("Shanghai"));
            dialog.getButton(button).performClick();
            settle();
            assertEquals(button == DialogInterface.BUTTON_NEGATIVE ? 3 : 2, list.getCount());
        }
        assertEquals(Arrays.asList(GZ, BJ), wm.getLocations(false));
        assertEquals(Arrays.asList("Guangzhou", "Beijing"), shownCities(launcher));
        // Reloading from the cache must give the same order, so the reorder and the removal were
        // stored and not only held in memory.
        wm.loadFromCache();
        assertEquals(Arrays.asList(GZ, BJ), wm.getLocations(false));
    }

    /** The city names of the pages shown, from left to right. */
    static List<String> shownCities(Launcher launcher) {
        ViewGroup pager = launcher.mainView.pager;
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getVisibility() == View.VISIBLE) {
                pages.add(pager.getChildAt(i));
            }
        }
        // Sorted by left edge so the names read in on-screen order whatever the child order.
        pages.sort((x, y) -> x.getLeft() - y.getLeft());
        List<String> names = new ArrayList<>();
        for (View page : pages) {
            names.add(text(page, R.id.tv_city_name));
        }
        return names;
    }

    static void slide(View row) {
        long t = SystemClock.uptimeMillis();
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 400},
                {MotionEvent.ACTION_UP, 400}}) {
            // MotionEvent.obtain sets the raw coordinates to the given x and y, so SlideLayout
            // sees dx = 400 - 10 = 390, past the slop and past a third of any row narrower than
            // 1170 px.
            MotionEvent ev = MotionEvent.obtain(t, t, step[0], step[1], 10, 0);
            // Dispatched straight to the row, so no parent gets the chance to intercept the
            // gesture.
            row.dispatchTouchEvent(ev);
            ev.recycle();
        }
    }

    @Test
    public void settingsMenuOpensTheSettingsTheyStore() throws Exception {
        Launcher launcher = open(BJ, SH);
        RoboMenu menu = new RoboMenu(launcher);
        launcher.onCreateOptionsMenu(menu);
        // The menu item is found by its title text, so the lookup follows the action_settings
        // string.
        assertTrue(launcher.onOptionsItemSelected(menu.findMenuItem(launcher.getString(R.string.action_settings))));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        ListView list = settings.getListView();
        // Instant weather starts off; clicking row 0 turns it on.
        assertFalse(InstantWeatherSettings.isInstantWeatherOn());
        list.performItemClick(null, 0, 0);
        assertTrue(InstantWeatherSettings.isInstantWeatherOn());
        list.performItemClick(null, 1, 1);
        // A pick closes the dialog through a post to its window, which is not attached here.
        AlertDialog cities = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the city list; open loaded Beijing, then Shanghai.
        shadowOf(cities).clickOnItem(1);
        // Dismissed by hand for the reason given above, then the looper runs what the dialog
        // posted.
        cities.dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals("Shanghai", InstantWeatherSettings.loadInstantCity().name);
        // isInstantWeatherAvailable stays false until row 2 is clicked.
        assertFalse(InstantWeatherSettings.isInstantWeatherAvailable());
        list.performItemClick(null, 2, 2);
        assertTrue(InstantWeatherSettings.isInstantWeatherAvailable());
    }
}
