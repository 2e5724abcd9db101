/*
 * Holds one person's entry with user id, nickname, head image, birthday, a birthday state string
 * and a check count, each with a getter and setter and no logic.
 */
package com.albetia.apartmentmeet.model;

public class HouseManagePeopleModel {
    private String birthday;
    /**
     * Set separately from birthday, so nothing here derives one from the other or keeps them
     * consistent.
     */
    private String birthday_state;
    /**
     * A count kept as text; callers must parse it before adding or comparing, since as text "10"
     * sorts before "9".
     */
    private String check_times;
    private String head_img;
    private String nick_name;
    private String user_id;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthday_state() {
        return birthday_state;
    }

    public void setBirthday_state(String birthday_state) {
        this.birthday_state = birthday_state;
    }

    public String getCheck_times() {
        return check_times;
    }

    public void setCheck_times(String check_times) {
        this.check_times = check_times;
    }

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
