/*
 * Serializable service entry (id, name, choose flag) that also serves as a PublishSupportImp:
 * getId, getName and getIsChoose map onto service_id, service_name and isChooseIgnore, and
 * getUserId is fixed.
 */
package com.albetia.apartmentmeet.model;

import com.albetia.apartmentmeet.imp.PublishSupportImp;

import java.io.Serializable;

public class HotelServiceModel implements Serializable, PublishSupportImp {
    private String service_id;
    private String service_name;
    /**
     * Backing field for both its own accessors and getIsChoose/setIsChoose, so writing through
     * either pair changes the same value.
     */
    private String isChooseIgnore;

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public String getIsChooseIgnore() {
        return isChooseIgnore;
    }

    public void setIsChooseIgnore(String isChooseIgnore) {
        this.isChooseIgnore = isChooseIgnore;
    }

    @Override
    public String getId() {
        return service_id;
    }

    @Override
    public String getName() {
        return service_name;
    }

    @Override
    public String getUserId() {
        // Always returns the literal "0"; this class has no user id field to draw on.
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
