/*
 * Bean for one personal page: profile data such as nickname, portrait, age, sex and signature, a
 * background image, counts of goods, services and msg_words, a distance, an is_follow value, a
 * reward title, and both a user id and a merchant user id. All fourteen fields are Strings with no
 * defaults, so any field never set reads back as null.
 */
package com.albetia.apartmentmeet.model.personal;

public class PersonalIndexModel {
    /**
     * age and sex are text, not numbers or enums; display or branching code must handle null and
     * unexpected values.
     */
    private String age;
    private String back_big_image;
    /**
     * distance is unparsed text with no unit attached by this class.
     */
    private String distance;
    /**
     * goods_count, service_count and msg_words_count are separate strings; none is computed from
     * any list held here.
     */
    private String goods_count;
    private String head_img;
    /**
     * is_follow is a String, so a missing value is null rather than false.
     */
    private String is_follow;
    /**
     * merchant_user_id is stored apart from user_id; this class does not require or check any
     * relation between the two.
     */
    private String merchant_user_id;
    private String msg_words_count;
    private String nick_name;
    private String reward_title_name;
    private String service_count;
    private String sex;
    private String signature;
    private String user_id;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBack_big_image() {
        return back_big_image;
    }

    public void setBack_big_image(String back_big_image) {
        this.back_big_image = back_big_image;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getGoods_count() {
        return goods_count;
    }

    public void setGoods_count(String goods_count) {
        this.goods_count = goods_count;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public String getMerchant_user_id() {
        return merchant_user_id;
    }

    public void setMerchant_user_id(String merchant_user_id) {
        this.merchant_user_id = merchant_user_id;
    }

    public String getMsg_words_count() {
        return msg_words_count;
    }

    public void setMsg_words_count(String msg_words_count) {
        this.msg_words_count = msg_words_count;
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

    public String getService_count() {
        return service_count;
    }

    public void setService_count(String service_count) {
        this.service_count = service_count;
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

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
