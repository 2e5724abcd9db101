/*
 * Holds one dish's menu data as strings: id, name, market price, class id and name, unit, count,
 * owner user id and three image paths. It is Serializable and Cloneable, and clone returns a
 * field-by-field copy made by Object.clone.
 */
package com.albetia.apartmentmeet.model;

import java.io.Serializable;

/**
 * 菜品信息 实体类
 */
public class WjhCateListModel implements Serializable, Cloneable {
    /**
     * Every field is a String, so default serialization covers the whole object.
     */
    private String food_menu_id;
    private String food_menu_name;
    private String food_market_price;
    private String food_menu_class_id;
    private String food_menu_class_name;
    private String unit;
    /**
     * food_menu_num is a string; parse it before changing a count, and write the new value back
     * with setFood_menu_num.
     */
    private String food_menu_num;
    private String user_id;
    private String big_img;
    private String thumb_img;
    private String source_img;

    public String getSource_img() {
        return source_img;
    }

    public void setSource_img(String source_img) {
        this.source_img = source_img;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    public String getBig_img() {
        return big_img;
    }

    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getFood_market_price() {
        return food_market_price;
    }

    public void setFood_market_price(String food_market_price) {
        this.food_market_price = food_market_price;
    }

    public String getFood_menu_name() {
        return food_menu_name;
    }

    public void setFood_menu_name(String food_menu_name) {
        this.food_menu_name = food_menu_name;
    }

    public String getFood_menu_id() {
        return food_menu_id;
    }

    public void setFood_menu_id(String food_menu_id) {
        this.food_menu_id = food_menu_id;
    }

    public String getFood_menu_class_id() {
        return food_menu_class_id;
    }

    public void setFood_menu_class_id(String food_menu_class_id) {
        this.food_menu_class_id = food_menu_class_id;
    }

    public String getFood_menu_class_name() {
        return food_menu_class_name;
    }

    public void setFood_menu_class_name(String food_menu_class_name) {
        this.food_menu_class_name = food_menu_class_name;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getFood_menu_num() {
        return food_menu_num;
    }

    public void setFood_menu_num(String food_menu_num) {
        this.food_menu_num = food_menu_num;
    }

    @Override
    public Object clone() {
        WjhCateListModel cshop = null;
        try {
            // super.clone copies each field reference, and since all fields are immutable Strings,
            // the setters can change the copy without touching the original.
            cshop = (WjhCateListModel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return cshop;
    }
}
