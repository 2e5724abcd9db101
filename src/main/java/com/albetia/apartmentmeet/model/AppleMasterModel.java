/*
 * Holds a master label tied to a user and maps it onto AddMasterImp, so label-picking code works
 * through getId, getName, getUserId and the choose flag. The choose flag is stored in
 * isChooseIgnore, which carries the @Ignore annotation from the shared utils library. getIsChoose
 * and setIsChoose only forward to that field's own getter and setter.
 */
package com.albetia.apartmentmeet.model;

import com.albetia.apartmentmeet.imp.AddMasterImp;
import com.albetia.hhbaseutils.imp.Ignore;

public class AppleMasterModel implements AddMasterImp {

    private String master_label_name;
    private String user_id;
    private String master_label_id;
    @Ignore
    private String isChooseIgnore;

    public String getMaster_label_name() {
        return master_label_name;
    }

    public void setMaster_label_name(String master_label_name) {
        this.master_label_name = master_label_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMaster_label_id() {
        return master_label_id;
    }

    public void setMaster_label_id(String master_label_id) {
        this.master_label_id = master_label_id;
    }

    public String getIsChooseIgnore() {
        return isChooseIgnore;
    }

    public void setIsChooseIgnore(String isChooseIgnore) {
        this.isChooseIgnore = isChooseIgnore;
    }


    @Override
    public String getId() {
        return getMaster_label_id();
    }

    @Override
    public String getName() {
        return getMaster_label_name();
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
        return getUser_id();
    }
}
