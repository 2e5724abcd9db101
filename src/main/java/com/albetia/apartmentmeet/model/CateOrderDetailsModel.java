/*
 * Holds one order's details as strings only, including the fee, count, time and state values.
 * Nothing is converted or checked, so callers must parse numbers themselves and allow for null
 * fields.
 */
package com.albetia.apartmentmeet.model;

public class CateOrderDetailsModel {
    /**
     * Kept exactly as given, with no format check.
     */
    private String add_time;
    private String cate_id;
    private String cate_img;
    private String cate_name;
    /**
     * A count kept as text; compare it numerically only after parsing, and expect null or "" when
     * absent.
     */
    private String cate_num;
    private String nick_name;
    private String order_id;
    /**
     * order_id and order_sn are two independent identifiers; neither is derived from or checked
     * against the other.
     */
    private String order_sn;
    /**
     * order_state and order_state_name are set separately, and nothing here keeps them consistent.
     */
    private String order_state;
    private String order_state_name;
    /**
     * The total fee as text, kept exactly as given; parse it before any arithmetic or comparison.
     */
    private String order_total_fees;
    private String qr_code_id;
    /**
     * refund_reason and refund_state are independent fields, and either may be null on its own.
     */
    private String refund_reason;
    private String refund_state;
    /**
     * user_id and nick_name are stored separately; nothing links or checks them.
     */
    private String user_id;

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getCate_img() {
        return cate_img;
    }

    public void setCate_img(String cate_img) {
        this.cate_img = cate_img;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getCate_num() {
        return cate_num;
    }

    public void setCate_num(String cate_num) {
        this.cate_num = cate_num;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getOrder_state() {
        return order_state;
    }

    public void setOrder_state(String order_state) {
        this.order_state = order_state;
    }

    public String getOrder_state_name() {
        return order_state_name;
    }

    public void setOrder_state_name(String order_state_name) {
        this.order_state_name = order_state_name;
    }

    public String getOrder_total_fees() {
        return order_total_fees;
    }

    public void setOrder_total_fees(String order_total_fees) {
        this.order_total_fees = order_total_fees;
    }

    public String getQr_code_id() {
        return qr_code_id;
    }

    public void setQr_code_id(String qr_code_id) {
        this.qr_code_id = qr_code_id;
    }

    public String getRefund_reason() {
        return refund_reason;
    }

    public void setRefund_reason(String refund_reason) {
        this.refund_reason = refund_reason;
    }

    public String getRefund_state() {
        return refund_state;
    }

    public void setRefund_state(String refund_state) {
        this.refund_state = refund_state;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
