/*
 * Turns a day offset into a three-letter weekday name by moving today's index by the offset and
 * wrapping the result into DAYS.
 */
package main.weather;

import support.util.CalendarUtils;

/**
 * Short English weekday names relative to today.
 */
public class WeekNames {

    private static final String[] DAYS = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

    /**
     * The weekday dayOffset days from today; -1 is yesterday.
     */
    public static String getWeekDay(int dayOffset) {
        // getDayOfWeek gives 1 for Sunday up to 7 for Saturday.
        int day = (CalendarUtils.getDayOfWeek() - 1 + dayOffset) % 7;
        // The extra + 7 turns Java's negative remainder into an index: on a Sunday, offset -1
        // gives -1 % 7 = -1, then (-1 + 7) % 7 = 6, which is "Sat".
        return DAYS[(day + 7) % 7];
    }
}
