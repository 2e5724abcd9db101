/*
 * Holds the details of one route order: add time, user and nickname, contact telephone, customer
 * names, memo, member price and total fees, order id, serial number and state, refund state and
 * reason, route id and name, thumbnail, trip count and time, and a QR code id. All twenty-one
 * fields are strings with plain getter and setter pairs. No method checks one field against
 * another, so paired values can disagree unless whatever fills them keeps them consistent.
 */
package com.albetia.apartmentmeet.model;

public class RouteOrderDetailsModel {
    private String add_time;
    private String contact_tel;
    /**
     * customer_name_str is one string, and this class offers no access to individual customers
     * within it.
     */
    private String customer_name_str;
    /**
     * is_limit_buy_order is a string flag, so tests on it are string comparisons, and null means
     * it was never set.
     */
    private String is_limit_buy_order;
    /**
     * Prices, fees and trip_num are text, so arithmetic on them must parse first. Adding "99.00"
     * and "2" as strings gives "99.002", not 101.00.
     */
    private String member_price;
    private String memo;
    private String nick_name;
    private String order_id;
    private String order_sn;
    /**
     * order_state and order_state_name are set separately, and setting one never updates the
     * other. They stay matched only if the caller sets both.
     */
    private String order_state;
    private String order_state_name;
    private String order_total_fees;
    /**
     * qr_code_id is stored as given; nothing here produces or checks it.
     */
    private String qr_code_id;
    /**
     * refund_reason and refund_state are likewise independent, so a reason can be present whatever
     * the state holds.
     */
    private String refund_reason;
    private String refund_state;
    private String route_id;
    private String route_name;
    private String thumb_img;
    private String trip_num;
    /**
     * trip_time and add_time keep whatever text format they were given; no date parsing happens
     * here.
     */
    private String trip_time;
    private String user_id;

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getContact_tel() {
        return contact_tel;
    }

    public void setContact_tel(String contact_tel) {
        this.contact_tel = contact_tel;
    }

    public String getCustomer_name_str() {
        return customer_name_str;
    }

    public void setCustomer_name_str(String customer_name_str) {
        this.customer_name_str = customer_name_str;
    }

    public String getIs_limit_buy_order() {
        return is_limit_buy_order;
    }

    public void setIs_limit_buy_order(String is_limit_buy_order) {
        this.is_limit_buy_order = is_limit_buy_order;
    }

    public String getMember_price() {
        return member_price;
    }

    public void setMember_price(String member_price) {
        this.member_price = member_price;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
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

    public String getRoute_id() {
        return route_id;
    }

    public void setRoute_id(String route_id) {
        this.route_id = route_id;
    }

    public String getRoute_name() {
        return route_name;
    }

    public void setRoute_name(String route_name) {
        this.route_name = route_name;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    public String getTrip_num() {
        return trip_num;
    }

    public void setTrip_num(String trip_num) {
        this.trip_num = trip_num;
    }

    public String getTrip_time() {
        return trip_time;
    }

    public void setTrip_time(String trip_time) {
        this.trip_time = trip_time;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
