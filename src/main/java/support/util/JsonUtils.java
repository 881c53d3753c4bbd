/*
 * Reads typed fields from a JSONObject with fallbacks, and writes strings only when present. Each
 * reader returns its default when the key is missing or JSON null, when conversion fails, or when
 * the object is null. optJsonObject does this silently; the others print the stack trace.
 */
package support.util;

import android.text.TextUtils;

import org.json.JSONObject;

public class JsonUtils {

    public static String optString(JSONObject jsonObject, String name, String defVal) {
        try {
            // isNull is true for a missing key as well as an explicit null, so both give defVal.
            return jsonObject.isNull(name) ? defVal : jsonObject.getString(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defVal;
    }

    public static String optStringOrNull(JSONObject jsonObject, String name) {
        return optString(jsonObject, name, null);
    }

    public static int optInt(JSONObject jsonObject, String name, int defVal) {
        try {
            return jsonObject.isNull(name) ? defVal : jsonObject.getInt(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defVal;
    }

    public static int optIntOrNegative(JSONObject jsonObject, String name) {
        return optInt(jsonObject, name, -1);
    }

    public static float optFloat(JSONObject jsonObject, String name) {
        // -1 is the fallback, so a stored -1 cannot be told apart from a missing value.
        float defVal = -1;
        try {
            return jsonObject.isNull(name) ? defVal : (float) jsonObject.getDouble(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defVal;
    }

    public static JSONObject optJsonObject(JSONObject jsonObject, String name) {
        try {
            return jsonObject.isNull(name) ? null : jsonObject.getJSONObject(name);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Skips null or empty values and a null object; a failing put is ignored.
     */
    public static void putStringIfNotEmpty(JSONObject jsonObject, String name, String value) {
        if (!TextUtils.isEmpty(value) && jsonObject != null) {
            try {
                jsonObject.put(name, value);
            } catch (Exception e) {
            }
        }
    }
}
