/*
 * One grid cell: a centered TextView in the theme text color with 20 dp vertical padding, built on
 * the app context; it also keeps the adapter that created it.
 */
package main.ui.weather;

import android.view.Gravity;
import android.widget.TextView;

import main.App;
import main.ui.MainActivity;

import support.util.UiUtils;

class AqiItemHolder {
    final AqiAdapter adapter;
    TextView text;

    public AqiItemHolder(AqiAdapter adapter) {
        this.adapter = adapter;
        text = new TextView(App.getAppContext());
        text.setTextColor(MainActivity.textColor);
        text.setGravity(Gravity.CENTER);
        int padding = UiUtils.dpToPx(20);
        text.setPadding(0, padding, 0, padding);
    }
}
