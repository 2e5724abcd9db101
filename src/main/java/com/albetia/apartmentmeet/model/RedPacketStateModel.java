/*
 * Pairs a user's head image and nickname with a red_packets_state string. The state is free text
 * rather than an enum, so any value a caller sets is accepted and returned as is.
 */
package com.albetia.apartmentmeet.model;

public class RedPacketStateModel {
    private String head_img;
    private String nick_name;
    private String red_packets_state;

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

    public String getRed_packets_state() {
        return red_packets_state;
    }

    public void setRed_packets_state(String red_packets_state) {
        this.red_packets_state = red_packets_state;
    }
}
