/*
 * Keeps one shared loader that answers location requests from the last known fix. It asks
 * LocationUpdates for fresh updates when that fix is missing, too coarse or too old. start must
 * run first: it stores the application context, registers the cancel receiver once and makes an
 * initial request. stop stops updates, unregisters the receiver and drops the shared instance.
 */
package support.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import support.util.PackageUtils;

public class LocationLoader {

    private static final String TAG = "LocationLoader";

    private BroadcastReceiver cancelReceiver;

    /**
     * Set only by the first start call; requestLocation uses it directly, so calling that before
     * start fails on a null context.
     */
    private Context context;

    private Criteria criteria;

    private static LocationLoader instance;

    /**
     * Static list of listeners waiting for a fresh fix; it is created on the first due request and
     * locked on itself when adding.
     */
    static List listeners;

    private LocationLoader() {
        cancelReceiver = new CancelReceiver(this);

        // Low power, coarse accuracy and no cost; getBestProvider is called with enabledOnly true,
        // so only enabled providers can match.
        criteria = new Criteria();
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setCostAllowed(false);
    }

    // Falls back to the next provider only when the previous lookup throws.
    public static Location findLastKnownLocation(LocationManager manager) {
        Location lastKnown = null;
        if (manager != null) {
            try {
                lastKnown = manager.getLastKnownLocation("passive");
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    lastKnown = manager.getLastKnownLocation("fused");
                } catch (Exception fusedError) {
                    fusedError.printStackTrace();
                    try {
                        lastKnown = manager.getLastKnownLocation("gps");
                    } catch (Exception gpsError) {
                        gpsError.printStackTrace();
                        try {
                            lastKnown = manager.getLastKnownLocation("network");
                        } catch (Exception networkError) {
                            networkError.printStackTrace();
                        }
                    }
                }
            }
        }
        return lastKnown;
    }

    public static LocationLoader getInstance() {
        // Built lazily on first use; stop resets it to null, so the next call creates a loader
        // with new criteria and a new receiver.
        if (instance == null) {
            synchronized (LocationLoader.class) {
                if (instance == null) {
                    instance = new LocationLoader();
                }
            }
        }
        return instance;
    }

    private static void log(String message) {
        Log.d(LocationLoader.class.getSimpleName(), message);
    }

    public static boolean isLocationEnabled(Context context) {
        if (context != null) {
            LocationManager locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            // Only gps and network are checked, so passive or fused alone count as disabled.
            return locationManager.isProviderEnabled("gps") || locationManager.isProviderEnabled("network");
        }
        return false;
    }

    private boolean isGooglePlayServicesAvailable() {
        return PackageUtils.isPackageInstalled(context, "com.google.android.gms");
    }

    public Location requestLocation(LocationListener l) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location cached = findLastKnownLocation(manager);
        Log.i(TAG, "getLocation " + cached);
        if (cached != null) {
            // Accuracy is a radius in metres; a 60000 m fix is discarded here and forces a request
            // below.
            if (cached.getAccuracy() > 50000) {
                cached = null;
            }
        }

        // Request fresh updates when there is no usable fix or it is older than ten minutes.
        boolean shouldRequest = cached == null;
        if (cached != null) {
            // A fix taken 11 minutes ago gives 660000 ms, which is above 600000, so updates are
            // requested but that stale fix is still returned.
            shouldRequest = (System.currentTimeMillis() - cached.getTime()) > 600000L;
        }
        if (shouldRequest) {
            String providerName = manager.getBestProvider(criteria, true);
            // When no enabled provider matches the criteria, nothing is requested, yet the
            // listener is still queued below.
            if (TextUtils.isEmpty(providerName)) {
                Log.e(TAG, "No available location providers matching criteria.");
            } else {
                // When that package is installed, a gps pick is skipped and no update request is
                // made, though the listener is still added.
                if (isGooglePlayServicesAvailable() && providerName.equals("gps")) {
                    Log.i(TAG, "Google Play Services available; Ignoring GPS provider.");
                } else {
                    LocationUpdates.requestUpdates(context, providerName);
                }
            }
            if (listeners == null) {
                listeners = new ArrayList();
            }
            // Listeners are kept only when a request is due; with a fresh fix the caller relies on
            // the return value.
            if (l != null) {
                synchronized (listeners) {
                    listeners.add(l);
                }
            }
        }
        return cached;
    }

    public boolean start(Context context) {
        // Only the first call sets the context and registers the receiver, so repeated starts do
        // not register twice.
        if (this.context == null) {
            this.context = context.getApplicationContext();
            this.context.registerReceiver(cancelReceiver, new IntentFilter("me.yourbay.weather.action.CANCEL_LOCATION_UPDATE"));
        }
        requestLocation(null);
        return isLocationEnabled(this.context);
    }

    public void stop() {
        if (context != null) {
            // An exception in any step skips the remaining ones, leaving the shared instance in
            // place.
            try {
                LocationUpdates.stopUpdates(context);
                context.unregisterReceiver(cancelReceiver);
                criteria = null;
                instance = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
