/*
 * Adapts a spots class entry to PublishSupportImp, with getId and getName returning the spots
 * class id and name. The choice flag is a single field reached through two pairs of methods: the
 * interface pair getIsChoose/setIsChoose and the getIsChooseIgnore/setIsChooseIgnore pair. A value
 * written through one pair is therefore visible through the other.
 */
package com.albetia.apartmentmeet.model;

import com.albetia.apartmentmeet.imp.PublishSupportImp;

/**
 * 景点类别
 */
public class SpotsClassListModel implements PublishSupportImp {

    private String spots_class_name;
    private String spots_class_id;
    private String isChooseIgnore;

    public String getSpots_class_name() {
        return spots_class_name;
    }

    public void setSpots_class_name(String spots_class_name) {
        this.spots_class_name = spots_class_name;
    }

    public String getSpots_class_id() {
        return spots_class_id;
    }

    public void setSpots_class_id(String spots_class_id) {
        this.spots_class_id = spots_class_id;
    }

    @Override
    public String getId() {
        return spots_class_id;
    }

    @Override
    public String getName() {
        return spots_class_name;
    }

    @Override
    public String getIsChoose() {
        return isChooseIgnore;
    }

    /**
     * Returns the constant "0" whatever the instance holds.
     */
    @Override
    public String getUserId() {
        return "0";
    }

    @Override
    public void setIsChoose(String isChoose) {
        this.isChooseIgnore = isChoose;
    }

    public String getIsChooseIgnore() {
        return isChooseIgnore;
    }

    public void setIsChooseIgnore(String isChooseIgnore) {
        this.isChooseIgnore = isChooseIgnore;
    }
}
