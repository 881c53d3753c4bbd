/*
 * Shared colour values kept as mutable statics, plus a helper that makes an activity full-screen
 * without a title bar.
 */
package support.ui;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base activity holding the app's fixed colours: light text on black, a blue primary and an amber
 * accent.
 */
public class ThemeColors extends Activity {

    public static int textColor = 0xFFEEEEEE;

    /**
     * These fields are not final, so an assignment changes the colour for every later reader;
     * swipeColors copies primaryColor and accentColor once at class load and does not follow later
     * changes.
     */
    public static int primaryColor = 0xFF42A5F5;

    public static int accentColor = 0xFFFFC107;

    /**
     * Background of the notification icon and colour of its temperatures.
     */
    public static int themeColor = 0xFF1E88E5;

    /**
     * Colours of the pull-to-refresh spinner.
     */
    public static int[] swipeColors = {primaryColor, accentColor, 0xFF66BB6A};

    /**
     * Hides the title bar and the status bar; call it before super.onCreate.
     */
    public static void setupWindow(Activity activity) {
        // Window features must be requested before the content view is set, or Android throws.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
