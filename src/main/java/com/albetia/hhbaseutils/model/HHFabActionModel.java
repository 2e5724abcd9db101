/*
 * An immutable pair of label text and image resource ID for one action button.
 */
package com.albetia.hhbaseutils.model;

/**
 * 图片浏览页面底部的操作按钮：文字和图片
 */
public class HHFabActionModel {
    private String text;
    private int imageID;

    public HHFabActionModel(String text, int imageID) {
        this.text = text;
        this.imageID = imageID;
    }

    public String getText() {
        return text;
    }

    public int getImageID() {
        return imageID;
    }
}
