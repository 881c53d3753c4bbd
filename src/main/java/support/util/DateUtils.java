/*
 * Compares two epoch-millisecond times by their calendar date in the default time zone; 23:59 and
 * 00:01 of the next day give false.
 */
package support.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static final boolean isSameDay(long preDate, long date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        return TextUtils.equals(formatter.format(new Date(preDate)), formatter.format(new Date(date)));
    }
}
