/*
 * Switches the Wi-Fi and Bluetooth radios on or off through the platform managers. The WifiManager
 * is fetched once when the class loads, so the application context must already be available
 * before any method here runs. The change methods read the current state and request the opposite
 * one.
 */
package com.melvabex.batterysaver.saver.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiManager;

import com.melvabex.batterysaver.BatteryApplication;

/**
 * 切换蓝牙和wifi
 */

public class ToggleUtils {

    private static WifiManager mWm = (WifiManager) BatteryApplication.getMyContext().getApplicationContext()
            .getSystemService(Context.WIFI_SERVICE);

    /**
     * 打开或者关闭wifi
     */
    public static void setWifi(boolean is_open) {
        if (is_open) {
            if (!mWm.isWifiEnabled()) {
                mWm.setWifiEnabled(true);
            }
        } else {
            if (mWm.isWifiEnabled()) {
                mWm.setWifiEnabled(false);
            }
        }
    }

    /**
     * 获取当前wifi的开关状态
     */
    public static boolean wifiEnable() {
        return mWm.isWifiEnabled();
    }

    /**
     * 打开或者关闭蓝牙
     */
    public static void changeBlueToothState() {
        BluetoothAdapter mBlue = BluetoothAdapter.getDefaultAdapter();
        if (mBlue == null) {
            return;
        }
        int state = mBlue.getState();
        // Only the settled off and on states flip; while the adapter is turning on or off the call
        // does nothing.
        if (state == BluetoothAdapter.STATE_OFF) {
            mBlue.enable();
        } else if (state == BluetoothAdapter.STATE_ON) {
            mBlue.disable();
        }
    }

    /**
     * 打开或者关闭wifi
     */
    public static void changeWifiState() {

        if (wifiEnable()) {
            setWifi(false);
        } else {
            setWifi(true);
        }
    }
}
