/*
 * Groups reminder entries of type UserOrderRemindInfoModel into two lists, one for the user side
 * and one for the merchant side.
 */
package com.albetia.apartmentmeet.model;

import java.util.ArrayList;

public class UserOrderRemindModel {

    /**
     * Both lists stay null until set, and the getters return the stored list itself, so callers
     * must null-check before iterating.
     */
    private ArrayList<UserOrderRemindInfoModel> user_remind_list;
    private ArrayList<UserOrderRemindInfoModel> merchant_remind_list;


    public ArrayList<UserOrderRemindInfoModel> getUser_remind_list() {
        return user_remind_list;
    }

    public void setUser_remind_list(ArrayList<UserOrderRemindInfoModel> user_remind_list) {
        this.user_remind_list = user_remind_list;
    }

    public ArrayList<UserOrderRemindInfoModel> getMerchant_remind_list() {
        return merchant_remind_list;
    }

    public void setMerchant_remind_list(ArrayList<UserOrderRemindInfoModel> merchant_remind_list) {
        this.merchant_remind_list = merchant_remind_list;
    }

}
