/*
 * Wraps a single image address and returns the same big_img value for both the default and the big
 * image of HHSmallBigImageImp, so no separate small image is kept.
 */
package com.albetia.apartmentmeet.model;

import com.albetia.hhbaseutils.imp.HHSmallBigImageImp;

public class BigImageModel implements HHSmallBigImageImp {

    private String big_img;

    public String getBig_img() {
        return big_img;
    }

    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }

    @Override
    public String getDefaultImage() {
        return big_img;
    }

    @Override
    public String getBigImage() {
        return big_img;
    }
}
