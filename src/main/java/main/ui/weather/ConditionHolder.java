/*
 * Fills the condition part of a weather card: city name with a location or city icon, condition
 * text and large icon, current temperature, high and low with arrow icons, and relative update
 * time. All colors come from the theme text color captured at construction. bind always sets the
 * location icon but changes the name or the weather fields only for non-null input, so a null
 * keeps the previous values.
 */
package main.ui.weather;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.picture.IconDrawable;
import app.picture.IconFactory;

import main.util.IconImageGetter;
import main.util.RelativeTime;

import main.weather.WeatherIconMapper;

import me.yourbay.weather.R;

import support.graphics.PathDrawable;
import support.ui.BaseHolder;
import support.ui.ThemeColors;
import support.util.ColorUtils;
import support.util.UiUtils;

import weather.model.Area;
import weather.model.WeatherInfo;

public class ConditionHolder extends BaseHolder {

    private TextView conditionText;
    private TextView cityName;
    private TextView maxMinText; // text view max/min tempe
    private ImageView conditionIcon;
    private TextView currentTempText; // text view current tempe
    private TextView updateTimeText;

    /**
     * Package-visible so ConditionImageGetter tints the arrow icons with the same color.
     */
    int color = ThemeColors.textColor;

    /**
     * Two inline images, sources '0' and '1', each followed by text; ConditionImageGetter maps '0'
     * to the bottom arrow and any other source to the top arrow.
     */
    private final String imageFormat = "<img src='0'/>%s<img src='1'/>%s";

    public ConditionHolder(View root) {
        super(root);
        conditionText = (TextView) findView(R.id.tv_condition);
        cityName = (TextView) findView(R.id.tv_city_name);
        maxMinText = (TextView) findView(R.id.tv_max_min_tempe);

        conditionIcon = (ImageView) findView(R.id.iv_condition);
        currentTempText = (TextView) findView(R.id.tv_current_tempe);
        updateTimeText = (TextView) findView(R.id.tv_update_time);

        conditionText.setTextColor(color);
        cityName.setTextColor(color);
        maxMinText.setTextColor(color);

        currentTempText.setTextColor(color);
        updateTimeText.setTextColor(ColorUtils.withAlphaFraction(color, 0.9F));

        // Both show 'n/a' until bind receives weather.
        setMaxMin("n/a", "n/a");
    }

    private void setMaxMin(final String maxTempe, final String minTempe) {
        // Arrow icons are 24 dp; fromHtml asks this getter for each img tag it meets.
        Html.ImageGetter imageGetter = new ConditionImageGetter(this,
                getResources(), UiUtils.dpToPx(24));
        // Two spaces separate the high value from the second arrow; for high 30 and low 20 the
        // line reads: arrow, 30, two spaces, arrow, 20.
        String tempeText = maxTempe + "  ";
        Spanned source = Html.fromHtml(String.format(imageFormat, tempeText, minTempe), imageGetter, null);
        maxMinText.setText(source);
    }

    private void setLocationIcon(boolean isCurrent) {
        int resId = isCurrent ? R.raw.ic_location : R.raw.ic_location_city;
        IconDrawable drawable = IconFactory.loadDrawable(getResources(), resId, color, UiUtils.dpToPx(24));
        cityName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    private void setCondition(int condition) {
        // The condition code as a string is the key for both the translated text and the icon.
        String conditionString = String.valueOf(condition);
        conditionText.setText(WeatherIconMapper.getTranslation(conditionString));

        PathDrawable drawable = IconImageGetter.loadIcon(conditionString);
        // An unknown code gives no drawable, and setImageDrawable(null) then clears the icon.
        if (drawable != null) {
            int size = UiUtils.dpToPx(130);
            drawable.setColor(color).setSize(size, size);
        }
        conditionIcon.setImageDrawable(drawable);
    }

    public void bind(Area city, WeatherInfo weather, boolean isCurrentLocation) {
        setLocationIcon(isCurrentLocation);
        if (city != null) {
            cityName.setText(city.name);
        }

        if (weather != null) {
            setCondition(weather.getCode());
            currentTempText.setText(weather.getTemperature().trim());

            setMaxMin(weather.getHigh(), weather.getLow());
            // The text is rebuilt on each bind: the label is set, then ': ' and the relative time
            // are appended.
            updateTimeText.setText(R.string.update_time);
            updateTimeText.append(": ");
            updateTimeText.append(RelativeTime.formatRelativeTime(weather.getTimestamp()));
        }
    }
}
