/*
 * Serializable bean of five String fields, each prefixed other_, with plain accessors. The fields
 * echo ZuCheModel's id, name, displacement, single_day_price and thumb_img under different names.
 * The two types cannot be assigned to each other, so values must be copied field by field.
 */
package com.albetia.apartmentmeet.model;

import java.io.Serializable;

/**
 * Title：ZuCheQiTaModel <br>
 */
public class ZuCheQiTaModel implements Serializable {
    /**
     * No constructor sets anything, so every field starts null and stays null until its setter is
     * called.
     */
    private String other_car_rental_id;
    private String other_single_day_price;
    private String other_car_rental_name;
    private String other_displacement;
    private String other_thumb_img;

    /**
     * Price is text here too; parse it before comparing, because "10" sorts before "9" as a
     * string.
     */
    public String getOther_single_day_price() {
        return other_single_day_price;
    }

    public void setOther_single_day_price(String other_single_day_price) {
        this.other_single_day_price = other_single_day_price;
    }

    public String getOther_displacement() {
        return other_displacement;
    }

    public void setOther_displacement(String other_displacement) {
        this.other_displacement = other_displacement;
    }

    public String getOther_thumb_img() {
        return other_thumb_img;
    }

    public void setOther_thumb_img(String other_thumb_img) {
        this.other_thumb_img = other_thumb_img;
    }

    public String getOther_car_rental_name() {
        return other_car_rental_name;
    }

    public void setOther_car_rental_name(String other_car_rental_name) {
        this.other_car_rental_name = other_car_rental_name;
    }
    public String getOther_car_rental_id() {
        return other_car_rental_id;
    }

    public void setOther_car_rental_id(String other_car_rental_id) {
        this.other_car_rental_id = other_car_rental_id;
    }


}
