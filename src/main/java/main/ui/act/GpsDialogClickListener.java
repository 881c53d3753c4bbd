/*
 * Click listener for the positive button of the GPS tip dialog; the click goes to Launcher, which
 * opens the system location source settings screen.
 */
package main.ui.act;

import android.content.DialogInterface;

final class GpsDialogClickListener implements DialogInterface.OnClickListener {

    private final Launcher launcher;

    private GpsDialogClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    public static DialogInterface.OnClickListener create(Launcher launcher) {
        return new GpsDialogClickListener(launcher);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        launcher.openLocationSettings(dialog, which);
    }
}
