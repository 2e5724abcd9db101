/*
 * Holds one rental class's name and id and exposes them through PublishSupportImp, the same
 * interface the car brand and car type models implement, so code written against that interface
 * can handle any of them. The selection flag is stored in isChooseIgnore and reached through
 * getIsChoose and setIsChoose.
 */
package com.albetia.apartmentmeet.model;

import com.albetia.apartmentmeet.imp.PublishSupportImp;

public class CarRentalTypeModel implements PublishSupportImp {

    /**
     * car_rental_class_name : 悬浮式
     * car_rental_class_id : 106
     */

    private String car_rental_class_name;
    private String car_rental_class_id;
    /**
     * Selection state; it starts null and changes only through setIsChoose or its own setter.
     */
    private String isChooseIgnore;

    public String getCar_rental_class_name() {
        return car_rental_class_name;
    }

    public void setCar_rental_class_name(String car_rental_class_name) {
        this.car_rental_class_name = car_rental_class_name;
    }

    public String getCar_rental_class_id() {
        return car_rental_class_id;
    }

    public void setCar_rental_class_id(String car_rental_class_id) {
        this.car_rental_class_id = car_rental_class_id;
    }


    @Override
    public String getId() {
        return getCar_rental_class_id();
    }

    @Override
    public String getName() {
        return getCar_rental_class_name();
    }

    @Override
    public String getUserId() {
        // No owning user is stored, so the user id is always the string "0".
        return "0";
    }

    public String getIsChooseIgnore() {
        return isChooseIgnore;
    }

    public void setIsChooseIgnore(String isChooseIgnore) {
        this.isChooseIgnore = isChooseIgnore;
    }

    @Override
    public String getIsChoose() {
        return getIsChooseIgnore();
    }

    @Override
    public void setIsChoose(String isChoose) {
        setIsChooseIgnore(isChoose);
    }
}
