/*
 * Reads the current system state of each quick toggle on demand. It uses the application context
 * from BatteryApplication for settings and system services. Vibrate, GPS and screen timeout are
 * delegated to ShortcutUtilities. Nothing is cached; each call queries again.
 */
package com.melvabex.batterysaver.saver.config;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.melvabex.batterysaver.BatteryApplication;
import com.melvabex.batterysaver.saver.utils.NetWorkUtils;
import com.melvabex.batterysaver.saver.utils.ShortcutUtilities;

/**
 * 各开关的当前系统状态
 */
public class ToggleConfig {

    private static ContentResolver getResolver() {
        // Relies on BatteryApplication.onCreate having stored the context; earlier calls throw
        // NullPointerException.
        return BatteryApplication.getMyContext().getContentResolver();
    }

    public static boolean isAirplan() {
        // A missing setting reads as 0; only the value 1 counts as on.
        return Settings.System.getInt(getResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1;
    }

    public static boolean isMobileData() {
        return NetWorkUtils.getMobileDataStatus((ConnectivityManager) BatteryApplication.getMyContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    public static boolean isVibrate() {
        return ShortcutUtilities.getInstance().isVibrateOn();
    }

    public static boolean isGps() {
        return ShortcutUtilities.getInstance().getGpsState();
    }

    public static boolean isBlueTooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device without Bluetooth has no default adapter and reports false.
        return adapter != null && adapter.isEnabled();
    }

    public static boolean isRotation() {
        return Settings.System.getInt(getResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    public static int getScreentOutTime() {
        return ShortcutUtilities.getInstance().getScreenLockTimeout();
    }
}
