/*
 * Static helpers shared by the tests: one WeatherServer per JVM with the proxy properties pointing
 * at it, a barrier that waits out the background pool, and a polling wait on the main looper.
 */
package main;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.WeatherServer;

import support.task.BackgroundExecutor;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the weather service stand-in behind the JVM's proxy setting, and waits for
 * the app's background pool and main looper.
 */
public final class TestSupport {
    private static WeatherServer server;

    public static synchronized void startServer() {
        if (server == null) {
            server = WeatherServer.start(0);
        }
        // Set on every call, even when the server already runs, so a test that changed them gets
        // them back.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    /**
     * Returns once every task queued on the background pool before the call has finished: all
     * four pool threads are then running the latch tasks at once.
     */
    public static void drainBackground() throws InterruptedException {
        // Relies on a pool of exactly four threads: with fewer, running never reaches zero and the
        // call fails after 20 s.
        CountDownLatch running = new CountDownLatch(4);
        CountDownLatch release = new CountDownLatch(1);
        for (int i = 0; i < 4; i++) {
            BackgroundExecutor.getInstance().execute(() -> {
                running.countDown();
                try {
                    release.await();
                } catch (InterruptedException ignored) {
                }
            });
        }
        boolean drained = running.await(20, TimeUnit.SECONDS);
        // Released before the check, so the parked tasks end whether or not the drain succeeded.
        release.countDown();
        if (!drained) {
            throw new AssertionError("background pool still busy");
        }
    }

    /** Runs the main looper until the condition holds, failing after 20 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The sleep lets background threads make progress between idles.
            Thread.sleep(20);
        }
    }
}
