/*
 * Praise entry with a portrait, nickname and parise_time, all Strings. Accessor names follow the
 * field names exactly, for example getParise_time and setParise_time.
 */
package com.albetia.apartmentmeet.model.dynamic;

public class DynamicDetailsPraiseModel {
    private String head_img;
    private String nick_name;
    private String parise_time;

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

    public String getParise_time() {
        return parise_time;
    }

    public void setParise_time(String parise_time) {
        this.parise_time = parise_time;
    }
}
