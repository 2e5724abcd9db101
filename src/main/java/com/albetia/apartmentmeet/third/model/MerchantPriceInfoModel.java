/*
 * Holds one team reward setting as two strings, the reward price and its setting id. Both are
 * stored unchanged and are null until set.
 */
package com.albetia.apartmentmeet.third.model;

/**
 * 团队奖励实体
 */
public class MerchantPriceInfoModel {
    //奖励费用
    private String merchant_expand_price;
    //商家奖励设置id
    private String merchant_price_id;

    public String getMerchant_expand_price() {
        return merchant_expand_price;
    }

    public void setMerchant_expand_price(String merchant_expand_price) {
        this.merchant_expand_price = merchant_expand_price;
    }

    public String getMerchant_price_id() {
        return merchant_price_id;
    }

    public void setMerchant_price_id(String merchant_price_id) {
        this.merchant_price_id = merchant_price_id;
    }
}
