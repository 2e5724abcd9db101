/*
 * Serializable row type with nine String fields and plain accessors. BusinessCenterModel uses it
 * for both its merchant list and its agent list, so changing a field here affects rows in both
 * lists.
 */
package com.albetia.apartmentmeet.model.personal;

import java.io.Serializable;

/**
 * Title：MerchantOrAgentModel <br>
 */
public class MerchantOrAgentModel implements Serializable {
    /**
     * All fields start as "", so getters return null only if a setter was given null. That default
     * also means an unset field shows as empty text.
     */
    private String user_id = "";
    private String head_img = "";
    private String nick_name = "";
    private String city_name = "";
    /**
     * Three commission fields sit side by side as text. Compared as strings, "10" orders before
     * "9", so parse them before sorting or adding.
     */
    private String agent_get_commission = "";
    private String agent_commission = "";
    private String user_commission = "";
    /**
     * Counts are text as well; an unset count is "", not "0", so treat both as needing parsing.
     */
    private String expend_count = "";
    private String merchant_count = "";

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }


    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getAgent_get_commission() {
        return agent_get_commission;
    }

    public void setAgent_get_commission(String agent_get_commission) {
        this.agent_get_commission = agent_get_commission;
    }

    public String getAgent_commission() {
        return agent_commission;
    }

    public void setAgent_commission(String agent_commission) {
        this.agent_commission = agent_commission;
    }

    public String getUser_commission() {
        return user_commission;
    }

    public void setUser_commission(String user_commission) {
        this.user_commission = user_commission;
    }

    public String getExpend_count() {
        return expend_count;
    }

    public void setExpend_count(String expend_count) {
        this.expend_count = expend_count;
    }

    public String getMerchant_count() {
        return merchant_count;
    }

    public void setMerchant_count(String merchant_count) {
        this.merchant_count = merchant_count;
    }
}
