/*
 * Holds the user shown in a friend-circle view, plus image references for a message, all as
 * strings behind plain accessors. login_name and the three msg_ image fields start as empty
 * strings, so a fresh instance returns "" for them rather than null. The remaining fields start as
 * null.
 */
package com.albetia.apartmentmeet.model;

public class FriendCircleUserModel {
    private String merchant_user_id;
    private String nick_name;
    /**
     * Starting at "" lets display code read it before any setter runs, but a setter can still put
     * null back.
     */
    private String login_name = "";
    /**
     * Stored exactly as given; this class never parses or compares this time value.
     */
    private String first_get_data_time;
    private String head_img;
    /**
     * The thumbnail, big and source image fields are three independent strings. No method keeps
     * them in step or falls back from one to another.
     */
    private String msg_thumb_img= "";
    private String msg_big_img= "";
    private String msg_source_img= "";
    private String sex;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMsg_thumb_img() {
        return msg_thumb_img;
    }

    public void setMsg_thumb_img(String msg_thumb_img) {
        this.msg_thumb_img = msg_thumb_img;
    }

    public String getMsg_big_img() {
        return msg_big_img;
    }

    public void setMsg_big_img(String msg_big_img) {
        this.msg_big_img = msg_big_img;
    }

    public String getMsg_source_img() {
        return msg_source_img;
    }

    public void setMsg_source_img(String msg_source_img) {
        this.msg_source_img = msg_source_img;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getFirst_get_data_time() {
        return first_get_data_time;
    }

    public void setFirst_get_data_time(String first_get_data_time) {
        this.first_get_data_time = first_get_data_time;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getMerchant_user_id() {
        return merchant_user_id;
    }

    public void setMerchant_user_id(String merchant_user_id) {
        this.merchant_user_id = merchant_user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }


}
