/*
 * Holds the entry fee settings: a detail page address and the list of price entries. Both are null
 * until set.
 */
package com.albetia.apartmentmeet.third.model;

import java.util.ArrayList;

/**
 * 用户入驻费用设置实体
 */
public class MerchantEnterSetModel {
    //详情地址
    private String detail_url;
    //商家入驻费用list
    private ArrayList<MerchantEnterSetPriceModel> merchant_enter_set_list;

    public String getDetail_url() {
        return detail_url;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    /**
     * Returns the stored list itself, so a caller's changes affect this model.
     */
    public ArrayList<MerchantEnterSetPriceModel> getMerchant_enter_set_list() {
        return merchant_enter_set_list;
    }

    public void setMerchant_enter_set_list(ArrayList<MerchantEnterSetPriceModel> merchant_enter_set_list) {
        this.merchant_enter_set_list = merchant_enter_set_list;
    }
}
