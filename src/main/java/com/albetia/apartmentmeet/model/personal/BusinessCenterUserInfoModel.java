/*
 * Serializable bean of fourteen String fields with plain getters and setters. They cover a user's
 * id, name, image, city, commission and counts, plus a parallel operator_ prefixed id, name, image
 * and city. Counts and commission amounts are all text.
 */
package com.albetia.apartmentmeet.model.personal;

import java.io.Serializable;

/**
 * Title：BusinessCenterUserInfoModel <br>
 */
public class BusinessCenterUserInfoModel implements Serializable {
    /**
     * Every field starts as the empty string, so a getter returns "" rather than null until a
     * setter runs. Setters accept null, and after setUser_id(null) the getter returns null.
     */
    private String user_id = "";
    /**
     * Each operator_ field pairs by name with an unprefixed one (user_id, nick_name, head_img,
     * city_name). The class keeps the two sets fully independent.
     */
    private String operator_user_id = "";
    private String nick_name = "";
    private String operator_nick_name = "";
    private String head_img = "";
    private String operator_head_img = "";
    private String operator_city_name = "";
    private String city_name = "";
    /**
     * Commission and count fields are Strings, so totals need parsing. Adding merchant_count "3"
     * and agent_count "5" as strings gives "35", not 8. An unset field is "", which
     * Integer.parseInt rejects with NumberFormatException.
     */
    private String user_commission = "";
    private String merchant_count = "";
    private String expend_count = "";
    private String agent_count = "";
    private String total_agent_commission = "";
    /**
     * commission_tips shares the "" default, so an absent tip reads as empty text rather than
     * null.
     */
    private String commission_tips="";

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getOperator_city_name() {
        return operator_city_name;
    }

    public void setOperator_city_name(String operator_city_name) {
        this.operator_city_name = operator_city_name;
    }

    public String getUser_commission() {
        return user_commission;
    }

    public void setUser_commission(String user_commission) {
        this.user_commission = user_commission;
    }

    public String getMerchant_count() {
        return merchant_count;
    }

    public void setMerchant_count(String merchant_count) {
        this.merchant_count = merchant_count;
    }

    public String getExpend_count() {
        return expend_count;
    }

    public void setExpend_count(String expend_count) {
        this.expend_count = expend_count;
    }

    public String getAgent_count() {
        return agent_count;
    }

    public void setAgent_count(String agent_count) {
        this.agent_count = agent_count;
    }

    public String getOperator_user_id() {
        return operator_user_id;
    }

    public void setOperator_user_id(String operator_user_id) {
        this.operator_user_id = operator_user_id;
    }

    public String getOperator_nick_name() {
        return operator_nick_name;
    }

    public void setOperator_nick_name(String operator_nick_name) {
        this.operator_nick_name = operator_nick_name;
    }

    public String getOperator_head_img() {
        return operator_head_img;
    }

    public void setOperator_head_img(String operator_head_img) {
        this.operator_head_img = operator_head_img;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getTotal_agent_commission() {
        return total_agent_commission;
    }

    public void setTotal_agent_commission(String total_agent_commission) {
        this.total_agent_commission = total_agent_commission;
    }

    public String getCommission_tips() {
        return commission_tips;
    }

    public void setCommission_tips(String commission_tips) {
        this.commission_tips = commission_tips;
    }
}
