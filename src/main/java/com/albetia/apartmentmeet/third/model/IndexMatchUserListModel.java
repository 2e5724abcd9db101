/*
 * Describes one matched user with text fields for age, distance, head image, shop flag, labels,
 * nick name, title, sex and id. Four further fields marked @Ignore hold the screen position, the
 * image width and a followed flag.
 */
package com.albetia.apartmentmeet.third.model;

import com.albetia.hhbaseutils.imp.Ignore;

public class IndexMatchUserListModel {
    private String age;
    /**
     * distance arrives as text, so any unit or rounding is whatever the stored string holds.
     */
    private String distance;
    private String head_img;
    /**
     * imgaeWidth, screenX and screenY are ints, so they read 0 until set, and a caller cannot tell
     * an unset value from a real 0.
     */
    @Ignore
    private int imgaeWidth;
    /**
     * is_shop is a String, not a boolean; its value is passed through unchanged.
     */
    private String is_shop;
    /**
     * label_name_str is a single String, not a list, so any separate labels must be split out by
     * the reader.
     */
    private String label_name_str;
    private String nick_name;
    private String reward_title_name;
    @Ignore
    private int screenX;
    @Ignore
    private int screenY;
    private String sex;
    private String user_id;
    /**
     * followed starts false and is set only through setFollowed; the model never derives it from
     * any other field.
     */
    @Ignore
    private boolean followed;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public int getImgaeWidth() {
        return imgaeWidth;
    }

    public void setImgaeWidth(int imgaeWidth) {
        this.imgaeWidth = imgaeWidth;
    }

    public String getIs_shop() {
        return is_shop;
    }

    public void setIs_shop(String is_shop) {
        this.is_shop = is_shop;
    }

    public String getLabel_name_str() {
        return label_name_str;
    }

    public void setLabel_name_str(String label_name_str) {
        this.label_name_str = label_name_str;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getReward_title_name() {
        return reward_title_name;
    }

    public void setReward_title_name(String reward_title_name) {
        this.reward_title_name = reward_title_name;
    }

    public int getScreenX() {
        return screenX;
    }

    public void setScreenX(int screenX) {
        this.screenX = screenX;
    }

    public int getScreenY() {
        return screenY;
    }

    public void setScreenY(int screenY) {
        this.screenY = screenY;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
