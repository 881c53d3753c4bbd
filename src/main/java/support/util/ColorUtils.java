/*
 * Replaces the alpha byte of packed ARGB colors.
 */
package support.util;

public class ColorUtils {
    public static final int stripAlpha(int color) {
        return 16777215 & color;
    }

    public static final int withAlpha(int color, int alpha) {
        // alpha is masked to 8 bits before the shift, so 300 becomes 44.
        return stripAlpha(color) | (alpha & 255) << 24;
    }

    public static final int withAlphaFraction(int color, float alpha) {
        // The fraction is scaled and then truncated: 0.5 gives 127.
        return withAlpha(color, (int) (255.0F * alpha));
    }
}
