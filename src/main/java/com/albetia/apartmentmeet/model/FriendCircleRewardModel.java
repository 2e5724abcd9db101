/*
 * Plain holder for one reward record: the user's id, nickname and head image, the pay time and the
 * reward amount, each a string with getter and setter.
 */
package com.albetia.apartmentmeet.model;

public class FriendCircleRewardModel {
    private String head_img;
    private String nick_name;
    /**
     * pay_time carries no enforced format, so any parsing or display formatting is left to
     * callers.
     */
    private String pay_time;
    /**
     * The amount is text, not a number; converting it, for example with new BigDecimal, is up to
     * the caller and throws on null or non-numeric text.
     */
    private String reward_amount;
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

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getReward_amount() {
        return reward_amount;
    }

    public void setReward_amount(String reward_amount) {
        this.reward_amount = reward_amount;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
