/*
 * Holds the friend-circle reply-reward settings as plain string fields, read and written only
 * through paired getters and setters, with no validation or derived values. Every field starts as
 * null, so callers must handle a missing value themselves. The two flag fields are strings, not
 * booleans, so what they mean depends on the values callers compare them against.
 */
package com.albetia.apartmentmeet.model;

/**
 * 朋友圈回复奖励
 */
public class FriendCircleRewardSettingModel {

    private String is_default;
    private String is_open_reward;


    /**
     * 奖励回复语
     */
    private String boy_reply_content;//男用户提示语
    private String girl_reply_content;//女用户提示语
    /**
     * Sits alongside the two gender-specific replies above; nothing in this class chooses between
     * the three replies, so the caller decides which one to use.
     */
    private String default_reply_content;
    private String reward_reply_id;


    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }


    public String getIs_open_reward() {
        return is_open_reward;
    }

    public void setIs_open_reward(String is_open_reward) {
        this.is_open_reward = is_open_reward;
    }


    public String getBoy_reply_content() {
        return boy_reply_content;
    }

    public void setBoy_reply_content(String boy_reply_content) {
        this.boy_reply_content = boy_reply_content;
    }

    public String getGirl_reply_content() {
        return girl_reply_content;
    }

    public void setGirl_reply_content(String girl_reply_content) {
        this.girl_reply_content = girl_reply_content;
    }

    public String getDefault_reply_content() {
        return default_reply_content;
    }

    public void setDefault_reply_content(String default_reply_content) {
        this.default_reply_content = default_reply_content;
    }

    public String getReward_reply_id() {
        return reward_reply_id;
    }

    public void setReward_reply_id(String reward_reply_id) {
        this.reward_reply_id = reward_reply_id;
    }
}
