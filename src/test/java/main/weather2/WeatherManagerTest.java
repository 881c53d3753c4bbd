/*
 * Checks WeatherManager's saved state against the local test server. Loading by coordinates fills
 * the device Area in place, loading by city adds weather, and setCities sets the saved order.
 * restart builds a second instance by reflection that reads only the cache, which shows what was
 * actually persisted. The singleton m is shared across tests, so each test drains background work
 * first, waits for weather before asserting, and drains again before restart so the cache writes
 * have finished.
 */
package main.weather2;

import android.location.Location;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import main.App;
import main.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.http.HttpConnector;

import weather.model.Area;

import static org.junit.Assert.*;

/**
 * Saved cities, the device location and their weather, loaded from the weather service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherManagerTest {
    static final Area BEIJING = new Area("101010100", "Beijing"), SHANGHAI = new Area("101020100", "Shanghai");
    WeatherManager m = WeatherManager.getInstance();

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TestSupport.drainBackground();
    }

    /** A new manager that reads only what was saved, as after a restart. */
    static WeatherManager restart() throws Exception {
        Constructor<WeatherManager> c = WeatherManager.class.getDeclaredConstructor();
        c.setAccessible(true);
        // The private constructor is called directly so the new instance shares no memory with the
        // singleton and is filled only by loadFromCache.
        WeatherManager fresh = c.newInstance();
        fresh.loadFromCache();
        return fresh;
    }

    static List<String> ids(List areas) {
        List<String> ids = new ArrayList<>();
        for (Object a : areas) ids.add(((Area) a).id);
        return ids;
    }

    /** Loads two cities and the device location, reorders, and reads it all back after a restart. */
    @Test
    public void citiesLocationAndWeatherSurviveRestart() throws Exception {
        // getCurrentLocation returns the Area the manager itself keeps, so the name check below
        // sees changes made to it in place.
        Area device = m.getCurrentLocation();
        Location harbin = new Location("gps");
        harbin.setLatitude(45.7);
        harbin.setLongitude(126.6);
        m.loadWeatherAt(harbin, null);
        m.loadWeather(BEIJING, null);
        m.loadWeather(SHANGHAI, null);
        // Polled because the loads run in the background; 101050101 is the city the Harbin
        // coordinates resolve to, as the name check confirms.
        TestSupport.waitFor(() -> m.getWeatherByCity("101050101") != null
                && m.getWeatherByCity(BEIJING.id) != null && m.getWeatherByCity(SHANGHAI.id) != null);
        assertEquals("Harbin", device.name);
        TestSupport.drainBackground();
        // The saved order becomes Shanghai then Beijing, and after restart getLocations(true) is
        // expected to list the device id first, followed by this order.
        m.setCities(Arrays.asList(SHANGHAI, BEIJING));
        TestSupport.drainBackground();

        WeatherManager after = restart();
        assertEquals(Arrays.asList("101050101", SHANGHAI.id, BEIJING.id), ids(after.getLocations(true)));
        assertEquals("Harbin", after.getCurrentLocation().name);
        // Equal timestamps show that the stored weather itself was read back rather than loaded
        // again.
        assertEquals(m.getWeatherByCity(BEIJING.id).getTimestamp(), after.getWeatherByCity(BEIJING.id).getTimestamp());
        assertNotNull(after.getWeatherByCity("101050101"));
    }

    /** The device location is emptied in place; a city leaves both the list and the weather map. */
    @Test
    public void removeClearsDeviceInPlaceAndDropsCity() throws Exception {
        Area device = m.getCurrentLocation();
        device.copyFrom(new Area("101290101", "Kunming"));
        m.loadWeather(BEIJING, null);
        m.loadWeather(SHANGHAI, null);
        TestSupport.waitFor(() -> m.getWeatherByCity(BEIJING.id) != null && m.getWeatherByCity(SHANGHAI.id) != null);
        TestSupport.drainBackground();

        m.removeLocation(device);
        // A new Area with the same id but a different name is still removed, so removal matches on
        // id.
        m.removeLocation(new Area(BEIJING.id, "other name"));
        assertSame(device, m.getCurrentLocation());
        assertFalse(device.isValid());
        assertNull(m.getWeatherByCity(BEIJING.id));
        assertEquals(Arrays.asList(SHANGHAI.id), ids(m.getLocations(false)));
        TestSupport.drainBackground();
        // After restart the cleared device entry is still listed first, now with a null id, and
        // Shanghai is the only city left.
        assertEquals(Arrays.asList(null, SHANGHAI.id), ids(restart().getLocations(true)));
    }

    /** An id the service does not know is answered 404: no body, no weather. */
    @Test
    public void unknownCityGivesNull() {
        // The raw request for id 1 returns null, and getWeatherByCity passes that on as no
        // weather.
        assertNull(HttpConnector.client.get("http://weatherapi.market.xiaomi.com/wtr-v2/weather?cityId=1"));
        assertNull(App.getWeatherApi().getWeatherByCity("1", "Nowhere", true));
    }

    /** Updating every city loads the device location's weather without saving it as a city. */
    @Test
    public void updateKeepsDeviceOutOfCities() throws Exception {
        m.getCurrentLocation().copyFrom(new Area("101280601", "Shenzhen"));
        // updateAll also loads weather for the device Area, not only for the saved cities.
        m.updateAll(null);
        TestSupport.waitFor(() -> m.getWeatherByCity("101280601") != null);
        // The device Area is not added to the saved cities, so the list stays empty.
        assertEquals(0, m.getLocations(false).size());
    }
}
