/*
 * Measures and empties a cache directory on background threads and shows the size in a TextView.
 * One shared instance holds a main-looper Handler, and every view update and toast is posted
 * through it because the file work runs off the main thread. clear deletes the files first and
 * then measures the same directory again, so the view shows what remains.
 */
package com.albetia.apartmentmeet.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.hhbaseutils.HHTipUtils;

import java.io.File;

/**
 * 缓存大小的计算与清除，在子线程中进行，结果显示到textView
 */
public class ClearUtils {
    private static ClearUtils mInstance;
    /**
     * Bound to the main looper, so work posted from the worker threads touches views on the UI
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static ClearUtils getInstance() {
        if (mInstance == null) {
            mInstance = new ClearUtils();
        }
        return mInstance;
    }

    public void getCacheSize(final String dirPath, final TextView textView, final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                showSize(getSize(new File(dirPath)), textView, context);
            }
        }).start();
    }

    /**
     * 删除目录下的所有文件，保留目录本身
     *
     * @param showTip 完成后是否提示
     */
    public void clear(final String dirPath, final TextView textView, final Context context, final boolean showTip) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = new File(dirPath);
                // Only files are deleted and subdirectories are kept, so the size shown after
                // clearing can be 0 while empty folders remain.
                deleteFiles(dir);
                showSize(getSize(dir), textView, context);
                if (showTip) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            HHTipUtils.getInstance().showToast(context, R.string.clear_suc);
                        }
                    });
                }
            }
        }).start();
    }

    private void showSize(final long size, final TextView textView, final Context context) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Formatter.formatFileSize turns the byte count into readable text with a unit
                // such as kB or MB.
                textView.setText(Formatter.formatFileSize(context, size));
            }
        });
    }

    /**
     * Sums file lengths recursively. A directory that is missing or cannot be listed adds 0,
     * because listFiles then returns null.
     */
    private long getSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    private void deleteFiles(File dir) {
        // A missing or unlistable directory simply returns and nothing is deleted.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteFiles(child);
            } else {
                child.delete();
            }
        }
    }
}
