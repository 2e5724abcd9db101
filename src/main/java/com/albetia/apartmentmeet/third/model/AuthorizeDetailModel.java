/*
 * Plain data holder for one authorization record: merchant user id, authorization state, add time,
 * reward ratio, shop name and nick name. Each value is a string with a getter and a setter.
 * Nothing here parses or checks the values, and each is null until set.
 */
package com.albetia.apartmentmeet.third.model;

public class AuthorizeDetailModel {
    private String merchant_user_id;
    /**
     * State code kept as text; the meaning of each code is not defined in this class.
     */
    private String authorize_state;
    private String add_time;
    /**
     * Ratio kept as text, so any number parsing or formatting is left to the reader.
     */
    private String reward_ratio;
    private String shop_name;
    private String nick_name;

    public String getAuthorize_state() {
        return authorize_state;
    }

    public void setAuthorize_state(String authorize_state) {
        this.authorize_state = authorize_state;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getReward_ratio() {
        return reward_ratio;
    }

    public void setReward_ratio(String reward_ratio) {
        this.reward_ratio = reward_ratio;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getMerchant_user_id() {
        return merchant_user_id;
    }

    public void setMerchant_user_id(String merchant_user_id) {
        this.merchant_user_id = merchant_user_id;
    }
}
