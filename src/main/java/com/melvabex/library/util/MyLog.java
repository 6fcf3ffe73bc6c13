/*
 * Writes messages to Android's log under one tag at debug, info, warning and error levels, with an
 * optional Throwable for errors.
 */
package com.melvabex.library.util;

import android.util.Log;

/**
 * printf-style logger; also serves the app's MyLog and the common UtilLog callers.
 */
public class MyLog {
	private static final String TAG = "BatterySaver";

	private static String format(String fmt, Object... args) {
		// With no arguments the text is logged as given, so a literal % is harmless; with
		// arguments String.format applies, e.g. ("%s done", "scan") logs "scan done".
		return args == null || args.length == 0 ? fmt : String.format(fmt, args);
	}

	public static void d(String fmt, Object... args) {
		Log.d(TAG, format(fmt, args));
	}

	public static void i(String fmt, Object... args) {
		Log.i(TAG, format(fmt, args));
	}

	public static void w(String fmt, Object... args) {
		Log.w(TAG, format(fmt, args));
	}

	public static void e(String fmt, Object... args) {
		Log.e(TAG, format(fmt, args));
	}

	public static void e(Throwable t, String fmt, Object... args) {
		Log.e(TAG, format(fmt, args), t);
	}
}
