/*
 * Holds one goods line of an order as text fields that cover its identity, price, quantity, stay
 * period and type, with getters and setters only. No value is parsed or checked here, so prices
 * stay as text, and any sum or comparison needs parsing first.
 */
package com.albetia.apartmentmeet.third.model;

/**
 * 用户钱包（商家订单详情）数据
 *
 * */
public class UserOrderGoodsModel {
	private String order_goods_id;
    private String goods_id;
    private String goods_name;//商品名称
    private String goods_fees;//商品价格
    /**
     * Kept apart from goods_fees, and nothing here derives one from the other, so each must be set
     * on its own.
     */
    private String actual_fees;//商品实际费用
    private String goods_img;
    private String start_time;//开始住宿时间
    /**
     * A text count of nights that nothing computes from start_time, so the two fields can disagree
     * if they are set separately.
     */
    private String stay_night_count;
    private String goods_num;//商品数量
    private String unit_name;//单位
    /**
     * A type code held as text, so it is compared as "1", "2" or "3".
     */
    private String goods_type;//1 普通商品，2 虚拟商品， 3 服务
    private String start_time_unit_name;//开始时间单位
    private String end_time_unit_name;//结束时间单位
    /**
     * The coding noted here (1 for no address, 2 for an address) differs from the 1/0 coding noted
     * on is_have_address in OrderDetailsModel, OrderListModel and UserOrderModel, so a value of
     * "1" means opposite things across these classes.
     */
    private String is_have_address;//1无地址，2有地址

	public String getIs_have_address() {
		return is_have_address;
	}

	public void setIs_have_address(String is_have_address) {
		this.is_have_address = is_have_address;
	}

	public String getEnd_time_unit_name() {
		return end_time_unit_name;
	}

	public void setEnd_time_unit_name(String end_time_unit_name) {
		this.end_time_unit_name = end_time_unit_name;
	}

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

	public String getGoods_type() {
		return goods_type;
	}

	public void setGoods_type(String goods_type) {
		this.goods_type = goods_type;
	}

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

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getGoods_img() {
		return goods_img;
	}

	public void setGoods_img(String goods_img) {
		this.goods_img = goods_img;
	}

	public String getActual_fees() {
		return actual_fees;
	}

	public void setActual_fees(String actual_fees) {
		this.actual_fees = actual_fees;
	}

	public String getGoods_fees() {
		return goods_fees;
	}

	public void setGoods_fees(String goods_fees) {
		this.goods_fees = goods_fees;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getOrder_goods_id() {
		return order_goods_id;
	}

	public void setOrder_goods_id(String order_goods_id) {
		this.order_goods_id = order_goods_id;
	}

}
