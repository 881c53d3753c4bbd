package support.ui.widget;

import android.view.View;

/**
 * Told when a {@link SlideLayout} row is slid aside.
 */
public interface SlideListener {

    /**
     * @param row the slid row itself
     */
    void onRemove(View row);
}
