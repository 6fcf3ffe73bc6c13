/*
 * Reads the screen brightness setting through the activity's content resolver.
 */
package com.melvabex.batterysaver.saver.toggleutils;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;

/**
 * 屏幕亮度: 0 表示自动亮度
 */
public class ScreenLightToggle implements ToggleService {
    private Activity activity;

    public ScreenLightToggle(Activity activity) {
        this.activity = activity;
    }

    public int getCurrentScreentLight() {
        ContentResolver resolver = activity.getContentResolver();
        if (Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            // Automatic mode is reported as 0, separate from any manual level.
            return 0;
        }
        // Otherwise returns the stored manual brightness, or 0 when the setting is missing.
        return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    /**
     * Nothing is registered, so there is nothing to release.
     */
    @Override
    public void unRegisterReceiver() {
    }
}
