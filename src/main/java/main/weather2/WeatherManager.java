/*
 * Holds the weather state as a singleton: an ordered list of saved areas, the device-location
 * area, the latest complete weather per area id, and the ids of updates still in flight. Loads run
 * as CityLoadTask or LocationLoadTask on the background executor and return through
 * cacheLoadedWeather, which stores the result. Like every change to the list or map, that queues a
 * full save of all three pieces into shared preferences through SaveCacheTask. start has to run
 * for loadFromCache to restore saved state.
 */
package main.weather2;

import android.location.Location;
import android.text.TextUtils;
import android.util.Base64;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import main.App;
import main.weather.SharedPrefs;
import support.task.BackgroundExecutor;
import support.task.ResultTask;
import weather.model.Area;
import weather.model.WeatherInfo;

public class WeatherManager {
	private static WeatherManager instance;
	/**
	 * Insertion order matters because the first entry is the fallback in getDefaultLocation, and
	 * every change locks on this collection itself.
	 */
	private final Collection cityList       = new LinkedHashSet();
	/**
	 * Keyed by area id; the concurrent map lets background loads store results while other threads
	 * read without a lock.
	 */
	private final Map         weatherByCity = new ConcurrentHashMap();
	/**
	 * Never replaced, only cleared and refilled, because containsCity, isCurrentLocation and
	 * removeLocation compare it by identity.
	 */
	final Area currentLocation = new Area();
	/**
	 * Holds the ids of updates started by updateWeather and not yet finished; CityUpdateCallback
	 * removes each one and ends the round when the set is empty.
	 */
	final HashSet pendingUpdates = new HashSet();

	private WeatherManager() {
	}

	public static WeatherManager getInstance() {
		if (instance == null) {
			synchronized (WeatherManager.class) {
				if (instance == null) {
					instance = new WeatherManager();
				}
			}
		}
		return instance;
	}

	private void updateWeather(Area area, WeatherUpdateListener listener) {
		if (area == null || !area.isValid()) {
			return;
		}
		log("updateSingleWeather    " + area.name);
		// The id is recorded before the load starts, so the completion callback finds it.
		pendingUpdates.add(area.id);
		loadWeather(area, new CityUpdateCallback(this, area, listener));
	}

	boolean cacheLoadedWeather(WeatherInfo info) {
		if (App.debug) {
			log("onLoadWeather  " + (info == null ? null : info.getAreaName()));
		}

		boolean succeed = false;

		// Null or incomplete results are dropped so they never replace a stored entry, and the
		// return value tells whether storing happened.
		if (info != null && info.isComplete()) {
			weatherByCity.put(info.getAreaId(), info);
			scheduleSave();
			succeed = true;
		}

		return succeed;
	}

	private void removeCity(String areaId) {
		if (!TextUtils.isEmpty(areaId)) {
			boolean removedInList = false;
			synchronized (cityList) {
				for (Iterator it = cityList.iterator(); it.hasNext(); ) {
					Area iArea = (Area) it.next();
					if (TextUtils.equals(iArea.id, areaId)) {
						removedInList = cityList.remove(iArea);
						// Leaving the loop right after removing through the set itself avoids a
						// ConcurrentModificationException from the iterator's next.
						break;
					}

				}
				if (App.debug) {
					log("removeLocation  " + "remove(in " + "LIST) " + areaId + (removedInList ? "    SUCCEED" : "    FAILED"));
				}
			}

			// The weather entry is removed even when the id was not in the list.
			WeatherInfo removeInfo = (WeatherInfo) weatherByCity.remove(areaId);

			if (App.debug) {
				log("removeLocation  " + "remove(in  " + "MAP) " + areaId + (removeInfo == null ? "    FAILED" : "    SUCCEED"));
			}

			scheduleSave();
		}
	}

	static void log(String msg) {
		App.logWithTag(WeatherManager.class.getSimpleName(), msg);
	}

	private void scheduleSave() {
		// Each change queues its own full save, which writes the state as it stands when the save
		// runs.
		BackgroundExecutor.getInstance().execute(SaveCacheTask.create(this));
	}

