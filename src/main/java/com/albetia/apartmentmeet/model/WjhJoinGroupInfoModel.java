/*
 * Carries the price figures and order number returned when joining a group, as three Strings with
 * plain accessors.
 */
package com.albetia.apartmentmeet.model;

public class WjhJoinGroupInfoModel {
    /**
     * Both amounts are Strings, so comparing group_price with user_fees needs both parsed first.
     */
    private String group_price;//":小组价格",
    private String user_fees;//":用户需要支付的价格",
    private String order_sn;//":加入支付接口用到的参数",

    public String getGroup_price() {
        return group_price;
    }

    public void setGroup_price(String group_price) {
        this.group_price = group_price;
    }

    public String getUser_fees() {
        return user_fees;
    }

    public void setUser_fees(String user_fees) {
        this.user_fees = user_fees;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }
}
