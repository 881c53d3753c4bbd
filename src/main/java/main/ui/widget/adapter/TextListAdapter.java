/*
 * List adapter over TemperatureRange items, each shown in a centred TextView. Each view stores a
 * TextItemHolder in its tag, and the holder reads the item, text colour and icon size back from
 * this adapter.
 */
package main.ui.widget.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import support.ui.ThemeColors;
import support.ui.widget.BaseItemAdapter;
import support.util.UiUtils;

import weather.model.detail.TemperatureRange;

/**
 * 简单的文本列表展示适配器。
 */
public class TextListAdapter extends BaseItemAdapter {
    List items;
    /**
     * Converted from 25dp once, when the adapter is created.
     */
    final int iconSize = UiUtils.dpToPx(25);
    /**
     * Read from ThemeColors once, when the adapter is created, so later changes there do not reach
     * this adapter.
     */
    int textColor = ThemeColors.textColor;

    private View createTextView(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(textColor);
        return tv;
    }

    TemperatureRange getItem(int position) {
        // Returns null for any position at or past the count, which includes every position when
        // items is null.
        return position >= itemCount()
                ? null
                : (TemperatureRange) items.get(position);
    }

    @Override
    public int itemCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public View itemView(int position, View convertView, ViewGroup parent) {
        TextItemHolder holder;

        final Context context = parent.getContext();
        // A reused view is expected to carry a TextItemHolder in its tag, as every view made here
        // does.
        if (null == convertView) {
            convertView = createTextView(context);
            holder = new TextItemHolder(this);
            holder.label = (TextView) convertView;
            convertView.setTag(holder);
        } else {
            holder = (TextItemHolder) convertView.getTag();
        }

        holder.bind(position);

        return convertView;
    }

    public void setItems(List items) {
        this.items = items;
    }
}
