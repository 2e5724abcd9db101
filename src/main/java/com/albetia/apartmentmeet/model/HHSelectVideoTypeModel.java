/*
 * Groups a list of HHSystemVideoModel items under one directory name, with a checked flag that
 * starts false and changes only through setChecked.
 */
package com.albetia.apartmentmeet.model;

import java.util.List;

public class HHSelectVideoTypeModel {
    private String dirName;
    private List<HHSystemVideoModel> photoList;
    private boolean checked;

    /**
     * Leaves dirName and photoList null and checked false.
     */
    public HHSelectVideoTypeModel() {
    }

    /**
     * Stores the given list by reference without copying, so later changes to it show here;
     * checked stays false.
     */
    public HHSelectVideoTypeModel(String dirName, List<HHSystemVideoModel> photoList) {
        this.dirName = dirName;
        this.photoList = photoList;
    }

    public String getDirName() {
        return dirName;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public List<HHSystemVideoModel> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<HHSystemVideoModel> photoList) {
        this.photoList = photoList;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
