/*
 * Serializable holder for one red packet item: the user shown with it (id, nickname, head image),
 * its description, state and id, each a string with a plain getter and setter.
 */
package com.albetia.apartmentmeet.model;

import java.io.Serializable;

/**
 * Serializable lets the object travel through Java serialization, for example as an Android Intent
 * extra; with no serialVersionUID declared, the JVM derives one from the class shape, so adding or
 * removing fields changes it.
 */
public class FriendCircleRedBagModel implements Serializable {
    private String head_img;
    private String nick_name;
    private String red_packets_desc;
    /**
     * The state is an opaque string; this class defines no set of allowed values, so its meaning
     * is decided by the code that reads it.
     */
    private String red_packets_state;
    private String user_id;
    private String red_packets_id;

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

    public String getRed_packets_desc() {
        return red_packets_desc;
    }

    public void setRed_packets_desc(String red_packets_desc) {
        this.red_packets_desc = red_packets_desc;
    }

    public String getRed_packets_state() {
        return red_packets_state;
    }

    public void setRed_packets_state(String red_packets_state) {
        this.red_packets_state = red_packets_state;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getRed_packets_id() {
        return red_packets_id;
    }

    public void setRed_packets_id(String red_packets_id) {
        this.red_packets_id = red_packets_id;
    }
}
