/*
 * Builds the fixed path pic.jpg in the app's private files directory, so every call names the same
 * file.
 */
package com.albetia.apartmentmeet.utils;

import android.content.Context;

import java.io.File;

public class FileUtil {
    /**
     * 拍照识别时保存照片的文件
     */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
