/*
 * Holds one entry of six strings: distabce, last online time, nickname, sex, user image and user
 * id. Each sits behind a plain getter and setter.
 */
package com.albetia.apartmentmeet.model;

public class NearbyListModel {
    /**
     * distabce is text, so sorting entries by it as strings puts "12" before "9". Parse it first
     * when ordering numerically.
     */
    private String distabce;
    /**
     * last_online_time is stored as given, and no format is enforced.
     */
    private String last_online_time;
    private String nick_name;
    private String sex;
    private String user_img;
    private String user_id;

    public String getDistabce() {
        return distabce;
    }

    public void setDistabce(String distabce) {
        this.distabce = distabce;
    }

    public String getLast_online_time() {
        return last_online_time;
    }

    public void setLast_online_time(String last_online_time) {
        this.last_online_time = last_online_time;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUser_img() {
        return user_img;
    }

    public void setUser_img(String user_img) {
        this.user_img = user_img;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