	final void saveToCache() {
		String weatherCache, locationCache;

		locationCache = currentLocation.toJson();

		final StringBuilder listBuilder = new StringBuilder();
		synchronized (cityList) {
			for (Iterator it = cityList.iterator(); it.hasNext(); ) {
				Area iArea = (Area) it.next();
				if (listBuilder.length() != 0) {
					listBuilder.append("_#_");
				}
				listBuilder.append(iArea.toJson());
			}
		}

		weatherCache = listBuilder.toString();

		final StringBuilder mapBuilder = new StringBuilder();
		Collection weatherInfos = weatherByCity.values();
		if (weatherInfos != null) {
			for (Iterator it = weatherInfos.iterator(); it.hasNext(); ) {
				WeatherInfo iInfo = (WeatherInfo) it.next();
				if (mapBuilder.length() != 0) {
					mapBuilder.append("_#_");
				}

				// Base64 text contains neither _ nor #, so no entry holds the _#_ separator; the
				// bytes use the default charset, as the decoding in loadFromCache does.
				mapBuilder.append(new String(Base64.encode(iInfo.getText().getBytes(), Base64.DEFAULT)));
			}
		}
		String weatherMapCache = mapBuilder.toString();

		SharedPrefs.ofName(CACHE_NAME)
				.putString(KEY_CURRENT_LOCATION, locationCache)
				.putString(KEY_WEATHER_MAP, weatherMapCache)
				.putString(KEY_WEATHER_LISTS, weatherCache)
				.commit();

		if (App.debug) {
			SharedPrefs sPrefs = SharedPrefs.ofName(CACHE_NAME);
			log("cacheWeather" + "   listSize=" + cityList.size());
			log("cacheWeather" + "    mapSize=" + weatherByCity.size());
			log("cacheWeather" + "   location=" + sPrefs.getString(KEY_CURRENT_LOCATION, null));
			log("cacheWeather" + "     cities=" + sPrefs.getString(KEY_WEATHER_LISTS, null));
		}
	}

	final void startup() {
		log("-------------------------");
		log("----------start----------");
		log("-------------------------");

		loadFromCache();
	}

	/**
	 * Null for an area without id, such as the device location before its first fix.
	 */
	public WeatherInfo getWeatherByCity(String areaId) {
		// ConcurrentHashMap throws on a null key, so a null id is answered here.
		return areaId == null ? null : (WeatherInfo) weatherByCity.get(areaId);
	}

	/**
	 * Returns a new list holding the live Area objects, with the device location first when asked
	 * for, even while it has no id.
	 */
	public List getLocations(boolean includeDevice) {
		final List list = new ArrayList();
		if (includeDevice) {
			list.add(currentLocation);
		}

		list.addAll(cityList);

		return list;
	}

	public void loadWeatherAt(Location location, ResultTask callback) {
		if (location != null) {
			BackgroundExecutor.getInstance().execute(new LocationLoadTask(this, location, callback));
		}
	}

	public void loadWeather(Area area, ResultTask callback) {
		if (area == null || !area.isValid()) {
			return;
		}

		if (App.debug) {
			log("loadWeather    " + "locate=\"" + area.name + "\"");
		}

		// Checking and adding under one lock keeps two loads of the same area from both adding it,
		// since containsCity takes no lock.
		synchronized (cityList) {
			if (!containsCity(area)) {
				boolean succeed = cityList.add(area);
				if (App.debug) {
					log("loadWeather" + "    add to list " + succeed + "  size=" + cityList.size());
				}
				scheduleSave();
			}
		}

		// The fetch runs whether or not the area was new.
		BackgroundExecutor.getInstance().execute(new CityLoadTask(this, area, callback));
	}

	public void setCities(List areas) {
		synchronized (cityList) {
			cityList.clear();
			// The weather map is left as it is.
			cityList.addAll(areas);
		}
		scheduleSave();
	}

	public void updateAll(WeatherUpdateListener listener) {
		if (App.debug) {
			log("updateWeather  " + (listener != null));
		}

		// The device location goes first; invalid areas are skipped, so with none valid the
		// listener never hears back.
		updateWeather(currentLocation, listener);

		synchronized (cityList) {
			for (Iterator it = cityList.iterator(); it.hasNext(); ) {
				Area each = (Area) it.next();
				// loadWeather locks cityList again on this thread, and Java monitors are
				// reentrant, so this does not block.
				updateWeather(each, listener);
			}
		}
	}

