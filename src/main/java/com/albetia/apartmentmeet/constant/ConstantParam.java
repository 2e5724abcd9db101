/*
 * Holds the app's storage paths, all under one directory on external storage, and one shared
 * location callback slot.
 */
package com.albetia.apartmentmeet.constant;

import android.os.Environment;

import io.rong.imkit.RongIM;

/**
 * 缓存目录等常量
 */
public class ConstantParam {
    /**
     * Computed once when the class loads. The trailing slash lets the paths below be built by
     * plain concatenation.
     */
    public static final String BASE_CACHR_DIR = Environment.getExternalStorageDirectory() + "/apartmentmeet/";
    public static final String IMAGE_SAVE_CACHE = BASE_CACHR_DIR + "image/";
    public static final String LOG_SAVE_CACHE = BASE_CACHR_DIR + "log/";
    public static final String VIDEO_SAVE_CACHE = BASE_CACHR_DIR + "video/";
    /**
     * The downloaded APK file path, directly under the base directory.
     */
    public static final String APK_DOWNLOAD_PATH = BASE_CACHR_DIR + "apartmentmeet.apk";
    /**
     * 会话中发送位置时的回调，由地图页面选好位置后调用
     */
    public static RongIM.LocationProvider.LocationCallback callback;
}
