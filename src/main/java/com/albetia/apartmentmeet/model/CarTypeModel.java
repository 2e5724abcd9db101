/*
 * Holds a car type's name and id together with the id of the brand it belongs to, and exposes the
 * name and type id through PublishSupportImp. getId returns the type id, not the brand id, so
 * filtering types by brand needs getCar_brand_id.
 */
package com.albetia.apartmentmeet.model;

import com.albetia.apartmentmeet.imp.PublishSupportImp;

public class CarTypeModel implements PublishSupportImp {

    /**
     * car_type_name : jeep越野
     * car_brand_id : 54
     * car_type_id : 107
     */

    private String car_type_name;
    /**
     * Refers to a brand by its id; nothing here checks that such a brand exists.
     */
    private String car_brand_id;
    private String car_type_id;
    /**
     * Selection state, null until setIsChoose or setIsChooseIgnore stores a value.
     */
    private String isChooseIgnore;

    public String getCar_type_name() {
        return car_type_name;
    }

    public void setCar_type_name(String car_type_name) {
        this.car_type_name = car_type_name;
    }

    public String getCar_brand_id() {
        return car_brand_id;
    }

    public void setCar_brand_id(String car_brand_id) {
        this.car_brand_id = car_brand_id;
    }

    public String getCar_type_id() {
        return car_type_id;
    }

    public void setCar_type_id(String car_type_id) {
        this.car_type_id = car_type_id;
    }

    public String getIsChooseIgnore() {
        return isChooseIgnore;
    }

    public void setIsChooseIgnore(String isChooseIgnore) {
        this.isChooseIgnore = isChooseIgnore;
    }


    @Override
    public String getId() {
        return getCar_type_id();
    }

    @Override
    public String getName() {
        return getCar_type_name();
    }

    @Override
    public String getIsChoose() {
        return getIsChooseIgnore();
    }

    @Override
    public void setIsChoose(String isChoose) {
        setIsChooseIgnore(isChoose);
    }

    @Override
    public String getUserId() {
        // Returns the fixed string "0", since no user field is kept.
        return "0";
    }
}
