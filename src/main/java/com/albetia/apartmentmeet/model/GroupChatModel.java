/*
 * Holds one group's id, name and thumbnail image as strings, each with a plain getter and setter
 * and no validation.
 */
package com.albetia.apartmentmeet.model;

public class GroupChatModel {
    /**
     * group_id is null until set; no constructor requires it.
     */
    private String group_id;
    private String group_name;
    private String thumb_img;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }
}
