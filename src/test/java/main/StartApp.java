/*
 * Runs the app from Splash to Launcher against a local WeatherServer and writes a picture of the
 * launcher's window to a PNG file.
 */
package main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import main.ui.act.Launcher;
import main.ui.act.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import server.WeatherServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on this machine: Robolectric hosts the real App, the weather service stand-in
 * answers on 127.0.0.1 through the JVM's proxy setting, the splash runs its 2 s and hands over to
 * the main screen, whose picture is saved as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Started with 0, so the port actually bound is read back for the proxy setting.
        WeatherServer server = WeatherServer.start(0);
        // These JVM-wide properties route plain HTTP made through HttpURLConnection to the local
        // server; they stay set after the test ends.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        try {
            Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
            // Advances the main looper's clock by 2 s so the splash's delayed start of the next
            // activity runs.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            Intent next = shadowOf(splash).getNextStartedActivity();
            // Built from the recorded intent, so the launcher gets whatever extras the splash put
            // in it.
            Launcher launcher = Robolectric.buildActivity(Launcher.class, next).setup().get();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            View screen = launcher.getWindow().getDecorView();
            // Sized from the decor view after setup has laid it out; ARGB_8888 keeps full colour
            // and alpha.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // Relative to the working directory; the target directory must already exist for the
            // stream to open.
            File png = new File("target/main-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Main screen saved to " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
