/*
 * Holds one VIP team member's summary as plain text: head image, nickname, the member's team user
 * id, and the total amount and count of their orders. Each field is a String behind a bare getter
 * and setter, so whoever needs the amount or count as numbers must parse them.
 */
package com.albetia.apartmentmeet.third.model;

public class VIPTeamMemberModel {
    private String head_img;
    private String nick_name;
    private String order_total_amount;
    private String order_total_count;
    private String team_user_id;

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

    public String getOrder_total_amount() {
        return order_total_amount;
    }

    public void setOrder_total_amount(String order_total_amount) {
        this.order_total_amount = order_total_amount;
    }

    public String getOrder_total_count() {
        return order_total_count;
    }

    public void setOrder_total_count(String order_total_count) {
        this.order_total_count = order_total_count;
    }

    public String getTeam_user_id() {
        return team_user_id;
    }

    public void setTeam_user_id(String team_user_id) {
        this.team_user_id = team_user_id;
    }
}
