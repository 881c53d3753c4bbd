/*
 * Creates AlertDialog builders preset to the device-default light theme.
 */
package support.util;

import android.app.AlertDialog;
import android.content.Context;

public final class DialogUtil {
    public static final AlertDialog.Builder createBuilder(Context context) {
        return new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
    }
}
