/*
 * Holds the details of one spots ticket order: add time, user and nickname, contact name and
 * telephone, entry mode, opening and travel times, order id, serial number and state, refund state
 * and reason, spots id, name and ticket name, and a QR code id. All eighteen fields are strings
 * behind plain getter and setter pairs. There are no derived values and no checks between fields.
 */
package com.albetia.apartmentmeet.model;

public class SpotsOrderDetailsModel {
    private String add_time;
    private String contact_name;
    private String contact_tel;
    /**
     * entry_mode is free text; no fixed set of modes is enforced here.
     */
    private String entry_mode;
    private String nick_name;
    /**
     * open_time and travel_time are separate strings, so nothing checks that a travel time falls
     * within the opening time.
     */
    private String open_time;
    private String order_id;
    private String order_sn;
    /**
     * order_state and order_state_name are set independently. A caller that changes the state must
     * also set the name to keep them matching.
     */
    private String order_state;
    private String order_state_name;
    private String qr_code_id;
    /**
     * The refund reason field and its accessors are spelled refund_reson. Renaming any of them
     * changes the bean property name derived from getRefund_reson and setRefund_reson.
     */
    private String refund_reson;
    private String refund_state;
    /**
     * spots_id and spots_name are stored separately; setting the id never looks up or changes the
     * name.
     */
    private String spots_id;
    private String spots_name;
    private String spots_ticket_name;
    private String travel_time;
    private String user_id;

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getContact_tel() {
        return contact_tel;
    }

    public void setContact_tel(String contact_tel) {
        this.contact_tel = contact_tel;
    }

    public String getEntry_mode() {
        return entry_mode;
    }

    public void setEntry_mode(String entry_mode) {
        this.entry_mode = entry_mode;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getOpen_time() {
        return open_time;
    }

    public void setOpen_time(String open_time) {
        this.open_time = open_time;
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

    public String getQr_code_id() {
        return qr_code_id;
    }

    public void setQr_code_id(String qr_code_id) {
        this.qr_code_id = qr_code_id;
    }

    public String getRefund_reson() {
        return refund_reson;
    }

    public void setRefund_reson(String refund_reson) {
        this.refund_reson = refund_reson;
    }

    public String getRefund_state() {
        return refund_state;
    }

    public void setRefund_state(String refund_state) {
        this.refund_state = refund_state;
    }

    public String getSpots_id() {
        return spots_id;
    }

    public void setSpots_id(String spots_id) {
        this.spots_id = spots_id;
    }

    public String getSpots_name() {
        return spots_name;
    }

    public void setSpots_name(String spots_name) {
        this.spots_name = spots_name;
    }

    public String getSpots_ticket_name() {
        return spots_ticket_name;
    }

    public void setSpots_ticket_name(String spots_ticket_name) {
        this.spots_ticket_name = spots_ticket_name;
    }

    public String getTravel_time() {
        return travel_time;
    }

    public void setTravel_time(String travel_time) {
        this.travel_time = travel_time;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
