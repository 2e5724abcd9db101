/*
 * Both methods only forward to UserInfoUtils, so a value stored here reads back through either
 * class with the same key.
 */
package com.albetia.apartmentmeet.utils;

import android.content.Context;

/**
 * 保存和读取字符串配置，与UserInfoUtils使用同一个配置文件
 */
public class SharedPreferenceUtil {

    public static void setString(Context context, String key, String value) {
        UserInfoUtils.saveUserInfo(context, key, value);
    }

    public static String getString(Context context, String key) {
        return UserInfoUtils.getUserInfo(context, key);
    }
}
