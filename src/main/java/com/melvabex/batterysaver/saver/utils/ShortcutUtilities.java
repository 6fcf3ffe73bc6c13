/*
 * Reads vibrate mode and GPS state, and reads or writes the screen-off timeout, each time through
 * the context that BatteryApplication.getMyContext() returns. One lazily created instance is
 * shared through getInstance.
 */
package com.melvabex.batterysaver.saver.utils;

import android.content.Context;
import android.location.LocationManager;
import android.media.AudioManager;
import android.provider.Settings;

import com.melvabex.batterysaver.BatteryApplication;

/**
 * 读写系统设置: 振动, GPS, 屏幕超时
 */
public class ShortcutUtilities {
    private static ShortcutUtilities instance;

    public static ShortcutUtilities getInstance() {
        if (instance == null) {
            instance = new ShortcutUtilities();
        }
        return instance;
    }

    public boolean isVibrateOn() {
        AudioManager audioManager = (AudioManager) BatteryApplication.getMyContext().getSystemService(Context.AUDIO_SERVICE);
        // Only vibrate mode counts; the silent and normal ringer modes both give false.
        return audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE;
    }

    public boolean getGpsState() {
        LocationManager locationManager = (LocationManager) BatteryApplication.getMyContext().getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public int getScreenLockTimeout() {
        // The timeout is in milliseconds; 0 comes back when the setting is absent.
        return Settings.System.getInt(BatteryApplication.getMyContext().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0);
    }

    public boolean setScreenLockTimeout(int timeout) {
        // Writing system settings needs the app to have write-settings access; the result is
        // putInt's success flag.
        return Settings.System.putInt(BatteryApplication.getMyContext().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, timeout);
    }
}
