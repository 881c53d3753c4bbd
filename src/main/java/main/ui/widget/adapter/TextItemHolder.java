/*
 * Sets a TextView's text to the HTML built for the adapter's TemperatureRange at a position, using
 * the adapter's text colour and icon size.
 */
package main.ui.widget.adapter;

import android.widget.TextView;

import main.App;
import main.util.WeatherHtml;

import weather.api.xiaomi.XiaomiWeatherApi;
import weather.model.detail.TemperatureRange;

class TextItemHolder {
    final TextListAdapter adapter;
    TextView label;

    TextItemHolder(TextListAdapter adapter) {
        this.adapter = adapter;
    }

    void bind(int position) {
        // With XiaomiWeatherApi the day number is one less than the position, so position 0 gives
        // -1.
        final int dayNumber = position - (App.getWeatherApi()
                instanceof XiaomiWeatherApi ? 1 : 0);

        TemperatureRange item = adapter.getItem(position);
        label.setText(WeatherHtml.buildHtml(item, dayNumber, adapter.textColor, adapter.iconSize));
    }
}
