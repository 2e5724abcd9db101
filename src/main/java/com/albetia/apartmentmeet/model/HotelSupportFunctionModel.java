/*
 * Serializable privilege entry that implements PublishSupportImp the same way HotelServiceModel
 * does, with privilege_id and privilege_name as id and name, so both types can be handled through
 * that one interface.
 */
package com.albetia.apartmentmeet.model;

import com.albetia.apartmentmeet.imp.PublishSupportImp;

import java.io.Serializable;

public class HotelSupportFunctionModel implements Serializable, PublishSupportImp {
    private String privilege_id;
    private String privilege_name;
    /**
     * setIsChooseIgnore and setIsChoose both assign this one field, so code using the interface
     * and code using the bean accessors see the same state.
     */
    private String isChooseIgnore;

    public String getPrivilege_id() {
        return privilege_id;
    }

    public void setPrivilege_id(String privilege_id) {
        this.privilege_id = privilege_id;
    }

    public String getPrivilege_name() {
        return privilege_name;
    }

    public void setPrivilege_name(String privilege_name) {
        this.privilege_name = privilege_name;
    }

    public String getIsChooseIgnore() {
        return isChooseIgnore;
    }

    public void setIsChooseIgnore(String isChooseIgnore) {
        this.isChooseIgnore = isChooseIgnore;
    }

    @Override
    public String getId() {
        return privilege_id;
    }

    @Override
    public String getName() {
        return privilege_name;
    }

    @Override
    public String getUserId() {
        // Constant "0" for every instance; nothing stored on the object changes it.
        return "0";
    }

    @Override
    public String getIsChoose() {
        return isChooseIgnore;
    }

    @Override
    public void setIsChoose(String isChoose) {
        this.isChooseIgnore = isChoose;
    }
}
