/*
 * Groups three lists that travel together: goods classes, adverts and goods. Each list starts
 * empty, so a new instance can be iterated at once. Each setter swaps in the caller's list
 * reference without copying it.
 */
package com.albetia.apartmentmeet.model;

import java.util.ArrayList;

public class ShangChengModel {
    private ArrayList<ShangPinLeiBieModel> goods_class_list = new ArrayList<>();
    private ArrayList<AdvertModel> advert_list = new ArrayList<>();
    private ArrayList<WjhMyPublishGoodsListModel> goods_list = new ArrayList<>();

    public ArrayList<ShangPinLeiBieModel> getGoods_class_list() {
        return goods_class_list;
    }

    public void setGoods_class_list(ArrayList<ShangPinLeiBieModel> goods_class_list) {
        this.goods_class_list = goods_class_list;
    }

    public ArrayList<AdvertModel> getAdvert_list() {
        return advert_list;
    }

    public void setAdvert_list(ArrayList<AdvertModel> advert_list) {
        this.advert_list = advert_list;
    }

    /**
     * Uses the same element type as the goods list in ShangPinLieBiaoModel, so one item class
     * serves both.
     */
    public ArrayList<WjhMyPublishGoodsListModel> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(ArrayList<WjhMyPublishGoodsListModel> goods_list) {
        this.goods_list = goods_list;
    }
}
