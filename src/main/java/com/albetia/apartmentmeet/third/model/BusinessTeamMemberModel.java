/*
 * Holds one member of a team list: user id, nick name, head image, sale count, reward ratio, sale
 * amount, authorization state and a time. Every value is a plain string that is stored and
 * returned unchanged. Totals and ratios must therefore be parsed by whoever shows or sums them,
 * and each value is null until set.
 */
package com.albetia.apartmentmeet.third.model;

/**
 * 会员团队成员实体类
 */
public class BusinessTeamMemberModel {
    //用户id
    private String user_id;
    //昵称
    private String nick_name;
    //头像
    private String head_img;
    //成交商品总数量
    private String sale_count;
    //奖励比例
    private String reward_ratio;
    //交易额
    private String sale_amount;
    //授权状态
    private String authorize_state;
    //时间
    private String end_time;

    /**
     * Time kept as text in whatever format it was given; nothing here parses or compares it.
     */
    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getAuthorize_state() {
        return authorize_state;
    }

    public void setAuthorize_state(String authorize_state) {
        this.authorize_state = authorize_state;
    }

    /**
     * Amount as text; summing amounts across members needs parsing first.
     */
    public String getSale_amount() {
        return sale_amount;
    }

    public void setSale_amount(String sale_amount) {
        this.sale_amount = sale_amount;
    }

    /**
     * Count as text, separate from sale_amount; the two are not checked against each other.
     */
    public String getSale_count() {
        return sale_count;
    }

    public void setSale_count(String sale_count) {
        this.sale_count = sale_count;
    }

    public String getReward_ratio() {
        return reward_ratio;
    }

    public void setReward_ratio(String reward_ratio) {
        this.reward_ratio = reward_ratio;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
