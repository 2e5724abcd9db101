/*
 * Carries a membership card's level, order totals, the amount still to recharge to reach the next
 * level, and the discount, all as strings with plain accessors. Nothing here parses or checks
 * these values. order_num and current_order_num are separate totals, and no relation between them
 * is enforced. Every field is null until set, so callers doing arithmetic must parse the values
 * and handle null themselves.
 */
package com.albetia.apartmentmeet.model;

public class GetMembershipCardModel {

    private String card_level_id;//卡等级id
    private String card_level_name;//卡等级
    private String order_num;// 累计订单总数
    private String current_order_num;// 当前等级累计订单总数
    private String need_recharge_amount;//距离下个等级还需充值金额
    private String dis_count;//折扣


    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getCurrent_order_num() {
        return current_order_num;
    }

    public void setCurrent_order_num(String current_order_num) {
        this.current_order_num = current_order_num;
    }

    public String getCard_level_name() {
        return card_level_name;
    }

    public void setCard_level_name(String card_level_name) {
        this.card_level_name = card_level_name;
    }

    public String getNeed_recharge_amount() {
        return need_recharge_amount;
    }

    public void setNeed_recharge_amount(String need_recharge_amount) {
        this.need_recharge_amount = need_recharge_amount;
    }

    public String getDis_count() {
        return dis_count;
    }

    public void setDis_count(String dis_count) {
        this.dis_count = dis_count;
    }

    public String getCard_level_id() {
        return card_level_id;
    }

    public void setCard_level_id(String card_level_id) {
        this.card_level_id = card_level_id;
    }


}
