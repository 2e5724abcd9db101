/*
 * Plain holder of an activity's name and two image strings, read and written only through getters
 * and setters. Nothing is checked, so any field may be null.
 */
package com.albetia.apartmentmeet.model;

public class ActivityModel {
    private String activity_name;
    private String big_img;
    private String thumb_img;

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public String getBig_img() {
        return big_img;
    }

    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }
}
