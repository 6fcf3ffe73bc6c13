/*
 * Passes Wi-Fi on/off broadcasts to a listener and lets callers read or switch the Wi-Fi radio.
 * The constructor gets the Wi-Fi service and registers the receiver, so state changes reach the
 * listener until unRegisterReceiver removes it. When setWifiEnable actually changes the state,
 * that change arrives back through the same receiver.
 */
package com.melvabex.batterysaver.saver.toggleutils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

public class WifiToggle implements ToggleService {

    private Context context;

    private WifiManager wifiManager;

    private WifiChanged listener;

    /**
     * The intent is passed on unchanged, so the listener reads the new Wi-Fi state from its
     * extras; with no listener set the broadcast is ignored.
     */
    private BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (listener != null) {
                listener.onWifiChanged(context, intent);
            }
        }
    };

    public WifiToggle(Context context) {
        this.context = context;
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        IntentFilter filter = new IntentFilter("android.net.wifi.WIFI_STATE_CHANGED");
        context.registerReceiver(wifiReceiver, filter);
    }

    public boolean getWifiState() {
        return wifiManager.isWifiEnabled();
    }


    /**
     * Calls the manager only when the requested state differs from the current one, e.g. asking to
     * enable while Wi-Fi is already on does nothing.
     */
    public void setWifiEnable(boolean enable) {
        if (enable) {
            if (!wifiManager.isWifiEnabled()) {
                wifiManager.setWifiEnabled(true);
            }
        } else {
            if (wifiManager.isWifiEnabled()) {
                wifiManager.setWifiEnabled(false);
            }
        }
    }

    public void setListener(WifiChanged listener) {
        this.listener = listener;

    }

    public interface WifiChanged {
        void onWifiChanged(Context context, Intent intent);
    }

    /**
     * Must run once per instance to balance the registration done in the constructor.
     */
    @Override
    public void unRegisterReceiver() {
        if (context != null && wifiReceiver != null) {
            context.unregisterReceiver(wifiReceiver);
        }
    }
}
