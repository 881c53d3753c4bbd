package main.ui.weather;

import android.view.View;
import android.widget.GridView;

import me.yourbay.weather.R;

import support.ui.BaseHolder;

import weather.model.WeatherInfo;
import weather.model.detail.WindInfo;

/**
 * Shows the air quality of one weather result in a grid. The adapter reads the airQuality field
 * directly.
 */
public class AqiHolder extends BaseHolder {

    private AqiAdapter adapter = new AqiAdapter(this);
    private GridView gridView;
    WindInfo airQuality;

    public AqiHolder(View root) {
        super(root);
        gridView = (GridView) findView(R.id.grid_aqi);
        gridView.setAdapter(adapter);
    }

    public void bind(final WeatherInfo weather) {
        // A null weather clears airQuality, which makes the grid show no cells.
        airQuality = weather != null ? weather.airQuality : null;
        adapter.notifyDataSetChanged();
    }
}
