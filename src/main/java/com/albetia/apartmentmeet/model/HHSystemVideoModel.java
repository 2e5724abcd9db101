/*
 * Describes one video item for selection: path, directory name, title, thumbnail path and an
 * optional in-memory Bitmap, plus duration, size and a selected flag.
 */
package com.albetia.apartmentmeet.model;

import android.graphics.Bitmap;

public class HHSystemVideoModel {
    /**
     * Holds a decoded Bitmap in memory; many live instances cost heap, and this class never
     * recycles or clears it.
     */
    private Bitmap image;
    private String path;
    /**
     * select defaults to false and changes only through setSelect.
     */
    private boolean select;
    /**
     * Nothing requires this to match the dirName of any HHSelectVideoTypeModel holding the item.
     */
    private String dirName;
    /**
     * duration and size are longs defaulting to 0, so an unset value reads as 0 rather than null;
     * this class fixes no unit for either.
     */
    private long duration;
    private long size;
    private String thumbPath;
    private String title;

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getDirName() {
        return dirName;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
