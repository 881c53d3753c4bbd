/*
 * Weather source backed by an HTTP endpoint plus a bundled SQLite database of areas. The two
 * weather getters build a query URL, fetch it through HttpConnector and hand the body to the
 * JsonWeatherParser that the constructor installs. getLocations copies the location.db asset into
 * app storage when needed and searches it by area name. When the database fails to open or query,
 * it recopies the file and retries.
 */
package weather.api.xiaomi;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import main.App;

import support.http.HttpConnector;

import weather.api.BaseWeatherApi;
import weather.model.Area;
import weather.model.WeatherInfo;

public class XiaomiWeatherApi extends BaseWeatherApi {
	public XiaomiWeatherApi(Context context) {
		super(context);
        setParser(new JsonWeatherParser());
	}

	@Override
	public WeatherInfo getWeatherByLocation(Location location, boolean isMap) {
		// The server answers with the weather of the city nearest to the position.
		String weather = HttpConnector.client.get(String.format("http://weatherapi.market.xiaomi.com/wtr-v2/weather?latitude=%s&longitude=%s", location.getLatitude(), location.getLongitude()));
		App.logWithTag(getClass().getSimpleName(), "getWeatherByLocation=" + weather);
		return parser.parse(weather);
	}

	@Override
	public WeatherInfo getWeatherByCity(String areaId, String areaName, boolean isMap) {
		// Fails fast with IllegalArgumentException when no parser is set or the id is empty.
		if (parser == null || TextUtils.isEmpty(areaId)) {
			throw new IllegalArgumentException("WeatherParser is (" + parser + ")    id is (" + areaId + ")");
		}
		String weather = HttpConnector.client.get(String.format("http://weatherapi.market.xiaomi.com/wtr-v2/weather?cityId=%s", areaId));
		App.logWithTag(getClass().getSimpleName(), "getWeather=" + weather);
		return parser.parse(weather);
	}

    /**
     * Static, so the check-and-copy of the database file is serialized across all instances;
     * queries run outside the lock.
     */
    private static final Object lock = new Object();
    @Override
    public List getLocations(String areaName){
        return queryLocations(areaName, 0);
    }
    /**
     * count is the retry depth, so 0, 1 and 2 give at most three attempts. Returns null when the
     * file is missing, nothing matches, or every attempt fails.
     */
    private List queryLocations(String areaName, int count) {
		List<Area> areaList = null;
		SQLiteDatabase database = null;
		Cursor cursor = null;
		try {
			File databaseFile = new File(context.getFilesDir(), "weather_code_of_china.db");
			synchronized (lock) {
				// a retry starts from a fresh copy of the database
				if (count > 0 && databaseFile.exists()) {
					databaseFile.delete();
				}

				// Copies at most twice while the file is missing or no longer than 10 bytes.
				for (int i = 0; (!databaseFile.exists() || databaseFile.length() <= 10) && i < 2; i++) {
					copyAssetDatabase(databaseFile);
				}
			}
			if (databaseFile.exists()) {
				App.logWithTag(XiaomiWeatherApi.class.getSimpleName(), "exists=" + databaseFile.getAbsolutePath() + " " + databaseFile.exists() + " length=" + databaseFile.length());
				try {
					database = SQLiteDatabase.openOrCreateDatabase(databaseFile, null);
					// The name is bound as a parameter inside %...%, so any substring matches; a %
					// or _ inside the name acts as a LIKE wildcard.
					cursor = database.rawQuery("SELECT  * FROM weathers where area_name like ?", new String[]{"%" + areaName + "%"});
					if (cursor != null && cursor.getCount() > 0) {
						// Rewinds before the loop so that moveToNext starts at the first row.
						cursor.moveToPosition(-1);
						areaList = new ArrayList<>();
						while (cursor.moveToNext()) {
							// Column 5 gives the area name and column 7 its id, column 3 the
							// parent's name and column 1 the grandparent's name.
							Area parent = new Area().setName(cursor.getString(3)).setParent(new Area().setName(cursor.getString(1)));
							Area current = new Area().setName(cursor.getString(5)).setId(cursor.getString(7)).setParent(parent);
							areaList.add(current);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					App.logWithTag(XiaomiWeatherApi.class.getSimpleName(), "getLocations Exception=" + e.getMessage());
					if (count < 2) {
						// The nested call deletes and recopies the file first; this call's finally
						// still closes its own cursor and database.
						areaList = queryLocations(areaName, count + 1);
					}
				}
			}
			return areaList;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
        }
    }

	/**
	 * Overwrites the target with the asset's bytes. A failure is only logged, and the caller's
	 * existence and size check decides whether to copy again.
	 */
	private boolean copyAssetDatabase(File file) {
		boolean result = true;
		try {
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			FileOutputStream fout = new FileOutputStream(file);
			InputStream ins = App.getAppContext().getAssets().open("location.db");
			HttpConnector.copy(fout, ins);
			HttpConnector.closeAll(new Closeable[]{fout, ins});
		} catch (Exception e) {
			try {
				App.logWithTag(getClass().getSimpleName(), "downloadDB   getOutStream.Exception=" + e.getMessage());
			} catch (Exception logError) {
				result = false;
				App.logWithTag(getClass().getSimpleName(), "downloadDB   ERROR=" + logError.getMessage());
				logError.printStackTrace();
			}
		}
		return result;
	}
}
