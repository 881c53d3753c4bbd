/*
 * Checks LocationSearchPopup as opened from the launcher's Search menu item. Text typed into the
 * popup's EditText is looked up in the background, and matches fill the ListView as "city,
 * province". Clicking a match closes the popup, appends the area after the saved cities, loads its
 * weather and moves the pager to it. bind finds the input and the list by their child positions in
 * the content view, so it depends on the popup's layout order. A second test shows that an answer
 * for text no longer in the box is dropped.
 */
package main.ui.location;

import a.a.a.p;

import android.app.Activity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Arrays;

import main.App;
import main.TestSupport;
import main.ui.act.Launcher;
import main.weather2.WeatherManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import weather.model.Area;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The menu's search: typed text is looked up in the bundled city database, a picked row is added
 * and its weather loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationSearchPopupTest {
    EditText input;
    ListView list;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TestSupport.drainBackground();
    }

    void bind(LocationSearchPopup popup) {
        ViewGroup content = (ViewGroup) popup.getContentView();
        input = (EditText) content.getChildAt(0);
        list = (ListView) content.getChildAt(1);
    }

    /**
     * Searches depth-first from v for the first view of type p and returns null when there is
     * none.
     */
    static p findPager(View v) {
        if (v instanceof p) return (p) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            p found = findPager(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void pickedCityIsLoadedAndShown() throws Exception {
        WeatherManager m = WeatherManager.getInstance();
        m.setCities(Arrays.asList(new Area("101010100", "Beijing"), new Area("101050101", "Harbin")));
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Menu menu = new RoboMenu(launcher);
        launcher.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            // The item is picked by its English title, so the test depends on the default locale's
            // strings.
            if ("Search".equals(menu.getItem(i).getTitle())) launcher.onOptionsItemSelected(menu.getItem(i));
        }
        LocationSearchPopup popup = (LocationSearchPopup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        bind(popup);
        input.setText("Guang");
        // The lookup runs off the main thread, so the list is polled until results arrive.
        TestSupport.waitFor(() -> list.getCount() > 0);
        assertEquals("Guangzhou, Guangdong", list.getItemAtPosition(0));
        list.performItemClick(null, 0, 0);
        assertFalse(popup.isShowing());

        p pager = findPager(launcher.getWindow().getDecorView());
        // With two saved cities, the pick lands at index 2; the pager reaching item 2 and weather
        // appearing for 101280101 together show the city was both added and loaded.
        TestSupport.waitFor(() -> m.getWeatherByCity("101280101") != null && pager.getCurrentItem() == 2);
        assertEquals("Guangzhou", ((Area) m.getLocations(false).get(2)).name);
    }

    /** No match, and a late answer for older text, leave the list empty. */
    @Test
    public void noMatchShowsNothing() throws Exception {
        // The API answers null rather than an empty list for an unknown name, and the empty list
        // below follows from that null.
        assertNull(App.getWeatherApi().getLocations("Atlantis"));
        LocationSearchPopup popup = new LocationSearchPopup(Robolectric.buildActivity(Activity.class).setup().get());
        bind(popup);
        input.setText("Bei");
        TestSupport.waitFor(() -> list.getCount() == 1);
        // Changing the text replaces Bei's single match with no matches.
        input.setText("Atlantis");
        TestSupport.waitFor(() -> list.getCount() == 0);
        // Passing Bei's real answer directly while the box reads Atlantis shows that showAreas
        // ignores results whose query differs from the current text.
        popup.showAreas("Bei", App.getWeatherApi().getLocations("Bei"));
        assertEquals(0, list.getCount());
    }
}
