/*
 * Runs a runnable on the view's thread after a delay. From Jelly Bean on, it runs on the animation
 * frame after the delay; earlier releases use plain postDelayed.
 */
package support.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

public class ViewUtils {
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void postDelayedCompat(int delayInMs, View view, Runnable runnable) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.postDelayed(runnable, delayInMs);
        } else {
            view.postOnAnimationDelayed(runnable, delayInMs);
        }
    }
}
