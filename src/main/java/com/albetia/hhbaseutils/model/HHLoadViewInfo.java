/*
 * Immutable text and image resource ID shown by the load hint for one state; an image ID of 0
 * shows no image.
 */
package com.albetia.hhbaseutils.model;

/**
 * 某一加载状态下显示的提示文字和图片
 */
public class HHLoadViewInfo {
    private String text;
    private int imageID;

    public HHLoadViewInfo(String text, int imageID) {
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
