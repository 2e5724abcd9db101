/*
 * Holds one user's profile-card data as text fields. It adds isEmpty, which tells a real user
 * apart from a placeholder by whether user_id holds any text.
 */
package com.albetia.apartmentmeet.third.model;

public class IndexUserInfoModel {
    private String city_name;
    /**
     * distance is text, so any unit or rounding is whatever the stored string holds.
     */
    private String distance;
    private String followed_count;
    private String head_img;
    /**
     * is_followed is text, so whether a user is followed depends on how callers read the string;
     * no boolean is kept.
     */
    private String is_followed;
    private String label_name_str;
    /**
     * merchant_user_id and user_id are separate fields. isEmpty checks only user_id, so an item
     * with just a merchant_user_id still counts as empty.
     */
    private String merchant_user_id;
    private String nick_name;
    private String shop_name;
    private String signature;
    /**
     * source_img sits beside head_img as a second image field; both are stored as given.
     */
    private String source_img;
    private String user_id;

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getFollowed_count() {
        return followed_count;
    }

    public void setFollowed_count(String followed_count) {
        this.followed_count = followed_count;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getIs_followed() {
        return is_followed;
    }

    public void setIs_followed(String is_followed) {
        this.is_followed = is_followed;
    }

    public String getLabel_name_str() {
        return label_name_str;
    }

    public void setLabel_name_str(String label_name_str) {
        this.label_name_str = label_name_str;
    }

    public String getMerchant_user_id() {
        return merchant_user_id;
    }

    public void setMerchant_user_id(String merchant_user_id) {
        this.merchant_user_id = merchant_user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSource_img() {
        return source_img;
    }

    public void setSource_img(String source_img) {
        this.source_img = source_img;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /** The server sends the pinned first user without an id when there is none. */
    public boolean isEmpty() {
        // Checks for null first so that a missing id never reaches String.isEmpty(). For example,
        // null gives true and "" gives true, while " " or "0" gives false, because only the
        // zero-length string counts as empty.
        return user_id == null || user_id.isEmpty();
    }
}
