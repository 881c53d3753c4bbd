/*
 * Grid adapter that turns an air-quality record into two-line HTML cells, a dimmed label above a
 * value. The holder sets airQuality and calls notifyDataSetChanged; getCount then reports six
 * cells or none, and getView rebuilds each cell's text from the current record while reusing one
 * TextView per cell.
 */
package main.ui.weather;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import main.App;
import main.ui.MainActivity;

import me.yourbay.weather.R;

import support.util.HtmlUtils;

import weather.NumberFormats;

/**
 * Grid adapter with six fixed cells. Each cell is a colored label above a value taken from the
 * holder's air quality.
 */
class AqiAdapter extends BaseAdapter {
    /**
     * Read on every getCount and getView call, so the grid reflects the holder's latest record.
     */
    final AqiHolder holder;

    AqiAdapter(AqiHolder holder) {
        this.holder = holder;
    }

    @Override
    public int getCount() {
        // Zero cells while airQuality is null, so buildText is only reached when it is set.
        if (holder.airQuality != null) {
            return 6;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // No item objects exist; each cell is built from its position alone.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private String buildText(int position) {
        // Keeps the theme text color's RGB but clears the alpha byte and the low bit of each
        // channel; for example 0xFF333333 becomes 0x00222222.
        int color = MainActivity.textColor & 0x00eeeeee;
        // Position fixes the cell: 0 AQI, 1 PM2.5, 2 PM10, 3 SO2, 4 NO2, and any other position
        // the data source.
        if (position == 0) {
            String top = HtmlUtils.wrapWithColor(
                    App.getAppContext().getString(R.string.aqi_aqi), color);
            // Formatted with an empty unit string, so the cell shows the bare number.
            String bottom = NumberFormats.formatWithUnit(holder.airQuality.getAqi(), "");
            return top + "<br/>" + bottom;
        } else if (position == 1) {
            String top = HtmlUtils.wrapWithColor("PM2.5", color);
            String bottom = NumberFormats.formatWithUnit(holder.airQuality.getPm25(), "");
            return top + "<br/>" + bottom;
        } else if (position == 2) {
            String top = HtmlUtils.wrapWithColor("PM10", color);
            String bottom = NumberFormats.formatWithUnit(holder.airQuality.getPm10(), "");
            return top + "<br/>" + bottom;
        } else if (position == 3) {
            String top = HtmlUtils.wrapWithColor("SO2", color);
            String bottom = NumberFormats.formatWithUnit(holder.airQuality.getSo2(), "");
            return top + "<br/>" + bottom;
        } else if (position == 4) {
            String top = HtmlUtils.wrapWithColor("NO2", color);
            String bottom = NumberFormats.formatWithUnit(holder.airQuality.getNo2(), "");
            return top + "<br/>" + bottom;
        } else {
            String top = HtmlUtils.wrapWithColor(
                    App.getAppContext().getString(R.string.aqi_source), color);
            // The source string is used as it is, without number formatting.
            String bottom = holder.airQuality.getSource();
            return top + "<br/>" + bottom;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AqiItemHolder itemHolder;
        // A recycled cell carries its holder in the view tag; a new cell's view is the holder's
        // TextView itself.
        if (convertView != null) {
            itemHolder = (AqiItemHolder) convertView.getTag();
        } else {
            itemHolder = new AqiItemHolder(this);
            convertView = itemHolder.text;
            convertView.setTag(itemHolder);
        }

        itemHolder.text.setText(Html.fromHtml(buildText(position)));
        return convertView;
    }
}
