/*
 * Converts dp and sp to whole pixels using the display's density factors, rounded to the nearest
 * pixel.
 */
package com.albetia.hhbaseutils;

import android.content.Context;

/**
 * 尺寸单位转换
 */
public class HHDensityUtils {
    /**
     * dp转为px
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 12dp at density 1.33 is 15.96,
        // plus 0.5 is 16.46, which casts to 16.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * sp转为px
     */
    public static int sp2px(Context context, float spValue) {
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity also follows the user's font size setting, unlike density.
        return (int) (spValue * scale + 0.5f);
    }
}
