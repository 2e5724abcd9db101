/*
 * Exposes two strings for one image, a default (small) one and a big one, for use in image
 * browsing.
 */
package com.albetia.hhbaseutils.imp;

/**
 * 有小图和大图的图片信息，图片浏览时使用
 */
public interface HHSmallBigImageImp {
    String getDefaultImage();

    String getBigImage();
}
