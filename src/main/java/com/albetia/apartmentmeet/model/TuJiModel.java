/*
 * Wraps one thumb_img string for image display through HHSmallBigImageImp. The default-image and
 * big-image getters both return it, so small and large views show the same source.
 */
package com.albetia.apartmentmeet.model;

import com.albetia.hhbaseutils.imp.HHSmallBigImageImp;

import java.io.Serializable;

public class TuJiModel implements HHSmallBigImageImp, Serializable {
    private String thumb_img = "";

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    @Override
    public String getDefaultImage() {
        return thumb_img;
    }

    @Override
    public String getBigImage() {
        return thumb_img;
    }
}
