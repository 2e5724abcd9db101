/*
 * Holds one order goods entry for order lists: goods name, type and count, actual price, order and
 * refund states, nick name and head image, order id, start time with its unit name, duration,
 * goods unit name and the address flag. Every value is a string that is stored and returned
 * unchanged. Counts, prices and flags must be parsed by whoever reads them, and each value is null
 * until set.
 */
package com.albetia.apartmentmeet.third.model;

/**
 * 订单商品实体类---所有的
 */
public class BusinessOrderGoodsAllOrderModel {

    //订单商品名称
    private String order_goods_name;
    //商品类型
    private String goods_type;
    //商品数量
    private String goods_num;
    //实际金额
    private String actual_price;
    //订单状态
    private String order_state;
    //昵称
    private String nick_name;
    //头像
    private String head_img;
    //订单id
    private String order_id;
    //开始时间
    private String start_time;
    //开始时间单位名称
    private String start_time_unit_name;
    //持续时间
    private String stay_night_count;
    //是否要收获地址
    private String is_have_address;

    //商品退货状态
    private String refund_state;

    //商品单位
    private String unit_name;

    /**
     * Unit label that goes with start_time, kept separate from unit_name, which labels the goods
     * quantity.
     */
    public String getStart_time_unit_name() {
        return start_time_unit_name;
    }

    public void setStart_time_unit_name(String start_time_unit_name) {
        this.start_time_unit_name = start_time_unit_name;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    /**
     * Refund state kept apart from order_state, so the two can differ for the same order.
     */
    public String getRefund_state() {
        return refund_state;
    }

    public void setRefund_state(String refund_state) {
        this.refund_state = refund_state;
    }

    /**
     * Flag kept as text; its accepted values are not defined here.
     */
    public String getIs_have_address() {
        return is_have_address;
    }

    public void setIs_have_address(String is_have_address) {
        this.is_have_address = is_have_address;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public String getOrder_state() {
        return order_state;
    }

    public void setOrder_state(String order_state) {
        this.order_state = order_state;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    /**
     * Amount kept as text, so this class does no rounding or currency handling.
     */
    public String getActual_price() {
        return actual_price;
    }

    public void setActual_price(String actual_price) {
        this.actual_price = actual_price;
    }

    /**
     * Duration count as text, read together with the start time and its unit.
     */
    public String getStay_night_count() {
        return stay_night_count;
    }

    public void setStay_night_count(String stay_night_count) {
        this.stay_night_count = stay_night_count;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getOrder_goods_name() {
        return order_goods_name;
    }

    public void setOrder_goods_name(String order_goods_name) {
        this.order_goods_name = order_goods_name;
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

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
