/*
 * Mutable option bag for one image load, with public fields and no accessors.
 */
package com.albetia.apartmentmeet.third.glide;

import android.widget.ImageView;

/**
 * 图片加载参数，宽高和默认图为0时表示未设置
 */
public class GlideImageParam {
    public ImageView imageView;
    public String imagePath;
    public int defaultImageId;
    public int widthDes;
    public int heightDes;
    /**
     * Only field with a non-zero default: a rectangle shape.
     */
    public GlideImageUtils.ImageShape imageShape = GlideImageUtils.ImageShape.RECTANGLE;
}
