/*
 * General view and text helpers: dp-to-px conversion, system dimension lookup, layout inflation,
 * keyboard hiding, and fitting text to a width. fitTextSize measures only the widest line found by
 * longestLine, and BitmapUtils uses it to size text in icons.
 */
package support.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

public class UiUtils {
    public static float fitTextSize(Paint paint, String text, float bounds, float maxSize, float minSize) {
        float fontSize = minSize;
        if (paint != null && !TextUtils.isEmpty(text)) {
            if (maxSize <= 0) {
                // A non-positive maxSize means a cap of 1000.
                maxSize = 1000;
            }
            String line = longestLine(text);
            while (true) {
                paint.setTextSize(fontSize);
                float textWidth = paint.measureText(line);
                float sub = textWidth - bounds;
                if (Math.abs(sub) <= 10 || fontSize >= maxSize) {
                    break;
                }
                if (sub < 0) {
                    fontSize += 1;
                } else {
                    fontSize -= 1;
                }
                if (fontSize <= minSize) {
                    break;
                }
            }
            paint.setTextSize(fontSize);
        }
        return fontSize;
    }

    /**
     * Uses Resources.getSystem, so it needs no Context and works in static initializers such as
     * MenuUtils' icon size.
     */
    public static final int dpToPx(int dp) {
        int px = dp;

        try {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            // The unit is dip, converted with system metrics and truncated. At density 2, 30dp gives
            // 60px. On failure the dp value comes back unchanged.
            px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, metrics);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return px;
    }

    public static final int getStatusBarHeight(Context context) {
        return getSystemDimen(context, "status_bar_height");
    }

    /**
     * Looks the name up among framework dimen resources; getIdentifier gives 0 when the name is
     * absent, and 0 is then returned.
     */
    public static int getSystemDimen(Context context, String dimenName) {
        Resources res = context.getResources();
        int resourceId = res.getIdentifier(dimenName, "dimen", "android");
        return resourceId > 0 ? res.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * parent supplies the Context, so it must not be null even when attachToParent is false.
     */
    public static final View inflateLayout(int layout, ViewGroup parent, boolean attachToParent) {
        Context context = parent.getContext();
        return LayoutInflater.from(context).inflate(layout, parent, attachToParent);
    }

    /**
     * Picks the widest line by measured width at size 10, not by character count, and ties keep
     * the earlier line. A string with no break, or with only a trailing one such as a\n, splits to
     * one piece and comes back whole.
     */
    public static final String longestLine(String str) {
        if (str == null) {
            return null;
        } else {
            String[] lines = str.split("\n");
            if (lines != null && lines.length != 1) {
                TextPaint paint = new TextPaint();
                paint.setTextSize(10);
                float longest = 0;
                int longestIndex = 0;

                for (int i = 0; i < lines.length; ++i) {
                    float length = paint.measureText(lines[i]);
                    if (length > longest) {
                        longest = length;
                        longestIndex = i;
                    }
                }

                return lines[longestIndex];
            } else {
                return str;
            }
        }
    }

    public static final void hideKeyboard(Context context, View view) {
        // input_method is the input-method service name.
        InputMethodManager imm = (InputMethodManager) context.getSystemService("input_method");
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
