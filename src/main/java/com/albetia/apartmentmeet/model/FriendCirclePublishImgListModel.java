/*
 * Adapts one published image to CommonAdvertImageImp: getImage returns big_img, while getId,
 * getLinkUrl, getTitle and getType always return an empty string, never null.
 */
package com.albetia.apartmentmeet.model;

import com.albetia.apartmentmeet.imp.CommonAdvertImageImp;

public class FriendCirclePublishImgListModel implements CommonAdvertImageImp{
    private String big_img;

    public String getBig_img() {
        return big_img;
    }

    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }

    @Override
    public String getImage() {
        return big_img;
    }

    @Override
    public String getId() {
        return "";
    }

    @Override
    public String getLinkUrl() {
        return "";
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getType() {
        return "";
    }
}
