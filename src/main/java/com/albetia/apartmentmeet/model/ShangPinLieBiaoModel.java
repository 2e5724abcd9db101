/*
 * Pairs a list of child goods classes with a list of goods, and both start empty. Getters return
 * the live lists and setters replace them by reference, so a null passed in replaces the empty
 * default.
 */
package com.albetia.apartmentmeet.model;

import java.util.ArrayList;

public class ShangPinLieBiaoModel {
    private ArrayList<ChildGoodsClassModel> goods_class_list = new ArrayList<>();
    private ArrayList<WjhMyPublishGoodsListModel> goods_list = new ArrayList<>();


    public ArrayList<ChildGoodsClassModel> getGoods_class_list() {
        return goods_class_list;
    }

    public void setGoods_class_list(ArrayList<ChildGoodsClassModel> goods_class_list) {
        this.goods_class_list = goods_class_list;
    }

    public ArrayList<WjhMyPublishGoodsListModel> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(ArrayList<WjhMyPublishGoodsListModel> goods_list) {
        this.goods_list = goods_list;
    }
}
