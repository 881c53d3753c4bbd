/*
 * Location listener passed to Launcher's requestLocation call; each fix goes to
 * onLocationReceived, which starts a weather load for it unless the location is null.
 */
package main.ui.act;

import android.location.Location;

import support.location.LocationListener;

final class LocationCallback implements LocationListener {

    private final Launcher launcher;

    private LocationCallback(Launcher launcher) {
        this.launcher = launcher;
    }

    public static LocationListener create(Launcher launcher) {
        return new LocationCallback(launcher);
    }

    @Override
    public void onLocationChanged(Location location) {
        launcher.onLocationReceived(location);
    }
}
