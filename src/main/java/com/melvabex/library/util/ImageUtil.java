/*
 * Scales a bitmap to an exact width and height with filtering, without keeping the aspect ratio.
 */
package com.melvabex.library.util;

import android.graphics.Bitmap;

public class ImageUtil {

	public static Bitmap getSpecialBitmap(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
