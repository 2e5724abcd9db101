/*
 * String-only bean for one crowd entry: image, class name, crowd name, user count and crowd id.
 * Nothing is derived or checked; every getter returns exactly what its setter last stored, or
 * null.
 */
package com.albetia.apartmentmeet.model;

public class WjhMicroChipsListModel {
    private String big_img;
    private String crowd_class_name;
    private String crowd_name;
    /**
     * user_count is text, so arithmetic or comparison needs parsing by the caller.
     */
    private String user_count;
    private String crowd_id;

    public String getBig_img() {
        return big_img;
    }

    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }

    public String getCrowd_class_name() {
        return crowd_class_name;
    }

    public void setCrowd_class_name(String crowd_class_name) {
        this.crowd_class_name = crowd_class_name;
    }

    public String getCrowd_name() {
        return crowd_name;
    }

    public void setCrowd_name(String crowd_name) {
        this.crowd_name = crowd_name;
    }

    public String getUser_count() {
        return user_count;
    }

    public void setUser_count(String user_count) {
        this.user_count = user_count;
    }

    public String getCrowd_id() {
        return crowd_id;
    }

    public void setCrowd_id(String crowd_id) {
        this.crowd_id = crowd_id;
    }
}
