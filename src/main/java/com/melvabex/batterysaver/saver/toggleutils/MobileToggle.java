/*
 * Listens for connectivity changes and reports the mobile data status that NetWorkUtils computes
 * from the ConnectivityManager.
 */
package com.melvabex.batterysaver.saver.toggleutils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.melvabex.batterysaver.saver.utils.NetWorkUtils;

public class MobileToggle implements ToggleService {
    private Context context;

    private ConnectivityManager connectivityManager;

    private MobileChangedListener listener;

    private BroadcastReceiver mobileReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (listener != null) {
                // The status is re-read on each broadcast rather than taken from the intent, so a
                // Wi-Fi change also calls the listener, possibly with the same mobile state.
                listener.onMobileChanged(context, intent, NetWorkUtils.getMobileDataStatus(connectivityManager));
            }
        }
    };

    public MobileToggle(Context context) {
        this.context = context;
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The legacy connectivity action, received here because it is registered at runtime.
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(mobileReceiver, filter);
    }

    @Override
    public void unRegisterReceiver() {
        context.unregisterReceiver(mobileReceiver);
    }

    public void setListener(MobileChangedListener listener) {
        this.listener = listener;
    }

    public interface MobileChangedListener {
        void onMobileChanged(Context context, Intent intent, boolean open);
    }
}
