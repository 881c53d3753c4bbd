/*
 * Registers one static Android location listener for a chosen provider and fans each fix out to
 * the entries of LocationLoader.listeners; stopUpdates unregisters that same listener instance.
 */
package support.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;

/**
 * Requests fixes from one provider and hands each to every listener in LocationLoader.listeners.
 */
public class LocationUpdates {

    /**
     * Kept in a static field so stopUpdates removes the same listener that was registered.
     */
    private static final android.location.LocationListener fixListener = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Read on every fix, so a list set or replaced later is picked up; while it is null,
            // fixes are dropped.
            List listeners = LocationLoader.listeners;
            if (listeners == null) {
                return;
            }
            // Iterating under the list's lock means code that changes the list must lock on it
            // too; a listener that throws stops delivery to those after it.
            synchronized (listeners) {
                for (Object l : listeners) {
                    ((LocationListener) l).onLocationChanged(location);
                }
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * Fixes arrive on the main thread, at most one per ten minutes after the first.
     */
    public static void requestUpdates(Context context, String provider) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 600000 ms is the minimum time between fixes, 0 the minimum distance in metres, and the
        // main looper the thread that runs the callbacks.
        manager.requestLocationUpdates(provider, 600000L, 0, fixListener, Looper.getMainLooper());
    }

    public static void stopUpdates(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        manager.removeUpdates(fixListener);
    }
}
