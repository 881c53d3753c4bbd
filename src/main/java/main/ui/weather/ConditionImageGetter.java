/*
 * Html image getter for the high/low line: source '0' gives the bottom-aligned arrow icon and any
 * other source the top one, tinted with the holder's color at the given pixel size.
 */
package main.ui.weather;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;

import app.picture.IconFactory;

import me.yourbay.weather.R;

class ConditionImageGetter implements Html.ImageGetter {

    final ConditionHolder holder;
    final Resources resources;
    final int size;

    ConditionImageGetter(ConditionHolder holder, Resources resources, int size) {
        this.holder = holder;
        this.resources = resources;
        this.size = size;
    }

    @Override
    public Drawable getDrawable(String source) {
        Drawable drawable;
        if (TextUtils.equals(source, "0")) {
            drawable = IconFactory.loadDrawable(resources,
                    R.raw.ic_vertical_align_bottom, holder.color, size);
        } else {
            drawable = IconFactory.loadDrawable(resources,
                    R.raw.ic_vertical_align_top, holder.color, size);
        }
        // Html lays out an image by its bounds, so without them the icon would take no space.
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }
}
