/*
 * Builds a plain-text report of the app's version and every static field of android.os.Build, one
 * name:value pair per line. CrashHandler uses it for crash logs and isMeizuDevice uses it for
 * brand matching.
 */
package support.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * 手机机型工具类
 */
public class DeviceUtil {

    /**
     * 收集设备信息
     *
     */
    public static StringBuilder collectDeviceInfo(Context context) {
        StringBuilder builder = new StringBuilder("DEVICE INFO:\n");
        try {
            PackageManager pm = context.getPackageManager();
            // A failed package lookup only drops the two version lines; the Build fields are still
            // collected.
            PackageInfo pi = pm.getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "NULL"
                        : pi.versionName;
                builder.append("versionCode:").append(pi.versionCode);
                builder.append("\n").append("versionName:").append(versionName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("DeviceUtil", "an error occured when collect package info", e);
        }

        try {
            // A field whose value is null makes toString throw. The catch then ends the loop,
            // keeping the lines already appended and skipping the rest.
            Field[] fields = Build.class.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                builder.append("\n").append(field.getName()).append(":")
                        .append(field.get(null).toString());
            }
        } catch (Exception e) {
            Log.e("DeviceUtil", "an error occured when collect crash info", e);
        }
        return builder;
    }

    /**
     * Matches against the whole lowercased report, version lines included, so any field containing
     * meizu or flyme counts.
     */
    public static boolean isMeizuDevice(Context context) {
        String info = DeviceUtil.collectDeviceInfo(context).toString().toLowerCase();
        return info.contains("meizu") || info.contains("flyme");
    }
}
