/*
 * Holds a goods subclass name and id and exposes them both as PublishSupportImp and as
 * FilterCondition. The class is also Serializable, so every field it holds must stay serializable.
 */
package com.albetia.apartmentmeet.model;

import com.albetia.apartmentmeet.imp.FilterCondition;
import com.albetia.apartmentmeet.imp.PublishSupportImp;

import java.io.Serializable;

public class ChildGoodsClassModel implements PublishSupportImp,FilterCondition, Serializable {

    private String goods_class_name;
    private String goods_class_id;

    public String getGoods_class_name() {
        return goods_class_name;
    }

    public void setGoods_class_name(String goods_class_name) {
        this.goods_class_name = goods_class_name;
    }

    public String getGoods_class_id() {
        return goods_class_id;
    }

    public void setGoods_class_id(String goods_class_id) {
        this.goods_class_id = goods_class_id;
    }

    @Override
    public String getId() {
        return getGoods_class_id();
    }

    @Override
    public String getName() {
        return getGoods_class_name();
    }

    @Override
    public String getIsChoose() {
        // No selection state is kept: getIsChoose always returns null and setIsChoose discards its
        // argument.
        return null;
    }

    @Override
    public void setIsChoose(String isChoose) {

    }

    @Override
    public String getUserId() {
        // Returns the fixed string "0", since no user field is kept.
        return "0";
    }
}
