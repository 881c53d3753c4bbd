/*
 * Splash screen: it draws the app icon at 144 dp, sets the theme text color on its two labels, and
 * shows an HTML tagline from the config, or a bundled string when the config gives none. The hide
 * task is posted on the icon view with a two-second delay on each resume and removed on pause, so
 * leaving and returning restarts the wait. openMainAndFinish starts the main screen before
 * offering the rate prompt and finishing.
 */
package main.ui.act;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.picture.IconFactory;

import main.InstantService;
import main.ui.MainActivity;
import main.weather.AppRater;
import main.weather.ConfigHelper;

import me.yourbay.weather.R;

import support.ui.ThemeColors;
import support.util.UiUtils;
import support.util.ViewUtils;

public class Splash extends MainActivity {

    private View iconView;
    /**
     * Posted on iconView; the same instance is removed on both pause and resume, so at most one
     * copy is pending.
     */
    private Runnable hideTask = SplashTask.create(this);

    /**
     * Opens the main screen first, so the rate prompt shows on the screen that stays.
     */
    final void openMainAndFinish() {
        startActivity(new Intent(this, Launcher.class));
        AppRater.show(this, null);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setupWindow(this);
        super.onCreate(savedInstanceState);
        InstantService.refresh();

        setContentView(R.layout.activity_splash);
        ImageView iv = (ImageView) findViewById(R.id.iv_icon);
        // Loaded from raw vector data at 144 dp; the third argument, which ConditionHolder uses
        // for the tint color, is 0 here.
        Drawable icon = IconFactory.loadDrawable(getResources(), R.raw.lite_weather_icon, 0,
                UiUtils.dpToPx(144));
        iv.setImageDrawable(icon);
        iconView = iv;

        TextView tv = (TextView) findViewById(R.id.tv_power_by);
        tv.setTextColor(ThemeColors.textColor);

        String inspire = ConfigHelper.getInspire();
        // A null or empty config tagline falls back to the bundled string; either one is rendered
        // as HTML.
        if (TextUtils.isEmpty(inspire)) {
            inspire = getString(R.string.power_to_inspire);
        }
        tv.setText(Html.fromHtml(inspire));

        tv = (TextView) findViewById(R.id.tv_app_name);
        tv.setTextColor(ThemeColors.textColor);
    }

    @Override
    public void onPause() {
        super.onPause();
        iconView.removeCallbacks(hideTask);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing first keeps a repeated resume from queueing a second hide task.
        iconView.removeCallbacks(hideTask);
        ViewUtils.postDelayedCompat(2000, iconView, hideTask);
    }
}
