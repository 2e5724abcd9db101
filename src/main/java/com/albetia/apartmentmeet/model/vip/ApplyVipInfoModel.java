/*
 * Holds eleven values about a user's entry application and its shop, fee and reward details. All
 * of them are strings, including times, prices and the is_shop flag, so callers must parse them.
 * The class declares only getters, with no constructor or setters, so each field stays null unless
 * it is filled from outside the class.
 */
package com.albetia.apartmentmeet.model.vip;

public class ApplyVipInfoModel {

    private String merchant_enter_set_id;
    private String enter_time;
    private String label_num;
    private String enter_price;
    private String shop_end_time;
    private String is_shop;
    private String head_img;
    private String user_fees;
    private String reward_title_name;
    private String nick_name;
    private String user_id;

    public String getMerchant_enter_set_id() {
        return merchant_enter_set_id;
    }

    public String getEnter_time() {
        return enter_time;
    }

    public String getLabel_num() {
        return label_num;
    }

    public String getEnter_price() {
        return enter_price;
    }

    public String getShop_end_time() {
        return shop_end_time;
    }

    public String getIs_shop() {
        return is_shop;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getUser_fees() {
        return user_fees;
    }

    public String getReward_title_name() {
        return reward_title_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getUser_id() {
        return user_id;
    }
}
