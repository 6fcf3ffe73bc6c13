/*
 * Converts sp to pixels, rounding half up: 14 sp at scaledDensity 2.75 is 38.5, plus 0.5 gives 39.
 */
package com.melvabex.batterysaver.saver.utils;

import android.content.Context;

public class Sp2Px {

    public static int sp2px(Context context, int spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
