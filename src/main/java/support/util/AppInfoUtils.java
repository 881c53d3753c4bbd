/*
 * Reads the running app's package data for display and logging: version name and code, a manifest
 * meta-data string, and a text dump of ApplicationInfo with each flag bit spelled out. Each
 * package-manager lookup catches its own exceptions and falls back to null, to 0, or to leaving
 * the line out. describeApplication builds on describeFlags and on StringPrinter, which collects
 * the framework's dump output.
 */
package support.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AppInfoUtils {
    /**
     * Writes the raw flags value, then one NAME:true/false line for each listed flag, tested by
     * masking. The number runs straight into the first name, so flags 1 (FLAG_SYSTEM alone) starts
     * the text with 1FLAG_SYSTEM:true.
     */
    public static final String describeFlags(int flags) {
        StringBuilder buffer = new StringBuilder();
        buffer.append(flags);
        buffer.append("FLAG_SYSTEM").append(":").append((flags & ApplicationInfo.FLAG_SYSTEM) != 0).append("\n");
        buffer.append("FLAG_DEBUGGABLE").append(":").append((flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0).append("\n");
        buffer.append("FLAG_HAS_CODE").append(":").append((flags & ApplicationInfo.FLAG_HAS_CODE) != 0).append("\n");
        buffer.append("FLAG_PERSISTENT").append(":").append((flags & ApplicationInfo.FLAG_PERSISTENT) != 0).append("\n");
        buffer.append("FLAG_FACTORY_TEST").append(":").append((flags & ApplicationInfo.FLAG_FACTORY_TEST) != 0).append("\n");
        buffer.append("FLAG_ALLOW_TASK_REPARENTING").append(":").append((flags & ApplicationInfo.FLAG_ALLOW_TASK_REPARENTING) != 0).append("\n");
        buffer.append("FLAG_ALLOW_CLEAR_USER_DATA").append(":").append((flags & ApplicationInfo.FLAG_ALLOW_CLEAR_USER_DATA) != 0).append("\n");
        buffer.append("FLAG_UPDATED_SYSTEM_APP").append(":").append((flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0).append("\n");
        buffer.append("FLAG_TEST_ONLY").append(":").append((flags & ApplicationInfo.FLAG_TEST_ONLY) != 0).append("\n");
        buffer.append("FLAG_SUPPORTS_SMALL_SCREENS").append(":").append((flags & ApplicationInfo.FLAG_SUPPORTS_SMALL_SCREENS) != 0).append("\n");
        buffer.append("FLAG_SUPPORTS_NORMAL_SCREENS").append(":").append((flags & ApplicationInfo.FLAG_SUPPORTS_NORMAL_SCREENS) != 0).append("\n");
        buffer.append("FLAG_SUPPORTS_LARGE_SCREENS").append(":").append((flags & ApplicationInfo.FLAG_SUPPORTS_LARGE_SCREENS) != 0).append("\n");
        buffer.append("FLAG_SUPPORTS_XLARGE_SCREENS").append(":").append((ApplicationInfo.FLAG_SUPPORTS_XLARGE_SCREENS & flags) != 0).append("\n");
        buffer.append("FLAG_RESIZEABLE_FOR_SCREENS").append(":").append((flags & ApplicationInfo.FLAG_RESIZEABLE_FOR_SCREENS) != 0).append("\n");
        buffer.append("FLAG_SUPPORTS_SCREEN_DENSITIES").append(":").append((flags & ApplicationInfo.FLAG_SUPPORTS_SCREEN_DENSITIES) != 0).append("\n");
        buffer.append("FLAG_VM_SAFE_MODE").append(":").append((flags & ApplicationInfo.FLAG_VM_SAFE_MODE) != 0).append("\n");
        buffer.append("FLAG_INSTALLED").append(":").append((ApplicationInfo.FLAG_INSTALLED & flags) != 0).append("\n");
        buffer.append("FLAG_IS_GAME").append(":").append((ApplicationInfo.FLAG_IS_GAME & flags) != 0).append("\n");
        // trim drops the newline after the last flag line.
        return buffer.toString().trim();
    }

    public static final String describeApplication(Application application) {
        StringPrinter printer = new StringPrinter();
        // dump calls println once per line with the given prefix. StringPrinter adds no line
        // breaks, so the "\n" prefix is what separates the dumped lines.
        application.getApplicationInfo().dump(printer, "\n");
        StringBuilder buffer = printer.buffer;

        try {
            // A failed lookup leaves the versionName line out and the rest of the report
            // unchanged.
            String versionName = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
            buffer.append("\nversionName=").append(versionName);
        } catch (Exception e) {
        }

        buffer.append("\n").append(describeFlags(application.getApplicationInfo().flags));
        return buffer.toString();
    }

    /**
     * Returns null when the package lookup fails.
     */
    public static final String getVersionName(Context context) {
        String versionName = null;

        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }

        return versionName;
    }

    /**
     * Returns null when the key is absent or holds a non-string value. It also returns null when
     * the app has no meta-data at all, because the null bundle throws inside the try.
     */
    public static final String getMetaData(Context context, String metaDataName) {
        String value = null;

        try {
            String packageName = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            value = bundle.getString(metaDataName);
        } catch (Exception e) {
            e.getMessage();
        }

        return value;
    }

    /**
     * Returns 0 when the lookup fails, after printing the stack trace.
     */
    public static final int getVersionCode(Context context) {
        int versionCode = 0;

        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionCode;
    }
}
