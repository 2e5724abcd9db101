/*
 * Holds one goods class entry as three strings: goods_class_id, goods_class_name and thumb_img,
 * each with plain accessors. The id is text, so "02" and "2" count as different values in string
 * comparisons.
 */
package com.albetia.apartmentmeet.model;

public class ShangPinLeiBieModel {
    private String goods_class_id;
    private String goods_class_name;
    private String thumb_img;

    public String getGoods_class_id() {
        return goods_class_id;
    }

    public void setGoods_class_id(String goods_class_id) {
        this.goods_class_id = goods_class_id;
    }

    public String getGoods_class_name() {
        return goods_class_name;
    }

    public void setGoods_class_name(String goods_class_name) {
        this.goods_class_name = goods_class_name;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }
}
