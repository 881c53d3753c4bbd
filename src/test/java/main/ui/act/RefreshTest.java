/*
 * Exercises the Launcher's pull-to-refresh over two saved cities. pull synthesises a touch gesture
 * on the refresh layout, and spinning reads that layout's private refreshing flag by reflection,
 * so a test can tell when a refresh started and when it ended. One test lets every load finish.
 * Another holds the background pool so that only the 30 second timeout can stop the spinner. A
 * third checks that a card scrolled down takes the gesture for itself. setUp saves the cities
 * before building the activity so the pager starts with both.
 */
package main.ui.act;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import main.TestSupport;
import main.weather2.WeatherManager;

import me.yourbay.weather.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import support.task.BackgroundExecutor;

import weather.model.Area;

import static org.junit.Assert.*;

/**
 * Pull to refresh: every city is updated and the spinner stops when all are done, or at 30 s.
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshTest {
    final WeatherManager m = WeatherManager.getInstance();
    Launcher launcher;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TestSupport.drainBackground();
        m.setCities(Arrays.asList(new Area("101010100", "Beijing"), new Area("101290101", "Kunming")));
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
    }

    /** A pull down the pager, far enough to refresh; true when the spinner then shows. */
    boolean pull() {
        long t = SystemClock.uptimeMillis();
        // The gesture is a down at y 10, a move to y 400 and an up at y 400, all at x 100; the 390
        // px drag is far enough for the refresh on the default screen.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            // Every event uses the same time t as both down time and event time; only the action
            // and the y position differ.
            launcher.mainView.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
        return spinning();
    }

    boolean spinning() {
        try {
            // Reads the private refreshing field declared on a.a.b.w; a missing or unreadable
            // field becomes an AssertionError, so the test fails instead of quietly seeing false.
            Field f = a.a.b.w.class.getDeclaredField("refreshing");
            f.setAccessible(true);
            return f.getBoolean(launcher.mainView.refreshLayout);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void pullUpdatesEveryCity() throws Exception {
        assertTrue(pull());
        // Both cities must have weather first, because the spinner only stops once every load is
        // done.
        TestSupport.waitFor(() -> m.getWeatherByCity("101010100") != null && m.getWeatherByCity("101290101") != null);
        TestSupport.waitFor(() -> !spinning());
    }

    /** With the loads held up, only the 30 s runnable stops the spinner. */
    @Test
    public void spinnerStopsAt30s() throws Exception {
        // Four tasks each count down busy and then block on release; busy.await makes sure all
        // four are running before the pull, and the test relies on them to keep the refresh loads
        // from finishing.
        CountDownLatch busy = new CountDownLatch(4), release = new CountDownLatch(1);
        for (int i = 0; i < 4; i++) {
            BackgroundExecutor.getInstance().execute(() -> {
                busy.countDown();
                try {
                    release.await();
                } catch (InterruptedException ignored) {
                }
            });
        }
        busy.await();
        try {
            assertTrue(pull());
            // 29 s of main-looper time leave the spinner on; one more second reaches the 30 s
            // runnable that turns it off.
            ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
            assertTrue(spinning());
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertFalse(spinning());
        } finally {
            // Released in finally so the held threads are freed even if an assertion fails, which
            // keeps the shared executor usable for later tests.
            release.countDown();
        }
        // Once released, the queued loads still complete for both cities.
        TestSupport.waitFor(() -> m.getWeatherByCity("101010100") != null && m.getWeatherByCity("101290101") != null);
    }

    /** On a short screen, a pull on the current card scrolled down is a scroll, not a refresh. */
    @Test
    @Config(qualifiers = "w360dp-h320dp")
    public void pullOnScrolledCardDoesNotRefresh() throws Exception {
        // Four cities give the pager a third card at index 2, which is Shanghai; the short screen
        // set by the qualifiers lets its content scroll.
        m.setCities(Arrays.asList(new Area("101010100", "Beijing"), new Area("101290101", "Kunming"),
                new Area("101020100", "Shanghai"), new Area("101200101", "Wuhan")));
        // Rebuilds the pager, because the city list changed under an activity that is already
        // running.
        launcher.refreshUi();
        launcher.mainView.pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        ScrollView card = null;
        // The pager can hold several card views, so the current card is found as the visible child
        // whose name reads Shanghai.
        for (int i = 0; i < launcher.mainView.pager.getChildCount(); i++) {
            View child = launcher.mainView.pager.getChildAt(i);
            TextView name = child.findViewById(R.id.tv_city_name);
            if (child.getVisibility() == View.VISIBLE && "Shanghai".contentEquals(name.getText())) {
                card = (ScrollView) child;
            }
        }
        // Scrolled 100 px down, the card can still scroll up, so the same pull goes to the card
        // instead of starting a refresh.
        card.scrollTo(0, 100);
        assertEquals(100, card.getScrollY());
        assertFalse(pull());
        card.scrollTo(0, 0);
        // Back at the top, the identical gesture refreshes again.
        assertTrue(pull());
    }
}
