/*
 * Stores and reads string values by key in the app's default SharedPreferences, which are looked
 * up again from the given context on every call.
 */
package com.melvabex.batterysaver.saver.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharePrefrenceUtil {

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean isExit(Context context, String key) {
        return getPreferences(context).contains(key);
    }

    public static String getProperties(Context context, String key) {
        // Null when the key is absent.
        return getPreferences(context).getString(key, null);
    }

    public static void addPropties(Context context, String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getProperties call right after already sees the value.
        getPreferences(context).edit().putString(key, value).apply();
    }
}
