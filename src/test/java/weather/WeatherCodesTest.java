/*
 * Checks getWeatherCode on titles for fog, rain and snow of different strengths, floating dust,
 * small hail, and a combined "overcast turning to light rain" title that still yields one code. An
 * unrecognised title gets the fallback.
 */
package weather;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * Condition titles to codes: the exact key, the synonym groups, a key inside the title, else 31.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherCodesTest {

    @Test
    public void titlesResolveInOrder() {
        assertEquals(20, WeatherCodes.getWeatherCode("雾"));
        assertEquals(9, WeatherCodes.getWeatherCode("中雨"));
        assertEquals(3, WeatherCodes.getWeatherCode("暴雨"));
        assertEquals(16, WeatherCodes.getWeatherCode("小雪"));
        assertEquals(19, WeatherCodes.getWeatherCode("浮尘"));
        assertEquals(17, WeatherCodes.getWeatherCode("小冰雹"));
        assertEquals(26, WeatherCodes.getWeatherCode("阴转小雨"));
        assertEquals(31, WeatherCodes.getWeatherCode("未知"));
    }
}
