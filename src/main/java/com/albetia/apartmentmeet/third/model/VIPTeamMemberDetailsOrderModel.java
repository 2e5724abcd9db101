/*
 * Holds one order of a VIP team member as plain text: the member's head image and nickname, the
 * order id, its total fees, start time and team reward fees. Every field is a String with a bare
 * getter and setter, so fees and time are neither parsed nor checked here; callers convert them if
 * they need numbers.
 */
package com.albetia.apartmentmeet.third.model;

public class VIPTeamMemberDetailsOrderModel {
    private String head_img;
    private String nick_name;
    private String order_id;
    /**
     * Kept as text like every other field; no number format is enforced when it is set.
     */
    private String order_total_fees;
    private String start_time;
    private String team_reward_fees;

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

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_total_fees() {
        return order_total_fees;
    }

    public void setOrder_total_fees(String order_total_fees) {
        this.order_total_fees = order_total_fees;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getTeam_reward_fees() {
        return team_reward_fees;
    }

    public void setTeam_reward_fees(String team_reward_fees) {
        this.team_reward_fees = team_reward_fees;
    }
}
