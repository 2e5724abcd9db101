/*
 * Holds a category class name and id and exposes them through PublishSupportImp, like the car
 * brand and car type models. getId and getName return the class id and name, getIsChoose and
 * setIsChoose go through isChooseIgnore, and getUserId returns the fixed "0".
 */
package com.albetia.apartmentmeet.model;

import com.albetia.apartmentmeet.imp.PublishSupportImp;

public class CateClassListModel implements PublishSupportImp {

    /**
     * cate_class_name : 止咳去痰
     * cate_class_id : 17
     */

    private String cate_class_name;
    private String cate_class_id;
    /**
     * Selection state, null until setIsChoose or setIsChooseIgnore stores a value.
     */
    private String isChooseIgnore;

    public String getCate_class_name() {
        return cate_class_name;
    }

    public void setCate_class_name(String cate_class_name) {
        this.cate_class_name = cate_class_name;
    }

    public String getCate_class_id() {
        return cate_class_id;
    }

    public void setCate_class_id(String cate_class_id) {
        this.cate_class_id = cate_class_id;
    }

    public String getIsChooseIgnore() {
        return isChooseIgnore;
    }

    public void setIsChooseIgnore(String isChooseIgnore) {
        this.isChooseIgnore = isChooseIgnore;
    }

    @Override
    public String getId() {
        return getCate_class_id();
    }

    @Override
    public String getName() {
        return getCate_class_name();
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
        return "0";
    }
}
