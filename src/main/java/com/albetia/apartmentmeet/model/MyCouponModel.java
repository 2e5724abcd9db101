/*
 * Holds one coupon as strings: its amount, id, name, start and end times, state, and the
 * use_limit_fees threshold. Each value has a getter and setter pair with no checks between fields.
 */
package com.albetia.apartmentmeet.model;

public class MyCouponModel {
    /**
     * coupon_amount and use_limit_fees are text, so compare them only after numeric parsing.
     * Compared as strings, "9" sorts after "10".
     */
    private String coupon_amount;
    private String coupon_id;
    private String coupon_name;
    /**
     * end_time and start_time are set independently, and nothing keeps the start before the end.
     */
    private String end_time;
    private String start_time;
    private String state;
    private String use_limit_fees;

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public void setCoupon_amount(String coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getUse_limit_fees() {
        return use_limit_fees;
    }

    public void setUse_limit_fees(String use_limit_fees) {
        this.use_limit_fees = use_limit_fees;
    }
}
