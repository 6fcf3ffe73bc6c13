/*
 * Turns a Drawable or an image URL into a Bitmap.
 */
package com.melvabex.library.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.net.URL;

public class BitmapAndDrawable {

	public static Bitmap bitmapFromDrawable(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// A drawable without an intrinsic size reports -1, which becomes 1 and gives a 1 x 1
		// bitmap; drawing also leaves the drawable's bounds set to this size.
		int width = Math.max(drawable.getIntrinsicWidth(), 1);
		int height = Math.max(drawable.getIntrinsicHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	public static Bitmap bitmapFromUrl(String url) {
		try {
			// Blocks the calling thread on the network; any failure is logged with the URL and
			// gives null, and so does data that BitmapFactory cannot decode.
			InputStream in = new URL(url).openStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			MyLog.e(e, "<bitmapFromUrl> %s", url);
			return null;
		}
	}
}
