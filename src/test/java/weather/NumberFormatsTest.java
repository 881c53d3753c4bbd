/*
 * formatWithUnit rounds to whole numbers (21.6 to 22°, -1.6 to -2), prints -0.4 as 0 with no minus
 * sign, and shows NaN as a bare dash.
 */
package weather;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class NumberFormatsTest {

    @Test
    public void roundsToWholeNumbers() {
        assertEquals("22°", NumberFormats.formatWithUnit(21.6f, "°"));
        assertEquals("-2", NumberFormats.formatWithUnit(-1.6f, ""));
        assertEquals("0%", NumberFormats.formatWithUnit(-0.4f, "%"));
        assertEquals("-", NumberFormats.formatWithUnit(Float.NaN, "%"));
    }
}
