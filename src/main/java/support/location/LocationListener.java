/*
 * Callback for code that wants a Location once one is delivered.
 */
package support.location;

import android.location.Location;

public interface LocationListener {

    void onLocationChanged(Location location);

}