	public boolean containsCity(Area area) {
		if (area == null || !area.isValid()) {
			return false;
		}

		// The device location is managed apart from the list, so a load never adds it there.
		if (area == currentLocation) {
			return true;
		}

		if (!cityList.isEmpty()) {
			for (Iterator it = cityList.iterator(); it.hasNext(); ) {
				Area each = (Area) it.next();
				// Matching uses Area.equals, so a different object with equal contents counts as
				// present.
				if (area.equals(each)) {
					return true;
				}
			}
		}

		return false;
	}

	public void start() {
		BackgroundExecutor.getInstance().execute(LoadStartupTask.create(this));
	}

	private static final String CACHE_NAME = "weather_manager_caches";
	private static final String KEY_CURRENT_LOCATION = "s_key_current_location";
	private static final String KEY_WEATHER_LISTS = "s_key_weather_lists";
	private static final String KEY_WEATHER_MAP = "s_key_weather_map";

	public boolean isCurrentLocation(Area area) {
		return area != null && currentLocation != null && area == currentLocation;
	}

	public Area getDefaultLocation() {
		// Returns the device location when it is valid, else the first saved area in insertion
		// order, else null.
		return currentLocation.isValid() ? getCurrentLocation() : (!cityList.isEmpty() ? (Area) cityList.iterator().next() : null);
	}

	public void removeLocation(Area area) {
		if (area != null) {
			// The device location lives outside the list, so it is cleared in place along with its
			// saved JSON.
			if (area == currentLocation) {
				clearCurrentLocation();
			} else {
				removeCity(area.id);
			}
		}
	}

	public Area getCurrentLocation() {
		return currentLocation;
	}

	public void clearCurrentLocation() {
		// Unlike other changes, this writes to preferences at once rather than through
		// scheduleSave.
		SharedPrefs.ofName(CACHE_NAME)
				.putString(KEY_CURRENT_LOCATION, null)
				.commit();
		currentLocation.clear();
	}

	public void loadFromCache() {
		SharedPrefs sPrefs = SharedPrefs.ofName(CACHE_NAME);
		String locationCache = sPrefs.getString(KEY_CURRENT_LOCATION, null);
		Area location = Area.fromJson(locationCache);

		// Copied into the existing object so its identity is kept.
		currentLocation.copyFrom(location);

		String weatherCache = sPrefs.getString(KEY_WEATHER_LISTS, null);
		synchronized (cityList) {
			cityList.clear();
			if (weatherCache != null) {
				// Entries that fail to parse or are not valid areas are skipped.
				String[] locations = weatherCache.split("_#_");
				for (int i = 0, count = locations.length; i < count; i++) {
					Area area = Area.fromJson(locations[i]);
					if (area != null && area.isValid()) {
						cityList.add(area);
					}
				}
			}
		}

		String weatherMapCache = sPrefs.getString(KEY_WEATHER_MAP, null);
		weatherByCity.clear();
		if (weatherMapCache != null) {
			String[] weathers = weatherMapCache.split("_#_");
			for (int i = 0, count = weathers.length; i < count; i++) {
				// Each entry is Base64 weather text, parsed by the weather API's parser, and
				// entries it cannot parse are dropped.
				String decodeStr = new String(Base64.decode(weathers[i].getBytes(), Base64.DEFAULT));
				log("decodeStr=" + decodeStr);
				WeatherInfo info = App.getWeatherApi().getParser().parse(decodeStr);
				if (info != null) {
					weatherByCity.put(info.getAreaId(), info);
				}
			}
		}


		if (App.debug) {
			log("loadFromCache" + "   listSize=" + cityList.size());
			log("loadFromCache" + "    mapSize=" + weatherByCity.size());
			log("loadFromCache" + "  locateStr=" + locationCache);
			log("loadFromCache" + "    listStr=" + weatherCache);
		}
	}
}
