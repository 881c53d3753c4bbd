/*
 * Checks RelativeTime.formatRelativeTime one second on either side of each bound. Anything under
 * two minutes, including a future time, reads "just now". Shorter gaps are shown in minutes up to
 * 59 and then in hours up to 23. Anything over a day falls back to an "MM-dd HH:mm" date.
 */
package main.util;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The update time's wording at each bound, a second either side.
 */
@RunWith(RobolectricTestRunner.class)
public class RelativeTimeTest {

    private static String ago(long millis) {
        // A negative millis value gives a time in the future; -60000 is one minute ahead.
        return RelativeTime.formatRelativeTime(System.currentTimeMillis() - millis);
    }

    @Test
    public void bounds() {
        assertEquals("just now", ago(-60000));
        assertEquals("just now", ago(119000));
        assertEquals("2 min ago", ago(121000));
        assertEquals("59 min ago", ago(3599000));
        assertEquals("1 h ago", ago(3601000));
        assertEquals("23 h ago", ago(86399000));
        // Past 24 h the expected text is built with the same pattern from the same instant, so the
        // check holds in any time zone.
        long old = System.currentTimeMillis() - 86401000;
        assertEquals(new SimpleDateFormat("MM-dd HH:mm").format(new Date(old)), RelativeTime.formatRelativeTime(old));
    }
}
