/*
 * Returns today's day of week from the default-zone calendar, 1 for Sunday through 7 for Saturday.
 */
package support.util;

import java.util.Calendar;

public class CalendarUtils {
    public static final int getDayOfWeek() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_WEEK);
    }
}
