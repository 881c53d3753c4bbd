/*
 * Checks that WeatherIconMapper and IconImageGetter agree on the set of weather codes. Each code
 * from 0 to 47, plus 3200, has a translation other than "n/a" and an icon that loads. Codes just
 * outside that range and non-numeric text get "n/a" and no icon.
 */
package main.weather;

import main.util.IconImageGetter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class WeatherIconMapperTest {

    /** Codes 0..47 and 3200 have a name and an icon the cards can draw; others have neither. */
    @Test
    public void everyKnownCodeHasANameAndAnIcon() {
        for (int i = 0; i <= 48; i++) {
            // i runs to 48 so that the last pass tests 3200 in place of 48.
            String code = i < 48 ? String.valueOf(i) : "3200";
            assertNotEquals(code, "n/a", WeatherIconMapper.getTranslation(code));
            assertNotNull(code, IconImageGetter.loadIcon(code));
        }
        assertEquals("Not Available", WeatherIconMapper.getTranslation("3200"));
        // 48 and 3199 sit just past the known codes, -1 is just below them, and "x" is not a
        // number.
        for (String code : new String[] {"48", "-1", "3199", "x"}) {
            assertEquals("n/a", WeatherIconMapper.getTranslation(code));
            assertNull(WeatherIconMapper.getIconForCode(code));
            assertNull(IconImageGetter.loadIcon(code));
        }
    }
}
