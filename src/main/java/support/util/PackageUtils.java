/*
 * Reports whether the package manager knows the given package. Any throwable, including the
 * not-found exception, counts as not installed.
 */
package support.util;

import android.content.Context;
import android.content.pm.PackageInfo;

public class PackageUtils {
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info != null;
        } catch (Throwable e) {
            return false;
        }
    }
}
