/*
 * Receiver registered by InstantService: actions its DaemonAlarm handles go there, and any other
 * action starts a fresh update with retry count zero.
 */
package main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class InstantServiceReceiver extends BroadcastReceiver {
   final InstantService service;
    
    InstantServiceReceiver(InstantService service) {
        this.service = service;
    }
    
    @Override
    public void onReceive(Context context , Intent intent) {
        App.logWithTag(InstantService.tag, "onReceive " + intent.getAction());
        if (!service.actionDispatcher.handleAction(intent.getAction(), intent)) {
            service.updateWeather(0);
        }
    }
}
