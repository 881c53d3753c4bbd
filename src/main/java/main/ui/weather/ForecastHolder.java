/*
 * Shows the forecast items of a weather result in a horizontal list that it creates in code and
 * appends to the card's forecast layout. bind hands the items, or null when there is no weather,
 * to the text list adapter and then asks the list to refresh.
 */
package main.ui.weather;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import main.ui.widget.adapter.TextListAdapter;

import me.yourbay.weather.R;

import support.ui.BaseHolder;
import support.ui.widget.HorizontalListView;

import weather.model.WeatherInfo;

public class ForecastHolder extends BaseHolder {

    private HorizontalListView listView;
    private TextListAdapter adapter;

    public ForecastHolder(View root) {
        super(root);
        Context context = root.getContext();
        adapter = new TextListAdapter();
        listView = new HorizontalListView(context);
        listView.setAdapter(adapter);
        ViewGroup forecastLayout = (ViewGroup) findView(R.id.layout_forecast);
        forecastLayout.addView(listView);
    }

    public void bind(WeatherInfo weather) {
        adapter.setItems(weather != null ? weather.getItems() : null);
        listView.refresh();
    }
}
