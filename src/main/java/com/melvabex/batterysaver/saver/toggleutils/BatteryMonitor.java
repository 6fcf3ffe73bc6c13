/*
 * Listens for battery changed, low and okay broadcasts from construction until unRegisterReceiver.
 * Each broadcast goes to the matching listener method. Changed broadcasts are first turned into a
 * BatteryModel.
 */
package com.melvabex.batterysaver.saver.toggleutils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.melvabex.batterysaver.saver.model.BatteryModel;

public class BatteryMonitor implements ToggleService {
    private Context context;

    private BatterChangeListener listener;

    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive before setListener are dropped.
            if (listener != null) {
                String action = intent.getAction();
                if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                    listener.onBatteryChanged(context, intent, new BatteryModel(intent));
                } else if (Intent.ACTION_BATTERY_LOW.equals(action)) {
                    listener.onBatterLow(context, intent);
                } else if (Intent.ACTION_BATTERY_OKAY.equals(action)) {
                    listener.onBatterOkay(context, intent);
                }
            }
        }
    };

    public BatteryMonitor(Context context) {
        this.context = context;
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_BATTERY_LOW);
        filter.addAction(Intent.ACTION_BATTERY_OKAY);
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state at
        // once; since no listener can be set yet, that first state is lost.
        context.registerReceiver(batteryReceiver, filter);
    }

    @Override
    public void unRegisterReceiver() {
        // Unregistering a second time throws IllegalArgumentException.
        context.unregisterReceiver(batteryReceiver);
    }

    public void setListener(BatterChangeListener listener) {
        this.listener = listener;
    }

    public interface BatterChangeListener {
        void onBatteryChanged(Context context, Intent intent, BatteryModel batteryModel);

        void onBatterLow(Context context, Intent intent);

        void onBatterOkay(Context context, Intent intent);
    }
}
