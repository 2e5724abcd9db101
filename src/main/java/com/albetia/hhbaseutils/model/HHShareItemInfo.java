/*
 * An immutable share-window entry. compareTo orders entries by position alone, so sorting puts
 * them in display order, and two entries with the same position compare equal whatever their id.
 */
package com.albetia.hhbaseutils.model;

/**
 * 分享窗口中的一项：图标、名称、排序位置和平台ID（0微信，1朋友圈，2QQ/QQ空间，3新浪，更大的为自定义项）
 */
public class HHShareItemInfo implements Comparable<HHShareItemInfo> {
    private int imageID;
    private int nameID;
    private int position;
    private int id;

    public HHShareItemInfo(int imageID, int nameID, int position, int id) {
        this.imageID = imageID;
        this.nameID = nameID;
        this.position = position;
        this.id = id;
    }

    public int getImageID() {
        return imageID;
    }

    public int getNameID() {
        return nameID;
    }

    public int getId() {
        return id;
    }

    @Override
    public int compareTo(HHShareItemInfo another) {
        return Integer.compare(position, another.position);
    }
}
