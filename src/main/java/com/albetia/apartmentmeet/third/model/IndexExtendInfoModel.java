/*
 * Pairs an int drawableId with a display name; the only constructor sets both together, and
 * setters can change them later.
 */
package com.albetia.apartmentmeet.third.model;

public class IndexExtendInfoModel {
    private int drawableId;
    private String name;

    /**
     * With no no-argument constructor, every instance needs both values up front.
     */
    public IndexExtendInfoModel(int drawableId, String name) {
        this.drawableId = drawableId;
        this.name = name;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
