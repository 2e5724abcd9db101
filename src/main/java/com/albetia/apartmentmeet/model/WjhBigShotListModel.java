/*
 * Mutable bean for one user row: portrait, nickname, signature, label names, user id and an
 * is_attention value. Every field is a String with no initializer, so each getter returns null
 * until its setter is called.
 */
package com.albetia.apartmentmeet.model;

public class WjhBigShotListModel {
    private String head_img;
    /**
     * is_attention is a String, not a boolean; this class neither parses nor validates it, so
     * callers comparing it must handle null as well as whatever text was stored.
     */
    private String is_attention;
    private String master_label_names;
    private String nick_name;
    private String signature;
    private String user_id;

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(String is_attention) {
        this.is_attention = is_attention;
    }

    public String getMaster_label_names() {
        return master_label_names;
    }

    public void setMaster_label_names(String master_label_names) {
        this.master_label_names = master_label_names;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
