/*
 * Compares WeekNames.getWeekDay with the US English short day name of the date that many days from
 * today. It does so for every offset from -15 to 15, so each day name comes up several times in
 * both directions.
 */
package main.weather;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class WeekNamesTest {

    /** Yesterday, today and days on either side, across Saturday into the next week and back. */
    @Test
    public void weekDayIsThatManyDaysFromToday() {
        SimpleDateFormat day = new SimpleDateFormat("EEE", Locale.US);
        for (int offset = -15; offset <= 15; offset++) {
            // A new Calendar is taken on each pass so that the offsets do not add up.
            Calendar date = Calendar.getInstance();
            date.add(Calendar.DAY_OF_MONTH, offset);
            assertEquals("offset " + offset, day.format(date.getTime()), WeekNames.getWeekDay(offset));
        }
    }
}
