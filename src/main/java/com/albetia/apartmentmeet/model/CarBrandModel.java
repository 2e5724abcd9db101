/*
 * Holds a car brand's name and id and adapts them to PublishSupportImp, so code written against
 * that interface can list and choose brands by id and name. The choose flag is stored in
 * isChooseIgnore and reached through getIsChoose and setIsChoose.
 */
package com.albetia.apartmentmeet.model;

import com.albetia.apartmentmeet.imp.PublishSupportImp;

public class CarBrandModel implements PublishSupportImp {

    /**
     * car_brand_name : 吉普
     * car_brand_id : 106
     */

    private String car_brand_name;
    private String car_brand_id;
    /**
     * Selection state, null until setIsChoose or setIsChooseIgnore stores a value.
     */
    private String isChooseIgnore;

    public String getCar_brand_name() {
        return car_brand_name;
    }

    public void setCar_brand_name(String car_brand_name) {
        this.car_brand_name = car_brand_name;
    }

    public String getCar_brand_id() {
        return car_brand_id;
    }

    public void setCar_brand_id(String car_brand_id) {
        this.car_brand_id = car_brand_id;
    }


    @Override
    public String getId() {
        return getCar_brand_id();
    }

    @Override
    public String getName() {
        return getCar_brand_name();
    }

    @Override
    public String getUserId() {
        // No user field is kept, so every instance returns the fixed string "0".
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
