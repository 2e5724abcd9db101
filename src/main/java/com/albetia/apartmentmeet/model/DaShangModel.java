/*
 * Holds one reward record as strings. The four reward fields (amount paid, amount received, serial
 * number and reward id) start as empty strings, while reply_content and head_img start as null.
 * Each getter returns whatever was last set, and Serializable lets an instance go through Java
 * serialization.
 */
package com.albetia.apartmentmeet.model;

import java.io.Serializable;

/**
 * 打赏会员
 */
public class DaShangModel implements Serializable {

    private String user_fees = "";          //打赏金额
    private String reward_amount = "";      //所得金额
    private String reward_sn = "";          //流水号
    private String reward_id = "";          //打赏ID

    /**
     * Unlike the reward fields above, these two have no initializer, so their getters return null
     * until set; check for null before calling String methods on them.
     */
    private String reply_content;           //回复内容
    private String head_img;                //头像

    public String getUser_fees() {
        return user_fees;
    }

    public void setUser_fees(String user_fees) {
        this.user_fees = user_fees;
    }

    public String getReward_amount() {
        return reward_amount;
    }

    public void setReward_amount(String reward_amount) {
        this.reward_amount = reward_amount;
    }

    public String getReward_sn() {
        return reward_sn;
    }

    public void setReward_sn(String reward_sn) {
        this.reward_sn = reward_sn;
    }

    public String getReward_id() {
        return reward_id;
    }

    public void setReward_id(String reward_id) {
        this.reward_id = reward_id;
    }

    public String getReply_content() {
        return reply_content;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }
}
