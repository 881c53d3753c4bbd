/*
 * Fills the wind and humidity part of a card: speed, direction, humidity percent, pressure and a
 * small condition icon. Each field is updated only when its part of the weather is present, so a
 * missing part keeps the old text.
 */
package main.ui.weather;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import main.util.IconImageGetter;

import me.yourbay.weather.R;

import support.graphics.PathDrawable;
import support.ui.BaseHolder;
import support.ui.ThemeColors;
import support.util.UiUtils;

import weather.model.WeatherInfo;

public class WindHolder extends BaseHolder {

    private ImageView iconView;
    private TextView windText;
    private TextView pressureText;
    private TextView humidityText;
    private TextView directionText;
    private int color = ThemeColors.textColor;

    private WeatherInfo info;

    public WindHolder(View root) {
        super(root);
        iconView = (ImageView) findView(R.id.v_icon);
        windText = (TextView) findView(R.id.tv_wind);
        pressureText = (TextView) findView(R.id.tv_pressure);
        humidityText = (TextView) findView(R.id.tv_humidity);
        directionText = (TextView) findView(R.id.tv_wind_direction);

        windText.setTextColor(color);
        humidityText.setTextColor(color);
        directionText.setTextColor(color);
    }

    public void bind(WeatherInfo weather) {
        this.info = weather;
        // A null weather changes nothing on screen.
        if (weather != null) {
            if (weather.wind != null) {
                windText.setText(weather.wind.getSpeed());
                directionText.setText(weather.wind.getDirection());
            }
            if (weather.humidity != null) {
                humidityText.setText(weather.humidity.getPercentText());
                // Pressure is shown as its plain String.valueOf text.
                pressureText.setText(String.valueOf(weather.humidity.getPressure()));
            }

            String conditionString = String.valueOf(weather.getCode());
            PathDrawable pathDrawable = IconImageGetter.loadIcon(conditionString);
            // An unknown condition code clears the icon instead of leaving the previous one.
            if (pathDrawable == null) {
                iconView.setImageDrawable(null);
            } else {
                // The icon is tinted and sized to 40 dp before it is set.
                int size = UiUtils.dpToPx(40);
                pathDrawable.setColor(color).setSize(size, size);
                iconView.setImageDrawable(pathDrawable);
            }
        }
    }
}
