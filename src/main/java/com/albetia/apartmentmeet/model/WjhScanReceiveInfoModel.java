/*
 * Holds a user's portrait, nickname, id and a set_amount value, all as Strings, with no checks on
 * any of them.
 */
package com.albetia.apartmentmeet.model;

public class WjhScanReceiveInfoModel {
    private String head_img;
    private String nick_name;
    /**
     * set_amount is kept as text; an unset amount reads as null, not zero.
     */
    private String set_amount;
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

    public String getSet_amount() {
        return set_amount;
    }

    public void setSet_amount(String set_amount) {
        this.set_amount = set_amount;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
