/*
 * Holds a shop's profile: name, thumbnail and big image, owner user id, audit state with rejection
 * reason, pending-order value, hotel class id and name, and province, city and district names. All
 * twelve fields are strings with plain getters and setters, and no setter checks or converts its
 * value, so null and empty strings pass through unchanged.
 */
package com.albetia.apartmentmeet.model;

public class WjhEnterShopInfoModel {
    private String shop_name;
    private String shop_thumb_img;
    private String user_id;
    private String shop_big_img;
    /**
     * is_shop_audit and shop_no_pass_reason share names with fields in WjhEnterModel, but nothing
     * copies values between the two classes.
     */
    private String is_shop_audit;
    private String shop_no_pass_reason;
    /**
     * need_deal_order has the same name and string type as the field in UserOrderRemindInfoModel,
     * with no link between them.
     */
    private String need_deal_order;
    /**
     * The class id and name are stored apart; changing the id does not refresh the name, so set
     * both together.
     */
    private String hotel_class_id;
    private String hotel_class_name;
    /**
     * Province, city and district are separate names rather than one address; join them where a
     * full location is needed.
     */
    private String province_name;
    private String city_name;
    private String district_name;

    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getHotel_class_id() {
        return hotel_class_id;
    }

    public void setHotel_class_id(String hotel_class_id) {
        this.hotel_class_id = hotel_class_id;
    }

    public String getHotel_class_name() {
        return hotel_class_name;
    }

    public void setHotel_class_name(String hotel_class_name) {
        this.hotel_class_name = hotel_class_name;
    }

    public String getNeed_deal_order() {
        return need_deal_order;
    }

    public void setNeed_deal_order(String need_deal_order) {
        this.need_deal_order = need_deal_order;
    }

    public String getShop_no_pass_reason() {
        return shop_no_pass_reason;
    }

    public void setShop_no_pass_reason(String shop_no_pass_reason) {
        this.shop_no_pass_reason = shop_no_pass_reason;
    }

    public String getIs_shop_audit() {
        return is_shop_audit;
    }

    public void setIs_shop_audit(String is_shop_audit) {
        this.is_shop_audit = is_shop_audit;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_thumb_img() {
        return shop_thumb_img;
    }

    public void setShop_thumb_img(String shop_thumb_img) {
        this.shop_thumb_img = shop_thumb_img;
    }

    public String getShop_big_img() {
        return shop_big_img;
    }

    public void setShop_big_img(String shop_big_img) {
        this.shop_big_img = shop_big_img;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
