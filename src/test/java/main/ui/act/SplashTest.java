/*
 * Runs the app as CachedCityApp, which writes a saved Beijing entry into the cache preferences
 * before the normal App startup. The test checks that startup publishes the app context and the
 * weather API and restores that one city. It then checks that Splash shows its icon and both
 * texts, and that Splash starts Launcher and finishes at exactly two seconds, not before.
 */
package main.ui.act;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import main.App;
import main.TestSupport;
import main.weather2.WeatherManager;

import me.yourbay.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import support.util.UiUtils;

import weather.model.Area;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = SplashTest.CachedCityApp.class)
public class SplashTest {
    static final Area BEIJING = new Area("101010100", "Beijing");

    /** The app as it starts with Beijing saved by an earlier run. */
    public static class CachedCityApp extends App {
        @Override
        public void onCreate() {
            // Written before super.onCreate so that App's startup reads it as the list from an
            // earlier run; commit makes the write complete first.
            getSharedPreferences("weather_manager_caches", MODE_PRIVATE).edit()
                    .putString("s_key_weather_lists", BEIJING.toJson()).commit();
            super.onCreate();
        }
    }

    @Test
    public void showsTheBrandThenOpensTheLauncherAfterTwoSeconds() throws Exception {
        assertSame(RuntimeEnvironment.getApplication(), App.getAppContext());
        assertNotNull(App.getWeatherApi());
        // Draining background work ensures the cache load started by App has finished before the
        // list is read.
        TestSupport.drainBackground();
        assertEquals(Collections.singletonList(BEIJING), WeatherManager.getInstance().getLocations(false));

        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        ImageView icon = splash.findViewById(R.id.iv_icon);
        // The icon's intrinsic width must equal 144 dp converted to pixels at the test density.
        assertEquals(UiUtils.dpToPx(144), icon.getDrawable().getIntrinsicWidth());
        assertEquals(splash.getString(R.string.power_to_inspire),
                ((TextView) splash.findViewById(R.id.tv_power_by)).getText().toString());
        assertEquals(splash.getString(R.string.app_name),
                ((TextView) splash.findViewById(R.id.tv_app_name)).getText().toString());

        // At 1900 ms nothing has started and the splash is still open; the next 100 ms reach the
        // 2000 ms point, when Launcher is started and Splash finishes.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Launcher.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
