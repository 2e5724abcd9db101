/*
 * Small file-system helpers: an existence check, directory creation, and saving a Bitmap as JPEG.
 * saveBitmap creates the target's parent directories through createDir.
 */
package com.albetia.hhbaseutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件操作
 */
public class HHFileUtils {
    /**
     * 文件或目录是否存在
     */
    public static boolean isFileExist(String path) {
        // Null or empty paths count as not existing.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * 创建目录（包括不存在的上级目录）
     */
    public static boolean createDir(String path) {
        File dir = new File(path);
        // True if the directory already exists or was created with its parents; false if the path
        // is an existing file or creation fails.
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * 把图片按质量（0-100）保存为JPEG文件
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String path, int quality) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            // The result is ignored; if creation failed, opening the stream throws and the method
            // returns false.
            createDir(file.getParent());
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Returns compress's own result, and the stream closes on return.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            HHLog.i("HHFileUtils", "saveBitmap", e);
            return false;
        }
    }
}
