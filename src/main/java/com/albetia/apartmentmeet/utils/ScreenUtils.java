/*
 * Looks up the platform dimension navigation_bar_height by name; getIdentifier returns 0 when no
 * such resource exists, which yields 0.
 */
package com.albetia.apartmentmeet.utils;

import android.content.Context;
import android.content.res.Resources;

public class ScreenUtils {
    /**
     * 底部导航栏的高度（px），没有时为0
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
