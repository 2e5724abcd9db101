/*
 * Holds one advert for the top of the index page: title, image address, related key id, advert id,
 * type, info text, link address and a merchant user id. Every value is a string that is stored as
 * given, and each is null until set. The type value is kept as text, so deciding how to use key_id
 * or link_url is left to the code that reads it.
 */
package com.albetia.apartmentmeet.third.model;

/**
 * 首页顶部的广告
 */
public class IndexAdvertInfoModel {
    //广告标题
    private String advert_title;
    //广告图片链接
    private String big_img;
    //关联id
    private String key_id;
    //广告id
    private String advert_id;
    //广告类型
    private String advert_type;
    //广告信息
    private String advert_info;
    //链接地址
    private String link_url;

    /**
     * Merchant user id tied to this advert, kept alongside key_id.
     */
    private String merchant_user_id;

    public String getMerchant_user_id() {
        return merchant_user_id;
    }

    public void setMerchant_user_id(String merchant_user_id) {
        this.merchant_user_id = merchant_user_id;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getAdvert_title() {
        return advert_title;
    }

    public void setAdvert_title(String advert_title) {
        this.advert_title = advert_title;
    }
    /**
     * Related id as text; what it points to is not fixed in this class.
     */
    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    /**
     * Type code as text, with no set of allowed values defined here.
     */
    public String getAdvert_type() {
        return advert_type;
    }

    public void setAdvert_type(String advert_type) {
        this.advert_type = advert_type;
    }

    public String getBig_img() {
        return big_img;
    }

    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }

    public String getAdvert_id() {
        return advert_id;
    }

    public void setAdvert_id(String advert_id) {
        this.advert_id = advert_id;
    }

    public String getAdvert_info() {
        return advert_info;
    }

    public void setAdvert_info(String advert_info) {
        this.advert_info = advert_info;
    }

}
