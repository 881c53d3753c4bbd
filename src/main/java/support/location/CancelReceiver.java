/*
 * Handles the cancel-location broadcast, which LocationLoader.start registers it for, and stops
 * location updates through the application context.
 */
package support.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CancelReceiver extends BroadcastReceiver {

	final LocationLoader loader;

	CancelReceiver(LocationLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("me.yourbay.weather.action.CANCEL_LOCATION_UPDATE".equals(intent.getAction())) {
			LocationUpdates.stopUpdates(context.getApplicationContext());
		}
	}
}
