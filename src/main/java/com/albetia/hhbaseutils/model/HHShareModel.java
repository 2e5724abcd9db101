/*
 * Content of one share: title, description, image URL, link URL and an optional thumbnail bitmap,
 * each with a getter and a setter. qqShareType defaults to 0, meaning share to QQ.
 */
package com.albetia.hhbaseutils.model;

import android.graphics.Bitmap;

/**
 * 分享的内容
 */
public class HHShareModel {
    private String title;
    private String description;
    private String imageUrl;
    private String linkUrl;
    private Bitmap thumpBitmap;
    /**
     * QQ的分享方式：0分享到QQ，1分享到QQ空间
     */
    private int qqShareType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public Bitmap getThumpBitmap() {
        return thumpBitmap;
    }

    public void setThumpBitmap(Bitmap thumpBitmap) {
        this.thumpBitmap = thumpBitmap;
    }

    public int getQqShareType() {
        return qqShareType;
    }
}
