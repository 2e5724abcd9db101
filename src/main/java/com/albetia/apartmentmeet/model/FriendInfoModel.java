/*
 * Flat holder for another user's profile: several ids (user, host, merchant user), display data
 * such as nickname, image, signature, age, sex, remarks, card level and reward title, the is_
 * flags, distance, last online time and a few other strings. Every field is a String with a
 * matching getter and setter and no other logic, so flags and numbers arrive as text and any
 * parsing or comparison falls to the caller.
 */
package com.albetia.apartmentmeet.model;

public class FriendInfoModel {
    /**
     * Age is text rather than an int, so an empty or non-numeric value reaches callers unchanged,
     * and Integer.parseInt on it would throw NumberFormatException.
     */
    private String age;
    /**
     * The card level is carried twice, as id and as display name; the two setters are independent,
     * so nothing keeps them in step if only one is changed.
     */
    private String card_level_id;
    private String card_level_name;
    /**
     * Distance is stored exactly as set; no unit or rounding is applied here.
     */
    private String distance;
    private String host_id;
    /**
     * The is_ fields are strings, not booleans, and have no default, so an unset flag reads as
     * null; comparing with the literal first, as literal.equals(flag), avoids a
     * NullPointerException.
     */
    private String is_blacklist;
    private String is_follow;
    private String is_gag;
    private String is_master_audit;
    private String last_online_time;
    private String merchant_user_id;
    private String nick_name;
    private String remarks;
    private String reward_title_name;
    private String sex;
    private String signature;
    /**
     * spell is held as given; the class does not derive it from nick_name or keep the two
     * consistent.
     */
    private String spell;
    private String user_id;
    private String user_img;
    /**
     * yu_jian_num is kept as a string like the other counts, with no parsing or validation in its
     * setter.
     */
    private String yu_jian_num;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getCard_level_id() {
        return card_level_id;
    }

    public void setCard_level_id(String card_level_id) {
        this.card_level_id = card_level_id;
    }

    public String getCard_level_name() {
        return card_level_name;
    }

    public void setCard_level_name(String card_level_name) {
        this.card_level_name = card_level_name;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getHost_id() {
        return host_id;
    }

    public void setHost_id(String host_id) {
        this.host_id = host_id;
    }

    public String getIs_blacklist() {
        return is_blacklist;
    }

    public void setIs_blacklist(String is_blacklist) {
        this.is_blacklist = is_blacklist;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public String getIs_gag() {
        return is_gag;
    }

    public void setIs_gag(String is_gag) {
        this.is_gag = is_gag;
    }

    public String getIs_master_audit() {
        return is_master_audit;
    }

    public void setIs_master_audit(String is_master_audit) {
        this.is_master_audit = is_master_audit;
    }

    public String getLast_online_time() {
        return last_online_time;
    }

    public void setLast_online_time(String last_online_time) {
        this.last_online_time = last_online_time;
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

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getReward_title_name() {
        return reward_title_name;
    }

    public void setReward_title_name(String reward_title_name) {
        this.reward_title_name = reward_title_name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_img() {
        return user_img;
    }

    public void setUser_img(String user_img) {
        this.user_img = user_img;
    }

    public String getYu_jian_num() {
        return yu_jian_num;
    }

    public void setYu_jian_num(String yu_jian_num) {
        this.yu_jian_num = yu_jian_num;
    }
}
