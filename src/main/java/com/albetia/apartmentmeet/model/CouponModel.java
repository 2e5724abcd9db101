/*
 * Holds one coupon's fields as strings with plain getters and setters: whether it has been taken,
 * the valid dates, the spending limit, the amount, the name and the id.
 */
package com.albetia.apartmentmeet.model;

public class CouponModel {

    /**
     * is_get : 0
     * end_time : 2017-05-31
     * start_time : 2017-05-31
     * use_limit_fees : 500元
     * coupon_amount : 5元
     * coupon_name : 兑换券
     * coupon_id : 3
     */

    private String is_get;
    /**
     * start_time and end_time are date strings, as in the sample, not timestamps, and the class
     * does not check that the end is not before the start.
     */
    private String end_time;
    private String start_time;
    /**
     * use_limit_fees and coupon_amount carry a currency unit suffix in the sample, so that suffix
     * must be stripped before any numeric comparison.
     */
    private String use_limit_fees;
    private String coupon_amount;
    private String coupon_name;
    private String coupon_id;

    /**
     * is_get is a text flag, 0 in the sample, so callers compare it as a string.
     */
    public String getIs_get() {
        return is_get;
    }

    public void setIs_get(String is_get) {
        this.is_get = is_get;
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

    public String getUse_limit_fees() {
        return use_limit_fees;
    }

    public void setUse_limit_fees(String use_limit_fees) {
        this.use_limit_fees = use_limit_fees;
    }

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public void setCoupon_amount(String coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }
}
