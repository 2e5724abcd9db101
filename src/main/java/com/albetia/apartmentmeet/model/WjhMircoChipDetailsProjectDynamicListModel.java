/*
 * One project dynamic entry, holding its text, the time it was added and a list of attached
 * pictures as plain properties.
 */
package com.albetia.apartmentmeet.model;

import java.util.ArrayList;

/**
 * @info 微筹动态列表
 */
public class WjhMircoChipDetailsProjectDynamicListModel {
    private String dynamic_content;/**动态内容*/
    /**
     * The time is kept as text, and no format is enforced or parsed here.
     */
    private String add_time;
    /**
     * This list is set and returned by reference, so callers share the same list, and it is null
     * until set.
     */
    private ArrayList<WjhMircoChipDetailsProjectDynamicGalleryListModel> gallery_list;

    public String getDynamic_content() {
        return dynamic_content;
    }

    public void setDynamic_content(String dynamic_content) {
        this.dynamic_content = dynamic_content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }


    public ArrayList<WjhMircoChipDetailsProjectDynamicGalleryListModel> getGallery_list() {
        return gallery_list;
    }

    public void setGallery_list(ArrayList<WjhMircoChipDetailsProjectDynamicGalleryListModel> gallery_list) {
        this.gallery_list = gallery_list;
    }

}
