/*
 * Pairs a goods category name with its id and exposes them through the SelectorModel interface.
 * getName and getId return the same fields as getGoods_class_name and getGoods_class_id. Both
 * fields start as "", so on a default instance the interface getters return empty text, not null.
 */
package com.albetia.apartmentmeet.model;

import com.albetia.apartmentmeet.imp.SelectorModel;

public class GoodsClassModel implements SelectorModel {
    private String goods_class_name = "";
    private String goods_class_id = "";

    public GoodsClassModel() {
    }

    /**
     * Takes the name first and the id second; because both are strings, swapping them still
     * compiles.
     */
    public GoodsClassModel(String goods_class_name, String goods_class_id) {
        this.goods_class_name = goods_class_name;
        this.goods_class_id = goods_class_id;
    }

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
    public String getName() {
        return goods_class_name;
    }

    @Override
    public String getId() {
        return goods_class_id;
    }
}
