/*
 * Holds the entry state for a user: user id, login name, a shop audit state and a master audit
 * state, each paired with a rejection reason, and a list of AdvertModel items.
 */
package com.albetia.apartmentmeet.model;

import java.util.ArrayList;

public class WjhEnterModel {
    private String user_id;
    /**
     * is_shop_audit pairs with shop_no_pass_reason, and is_master_audit pairs with
     * master_no_pass_reason; the class does not link them, so each pair must be set together.
     */
    private String is_shop_audit;
    private String shop_no_pass_reason;
    private String is_master_audit;
    private String master_no_pass_reason;
    private String login_name;
    /**
     * advert_list stays null until set, and getAdvert_list returns the stored list itself rather
     * than a copy.
     */
    private ArrayList<AdvertModel> advert_list;

    public String getMaster_no_pass_reason() {
        return master_no_pass_reason;
    }

    public void setMaster_no_pass_reason(String master_no_pass_reason) {
        this.master_no_pass_reason = master_no_pass_reason;
    }

    public String getIs_master_audit() {
        return is_master_audit;
    }

    public void setIs_master_audit(String is_master_audit) {
        this.is_master_audit = is_master_audit;
    }

    public String getShop_no_pass_reason() {
        return shop_no_pass_reason;
    }

    public void setShop_no_pass_reason(String shop_no_pass_reason) {
        this.shop_no_pass_reason = shop_no_pass_reason;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public ArrayList<AdvertModel> getAdvert_list() {
        return advert_list;
    }

    public void setAdvert_list(ArrayList<AdvertModel> advert_list) {
        this.advert_list = advert_list;
    }

    public String getIs_shop_audit() {
        return is_shop_audit;
    }

    public void setIs_shop_audit(String is_shop_audit) {
        this.is_shop_audit = is_shop_audit;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }
}
