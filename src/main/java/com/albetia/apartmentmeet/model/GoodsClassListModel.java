/*
 * Describes one top-level goods category together with its second-level children, held as strings
 * and a list with plain accessors.
 */
package com.albetia.apartmentmeet.model;

import java.util.ArrayList;

public class GoodsClassListModel {
    private String goods_class_name;//顶级分类名字
    private String goods_class_id;//顶级分类的id
    /**
     * Has no initializer, so getChild_goods_class returns null rather than an empty list until it
     * is set, and callers iterating it must check for null first. The setter stores the given list
     * itself, not a copy.
     */
    private ArrayList<ShangPinLeiBieModel> child_goods_class ;//二级分类

    /**
     * A plain string with no logic attached in this class; only callers set and read its values.
     */
    private String isChooseIgnore;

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

    public ArrayList<ShangPinLeiBieModel> getChild_goods_class() {
        return child_goods_class;
    }

    public void setChild_goods_class(ArrayList<ShangPinLeiBieModel> child_goods_class) {
        this.child_goods_class = child_goods_class;
    }

    public String getIsChooseIgnore() {
        return isChooseIgnore;
    }

    public void setIsChooseIgnore(String isChooseIgnore) {
        this.isChooseIgnore = isChooseIgnore;
    }
}
