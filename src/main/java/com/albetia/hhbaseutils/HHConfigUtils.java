/*
 * Stores one string under key in a private SharedPreferences file named fileName.
 */
package com.albetia.hhbaseutils;

import android.content.Context;

/**
 * 配置信息的保存
 */
public class HHConfigUtils {
    /**
     * 在名为fileName的SharedPreferences中保存一项配置
     */
    public static void setConfigInfo(Context context, String fileName, String key, String value) {
        // apply writes to disk in the background, while the new value can be read at once.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
