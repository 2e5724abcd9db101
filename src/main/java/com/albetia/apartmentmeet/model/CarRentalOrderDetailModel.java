/*
 * Holds the details of one car rental order as plain strings, each behind its own getter and
 * setter, with no parsing, validation or derived values. Amounts, counts, flags and times all stay
 * as text, so callers must parse them before doing any arithmetic or comparison. Any field that is
 * never set reads as null.
 */
package com.albetia.apartmentmeet.model;

/**
 * 租车订单详情model
 */

public class CarRentalOrderDetailModel {

    /**
     * add_time : 1516341350
     * car_rental_name : V6豪华版
     * is_merchant_del : 0
     * order_state : 0
     * displacement : 2.0T
     * start_time : 2017年11月3日 14点0分0秒
     * is_user_del : 0
     * car_type_name : 悬浮式
     * car_brand_name : 保时捷
     * order_sn : 201801191429108081
     * refund_reason :
     * refund_time : 0
     * refund_state : 0
     * order_total_fees : 77.03
     * qr_code_id : 8081
     * order_id : 2018011914291081
     * single_day_price : 888.0
     * coupon_fees : 10.00
     * end_time : 2017年11月10日 14点0分0秒
     * total_day : 1.50
     * car_rental_id : 108
     */

    private String add_time;
    private String car_rental_name;
    /**
     * is_merchant_del and is_user_del are two separate flags stored as text, as the sample value 0
     * shows; the class never combines them into one deleted state.
     */
    private String is_merchant_del;
    /**
     * order_state holds the raw state code and order_state_name its display text. The two are set
     * independently, so nothing here keeps them in step.
     */
    private String order_state;
    private String displacement;
    /**
     * start_time and end_time arrive as already formatted text, as in the sample above, not as
     * timestamps, so they cannot be compared or subtracted as numbers without parsing.
     */
    private String start_time;
    private String is_user_del;
    private String car_type_name;
    private String car_brand_name;
    private String order_sn;
    private String refund_reason;
    /**
     * thumb_img, car_num, nick_name, user_id, head_img and the two state name fields have no
     * sample value in the block above, but they are held and accessed the same way as the rest.
     */
    private String thumb_img;
    private String refund_time;
    /**
     * refund_state is a raw code paired with refund_state_name for display; like the order state
     * pair, the class does not keep the two consistent.
     */
    private String refund_state;
    /**
     * order_total_fees, single_day_price and coupon_fees are money values held as text. The class
     * never computes the total from the daily price, the day count and the coupon, so each value
     * is whatever was stored.
     */
    private String order_total_fees;
    /**
     * qr_code_id, order_id and order_sn are three separate identifiers stored side by side, with
     * no link between them checked here.
     */
    private String qr_code_id;
    private String order_id;
    private String single_day_price;
    private String coupon_fees;
    private String end_time;
    private String car_num;
    /**
     * total_day can be fractional, as the sample value 1.50 shows, so it must be parsed as a
     * decimal, not an integer.
     */
    private String total_day;
    private String nick_name;
    private String user_id;
    private String car_rental_id;
    private String head_img;
    private String refund_state_name;
    private String order_state_name;

    public String getQr_code_id() {
        return qr_code_id;
    }

    public void setQr_code_id(String qr_code_id) {
        this.qr_code_id = qr_code_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCar_rental_name() {
        return car_rental_name;
    }

    public void setCar_rental_name(String car_rental_name) {
        this.car_rental_name = car_rental_name;
    }

    public String getRefund_state_name() {
        return refund_state_name;
    }

    public void setRefund_state_name(String refund_state_name) {
        this.refund_state_name = refund_state_name;
    }

    public String getOrder_state_name() {
        return order_state_name;
    }

    public void setOrder_state_name(String order_state_name) {
        this.order_state_name = order_state_name;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getCar_type_name() {
        return car_type_name;
    }

    public void setCar_type_name(String car_type_name) {
        this.car_type_name = car_type_name;
    }

    public String getCar_brand_name() {
        return car_brand_name;
    }

    public void setCar_brand_name(String car_brand_name) {
        this.car_brand_name = car_brand_name;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    public String getCoupon_fees() {
        return coupon_fees;
    }

    public void setCoupon_fees(String coupon_fees) {
        this.coupon_fees = coupon_fees;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getIs_merchant_del() {
        return is_merchant_del;
    }

    public void setIs_merchant_del(String is_merchant_del) {
        this.is_merchant_del = is_merchant_del;
    }

    public String getIs_user_del() {
        return is_user_del;
    }

    public void setIs_user_del(String is_user_del) {
        this.is_user_del = is_user_del;
    }

    public String getRefund_reason() {
        return refund_reason;
    }

    public void setRefund_reason(String refund_reason) {
        this.refund_reason = refund_reason;
    }

    public String getRefund_time() {
        return refund_time;
    }

    public void setRefund_time(String refund_time) {
        this.refund_time = refund_time;
    }

    public String getRefund_state() {
        return refund_state;
    }

    public void setRefund_state(String refund_state) {
        this.refund_state = refund_state;
    }

    public String getOrder_total_fees() {
        return order_total_fees;
    }

    public void setOrder_total_fees(String order_total_fees) {
        this.order_total_fees = order_total_fees;
    }

    public String getSingle_day_price() {
        return single_day_price;
    }

    public void setSingle_day_price(String single_day_price) {
        this.single_day_price = single_day_price;
    }

    public String getTotal_day() {
        return total_day;
    }

    public void setTotal_day(String total_day) {
        this.total_day = total_day;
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

    public String getOrder_state() {
        return order_state;
    }

    public void setOrder_state(String order_state) {
        this.order_state = order_state;
    }

    public String getCar_num() {
        return car_num;
    }

    public void setCar_num(String car_num) {
        this.car_num = car_num;
    }

    public String getCar_rental_id() {
        return car_rental_id;
    }

    public void setCar_rental_id(String car_rental_id) {
        this.car_rental_id = car_rental_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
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
}
