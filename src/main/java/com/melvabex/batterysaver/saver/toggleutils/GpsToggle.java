/*
 * Listens for location provider changes and reports whether the GPS provider is enabled.
 */
package com.melvabex.batterysaver.saver.toggleutils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

public class GpsToggle implements ToggleService {
    private Context context;

    private LocationManager locationManager;

    private GpsChangedListener listener;

    private BroadcastReceiver gpsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (listener != null) {
                // The GPS state is read fresh from LocationManager, so a change to any other
                // provider also calls the listener, possibly with an unchanged value.
                listener.onGpsChanged(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
            }
        }
    };

    public GpsToggle(Context context) {
        this.context = context;
        // Looked up once and reused for every broadcast.
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        IntentFilter filter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
        context.registerReceiver(gpsReceiver, filter);
    }

    @Override
    public void unRegisterReceiver() {
        context.unregisterReceiver(gpsReceiver);
    }

    public void setListener(GpsChangedListener listener) {
        this.listener = listener;
    }

    public interface GpsChangedListener {
        void onGpsChanged(boolean opened);
    }
}
