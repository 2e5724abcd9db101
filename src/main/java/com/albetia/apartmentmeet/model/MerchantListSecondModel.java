/*
 * Bundles three lists for one merchant listing: adverts, hotel classes and merchants, each stored
 * and returned by reference without copying.
 */
package com.albetia.apartmentmeet.model;

import java.util.ArrayList;

public class MerchantListSecondModel {

    /**
     * All three lists are null until set, so a reader has to check for null; returned lists are
     * the stored objects, so edits change this model.
     */
    private ArrayList<AdvertModel> advert_list;// 广告条
    private ArrayList<HotelClassListModel> hotel_class_list;// 酒店分类
    private ArrayList<WjhMerchantListModel> merchant_list;// 商家列表

    public ArrayList<AdvertModel> getAdvert_list() {
        return advert_list;
    }

    public void setAdvert_list(ArrayList<AdvertModel> advert_list) {
        this.advert_list = advert_list;
    }

    public ArrayList<HotelClassListModel> getHotel_class_list() {
        return hotel_class_list;
    }

    public void setHotel_class_list(ArrayList<HotelClassListModel> hotel_class_list) {
        this.hotel_class_list = hotel_class_list;
    }

    public ArrayList<WjhMerchantListModel> getMerchant_list() {
        return merchant_list;
    }

    public void setMerchant_list(ArrayList<WjhMerchantListModel> merchant_list) {
        this.merchant_list = merchant_list;
    }
}
