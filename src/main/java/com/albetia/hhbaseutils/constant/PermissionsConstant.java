/*
 * Groups Android dangerous-permission names into string arrays, one per feature, so each feature's
 * set can be handled as a single array.
 */
package com.albetia.hhbaseutils.constant;

import android.Manifest;

/**
 * The fields are public, static and not final, so any caller can reassign an array or overwrite
 * its elements, and that change is seen by every other user.
 */
public class PermissionsConstant {

    // Dangerous 权限,需要动态申请
    //基础通用权限:外部文件系统和定位权限
    public static String[] PERMISSIONS_BASE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION

    };
    //存储卡权限
    public static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE

    };

    public static String[] PERMISSIONS_CAMERA_AND_STORAGE = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static String[] PERMISSIONS_AUDIO_AND_STORAGE = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Unlike the camera and audio sets, this one holds only the write storage permission, not the
     * read one.
     */
    public static String[] PERMISSIONS_VIDEO_AND_STORAGE = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Kept as a one-element array so it has the same form as the multi-permission groups.
     */
    public static String[] PERMISSIONS_LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    public static String[] PERMISSIONS_CAMERA = {
            Manifest.permission.CAMERA,
    };
    /**
     * 拨打电话权限.
     */
    public static String[] PERMISSIONS_PHONE = {
            Manifest.permission.CALL_PHONE,
    };

   //读取通讯录权限.
    public static String[] PERMISSIONS_CONTACTS_READ = {
            Manifest.permission.READ_CONTACTS,
    };

}
