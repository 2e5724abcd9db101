/*
 * One entry in a list of collected crowd items, holding the item id and name, a big image, a
 * category name, the collect record's own id and a supporter count. Every value is a String with a
 * plain getter and setter.
 */
package com.albetia.apartmentmeet.model;

public class WjhMicroChipCollectListModel {
    private String crowd_founding_id;
    private String crowd_founding_name;
    private String big_img;
    private String crowd_class_name;
    /**
     * This is kept apart from crowd_founding_id; the two ids are distinct fields and neither is
     * derived from the other.
     */
    private String collect_id;
    /**
     * The count is stored as text, so parse it before comparing or summing.
     */
    private String user_count;//支持用户数量

    public String getUser_count() {
        return user_count;
    }

    public void setUser_count(String user_count) {
        this.user_count = user_count;
    }

    public String getCrowd_class_name() {
        return crowd_class_name;
    }

    public void setCrowd_class_name(String crowd_class_name) {
        this.crowd_class_name = crowd_class_name;
    }

    public String getBig_img() {
        return big_img;
    }

    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }

    public String getCrowd_founding_name() {
        return crowd_founding_name;
    }

    public void setCrowd_founding_name(String crowd_founding_name) {
        this.crowd_founding_name = crowd_founding_name;
    }

    public String getCrowd_founding_id() {
        return crowd_founding_id;
    }

    public void setCrowd_founding_id(String crowd_founding_id) {
        this.crowd_founding_id = crowd_founding_id;
    }

    public String getCollect_id() {
        return collect_id;
    }

    public void setCollect_id(String collect_id) {
        this.collect_id = collect_id;
    }
}
