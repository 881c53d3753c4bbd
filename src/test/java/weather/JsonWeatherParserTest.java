/*
 * Builds fake service answers with answer(), where day i gets a `temp` and a sunny `img_title`
 * suffixed with i, plus a realtime block, and checks what the parser keeps.
 */
package weather;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import weather.api.xiaomi.JsonWeatherParser;
import weather.model.WeatherInfo;

import static org.junit.Assert.*;

/**
 * The service's answer as WeatherInfo: days without a readable temperature are dropped, fewer
 * than two days give no weather, and the fetch time survives a parse of the stored text.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonWeatherParserTest {
    final JsonWeatherParser parser = new JsonWeatherParser();

    static String answer(String... temps) {
        StringBuilder days = new StringBuilder();
        for (int i = 1; i <= temps.length; i++) {
            days.append(",\"temp").append(i).append("\":\"").append(temps[i - 1]).append("\",\"img_title").append(i).append("\":\"晴\"");
        }
        return "{\"forecast\":{\"city\":\"Wuhan\",\"cityid\":\"101200101\"" + days
                + "},\"realtime\":{\"weather\":\"晴\",\"temp\":\"20\"}}";
    }

    @Test
    public void shortForecast() {
        // Only day 1 has a readable range, so one day remains, which is too few.
        assertNull(parser.parse(answer("25℃~15℃", "n/a", "n/a", "n/a", "n/a")));
        // Days 1 and 3 are kept; the low and high match the 27℃~17℃ day, with ℃ turned into °.
        WeatherInfo info = parser.parse(answer("25℃~15℃", "n/a", "27℃~17℃", "n/a", "n/a"));
        assertEquals(2, info.getItems().size());
        assertEquals("17°", info.getLow());
        assertEquals("27°", info.getHigh());
    }

    @Test
    public void timestampKeptOnReparse() {
        WeatherInfo first = parser.parse(answer("25℃~15℃", "26℃~16℃", "n/a", "n/a", "n/a"));
        assertTrue(first.getTimestamp() > 0);
        // getText() carries the fetch time, so parsing it back gives the original timestamp.
        assertEquals(first.getTimestamp(), parser.parse(first.getText()).getTimestamp());
    }
}
