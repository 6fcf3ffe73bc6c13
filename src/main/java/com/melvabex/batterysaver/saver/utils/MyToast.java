/*
 * Thin wrappers around Toast that show a short message from a string or a string resource,
 * optionally using the application context captured when the class loads.
 */
package com.melvabex.batterysaver.saver.utils;

import android.content.Context;
import android.widget.Toast;

import com.melvabex.batterysaver.BatteryApplication;

public class MyToast {
    /**
     * Captured once during class initialization, so BatteryApplication must already have its
     * context when the text-only overload is first used.
     */
    private static Context context = BatteryApplication.getMyContext();
    public static void makeText(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }
    public static void makeText(Context context, int id) {
        Toast toast = Toast.makeText(context, context.getResources().getString(id), Toast.LENGTH_SHORT);
        toast.show();
    }
    public static void makeText(String text) {
        makeText(context,text);
    }
}
