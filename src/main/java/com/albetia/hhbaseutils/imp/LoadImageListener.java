/*
 * Callbacks for an image load: one receives a width and height, the other receives the resulting
 * bitmap.
 */
package com.albetia.hhbaseutils.imp;

import android.graphics.Bitmap;

/**
 * 图片加载完成的回调
 */
public interface LoadImageListener {
    void onSizeChangedListener(int width, int height);

    void onGetBitmap(Bitmap bitmap);
}
