/*
 * Watches Bluetooth adapter state broadcasts from construction and tells the listener whether the
 * adapter is now on.
 */
package com.melvabex.batterysaver.saver.toggleutils;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class BlueToothToggle implements ToggleService {
    private Context context;

    private BlueToothChangedListener listener;

    private BroadcastReceiver blueToothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (listener != null) {
                // A missing extra defaults to STATE_OFF.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                // Only STATE_ON counts as on, so turning on sends false for STATE_TURNING_ON and
                // then true. Turning off sends false twice.
                listener.blueToothChanged(context, intent, state == BluetoothAdapter.STATE_ON);
            }
        }
    };

    public BlueToothToggle(Context context) {
        this.context = context;
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(blueToothReceiver, filter);
    }

    @Override
    public void unRegisterReceiver() {
        context.unregisterReceiver(blueToothReceiver);
    }

    public void setListener(BlueToothChangedListener listener) {
        this.listener = listener;
    }

    public interface BlueToothChangedListener {
        void blueToothChanged(Context context, Intent intent, boolean havebluetooth);
    }
}
