/*
 * Wraps text in a font tag, writing the color as a signed decimal int.
 */
package support.util;

public class HtmlUtils {
    public static final String wrapWithColor(String text, int color) {
        return "<font color=\"" + color + "\">" + text + "</font>";
    }
}
