/*
 * Row bean with a time, portrait, nickname and an order total, all held as Strings with no
 * defaults and no validation.
 */
package com.albetia.apartmentmeet.model;

public class WjhMircoChipDetailsJoinDynamicListModel {
    /**
     * add_time is unparsed text, so ordering it or formatting it as a date happens outside this
     * class.
     */
    private String add_time;
    private String head_img;
    private String nick_name;
    private String order_total_fees;

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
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

    public String getOrder_total_fees() {
        return order_total_fees;
    }

    public void setOrder_total_fees(String order_total_fees) {
        this.order_total_fees = order_total_fees;
    }
}
