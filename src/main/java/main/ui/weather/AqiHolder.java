package main.ui.weather;

import android.view.View;
import android.widget.GridView;

import me.yourbay.weather.R;

import support.ui.BaseHolder;

import weather.model.WeatherInfo;
import weather.model.detail.WindInfo;

/**
 * Shows the wind data of one weather result in a grid. The adapter reads the wind field directly.
 */
public class AqiHolder extends BaseHolder {

    private AqiAdapter adapter = new AqiAdapter(this);
    private GridView gridView;
    WindInfo wind;

    public AqiHolder(View root) {
        super(root);
        gridView = (GridView) findView(R.id.grid_aqi);
        gridView.setAdapter(adapter);
    }

    public void bind(final WeatherInfo weather) {
        // A null weather clears wind, which makes the grid show no cells.
        wind = weather != null ? weather.wind : null;
        adapter.notifyDataSetChanged();
    }
}
