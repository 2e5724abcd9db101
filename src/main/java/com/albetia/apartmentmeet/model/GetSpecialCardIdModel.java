/*
 * Holds a special membership card's id, card number, level, and order and recharge figures as
 * strings behind plain accessors, with no parsing or checks. Every field starts as null, so each
 * getter returns null until its setter has run.
 */
package com.albetia.apartmentmeet.model;

public class GetSpecialCardIdModel {
    private String card_level_id;
    private String card_level_name;
    private String order_num;// 累计订单总数
    private String current_order_num;// 当前等级累计订单总数
    private String need_recharge_amount;//距离下个等级还需充值金额
    /**
     * The card number is kept as text, so it is stored exactly as received, leading zeros
     * included, and no numeric limits apply.
     */
    private String card_no;//会员卡卡号
    /**
     * Unlike the other fields, this one has package-private access, so classes in the same package
     * can read or write it directly without going through the accessors.
     */
    String special_card_id;



    public String getSpecial_card_id() {
        return special_card_id;
    }

    public void setSpecial_card_id(String special_card_id) {
        this.special_card_id = special_card_id;
    }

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

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getCard_level_id() {
        return card_level_id;
    }

    public void setCard_level_id(String card_level_id) {
        this.card_level_id = card_level_id;
    }


}
