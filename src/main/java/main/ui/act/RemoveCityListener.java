/*
 * Positive-button listener for the remove-city dialog. It holds the city captured when the dialog
 * was built, and on click Launcher removes that city from WeatherManager and redraws.
 */
package main.ui.act;

import android.content.DialogInterface;

import weather.model.Area;

final class RemoveCityListener implements DialogInterface.OnClickListener {

    private final Launcher launcher;
    private final Area city;

    private RemoveCityListener(Launcher launcher, Area city) {
        this.launcher = launcher;
        this.city = city;
    }

    public static DialogInterface.OnClickListener create(Launcher launcher, Area city) {
        return new RemoveCityListener(launcher, city);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        launcher.removeCity(city, dialog, which);
    }
}
