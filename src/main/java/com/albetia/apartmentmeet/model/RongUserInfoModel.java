/*
 * Holds four strings for one user record: id, merchant_user_id, nick_name and portrait_url, each
 * with a plain accessor pair. id and merchant_user_id are separate fields with nothing linking
 * them, so setting one leaves the other unchanged.
 */
package com.albetia.apartmentmeet.model;

public class RongUserInfoModel {
    private String id;
    private String merchant_user_id;
    private String nick_name;
    private String portrait_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getPortrait_url() {
        return portrait_url;
    }

    public void setPortrait_url(String portrait_url) {
        this.portrait_url = portrait_url;
    }
}
