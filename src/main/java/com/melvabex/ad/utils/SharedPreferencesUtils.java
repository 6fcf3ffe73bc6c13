/*
 * Stores the ad configuration as raw JSON in a private preferences file and parses it back into
 * AdConfigBean with Gson.
 */
package com.melvabex.ad.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.melvabex.ad.bean.AdConfigBean;

public class SharedPreferencesUtils {

    private static final String PREFS_NAME = "ad_config";
    private static final String KEY_AD_CONFIG = "ad_config_json";

    public static void saveAdConfig(Context context, String json) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_AD_CONFIG, json).apply();
    }

    public static AdConfigBean getAdConfigBean(Context context) {
        String json = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_AD_CONFIG, null);
        // With nothing saved, json is null and Gson returns null, so callers must check the
        // result.
        return new Gson().fromJson(json, AdConfigBean.class);
    }
}
