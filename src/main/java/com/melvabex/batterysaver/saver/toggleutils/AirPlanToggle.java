/*
 * Registers for airplane mode changes as soon as it is built and forwards each new state to the
 * listener, if one is set. unRegisterReceiver must be called to stop it.
 */
package com.melvabex.batterysaver.saver.toggleutils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class AirPlanToggle implements ToggleService {
    private Context context;

    private AirPlanListener listener;

    private BroadcastReceiver airPlanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (listener != null) {
                // The broadcast's state extra carries the new mode; a missing extra reads as off.
                listener.onAirplanChanged(context, intent, intent.getBooleanExtra("state", false));
            }
        }
    };

    public AirPlanToggle(Context context) {
        this.context = context;
        IntentFilter filter = new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        // Registering in the constructor means every instance needs a matching unRegisterReceiver,
        // or the context keeps the receiver.
        context.registerReceiver(airPlanReceiver, filter);
    }

    @Override
    public void unRegisterReceiver() {
        context.unregisterReceiver(airPlanReceiver);
    }

    public void setListener(AirPlanListener listener) {
        this.listener = listener;
    }

    public interface AirPlanListener {
        void onAirplanChanged(Context context, Intent intent, boolean opened);
    }
}
