/*
 * Robolectric tests of IconFactory: loading a raw SVG at a requested pixel size, the per-colour
 * caching of loaded pictures, and the PictureException raised for resources that are no SVG.
 */
package app.picture;

import android.content.res.Resources;
import android.graphics.Color;

import me.yourbay.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class IconFactoryTest {
    final Resources res = RuntimeEnvironment.getApplication().getResources();

    /** A raw SVG becomes a drawable of the asked size; the cache holds one picture per colour. */
    @Test
    public void rawSvgLoadsAtTheAskedSize() {
        IconDrawable icon = IconFactory.loadDrawable(res, R.raw.ic_close, Color.RED, 30);
        assertEquals(30, icon.getIntrinsicWidth());
        assertEquals(30, icon.getIntrinsicHeight());
        // assertSame shows a second load with the same resource and colour returns the cached
        // object, while another colour yields a different one.
        IconFactory red = IconFactory.load(res, R.raw.ic_close, Color.RED);
        assertSame(red, IconFactory.load(res, R.raw.ic_close, Color.RED));
        assertNotSame(red, IconFactory.load(res, R.raw.ic_close, Color.BLUE));
    }

    /** What is no SVG file fails as a PictureException. */
    @Test
    public void badResourceRaisesPictureException() {
        // a PNG, and an id no resource has
        for (int resId : new int[] {R.mipmap.icon_small, R.raw.ic_close + 0x100}) {
            // Each id must throw; fail is reached only if loadDrawable returns.
            try {
                IconFactory.loadDrawable(res, resId, 0, 10);
                fail("loaded " + resId);
            } catch (PictureException expected) {
            }
        }
    }
}
