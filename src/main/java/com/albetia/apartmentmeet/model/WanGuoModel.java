/*
 * Carries a user's head image, nickname and id as strings, and is Serializable, so an instance can
 * be written and read back through Java serialization with all three fields. No serialVersionUID
 * is declared, so changing its fields changes the derived serial version.
 */
package com.albetia.apartmentmeet.model;

import java.io.Serializable;

public class WanGuoModel implements Serializable {
    private String head_img;
    private String nick_name;
    private String user_id;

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

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
