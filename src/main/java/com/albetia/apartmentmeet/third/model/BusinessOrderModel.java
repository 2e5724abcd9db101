/*
 * Goods row bean with id, name, price, unit name, thumbnail and an is_shelves value, all Strings
 * that stay null until set. No value is parsed or validated here.
 */
package com.albetia.apartmentmeet.third.model;

public class BusinessOrderModel {
    private String goods_name;
    /**
     * goods_price and unit_name are separate fields; composing a price-per-unit label is left to
     * callers.
     */
    private String goods_price;
    /**
     * is_shelves is text, so null and unknown values must be handled wherever it is tested.
     */
    private String is_shelves;
    private String thumb_img;
    private String goods_id;
    private String unit_name;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getIs_shelves() {
        return is_shelves;
    }

    public void setIs_shelves(String is_shelves) {
        this.is_shelves = is_shelves;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }
}
