/*
 * Holds one guest-house booking row: order identity and state, room count and per-room charge,
 * total and coupon amounts, refund details, a user-deletion flag, the booking user's profile, the
 * shop name and the house id. Every field is a String that stays null until its setter runs. No
 * method converts, validates or derives a value, so numeric fields must be parsed by the caller.
 * Each getter returns exactly the reference last passed to its setter.
 */
package com.albetia.apartmentmeet.model;

/**
 *  预约-客栈
 *  
 */
public class MyAppointmentHotelModel {

	private String order_id;

	private String thumb_img;

	private String order_sn;

	// 名称
	private String house_name;

	// 状态名称
	private String order_state_name;

	// 状态
	private String order_state;

	/**
	 * order_total_fees, house_count and single_house_charge are stored side by side but never
	 * combined here. For example, two rooms at "100" yield no computed "200"; the total holds only
	 * what was set.
	 */
	private String order_total_fees;

	private String house_count;

	private String refund_time;

	private String refund_reason;

	/**
	 * refund_state holds the code and refund_state_name its text. Neither setter updates the
	 * other, so both must be set together to stay consistent.
	 */
	private String refund_state;

	private String refund_state_name;

	private String is_user_del;// 是否用户已删除 1是 0否

	/**
	 * This flag is kept as text like is_user_del, and null means unset. A check such as
	 * "1".equals(value) therefore needs no parsing and cannot throw.
	 */
	private String is_limit_buy_order;

	// 优惠卷 金额
	private String coupon_fees;

	// 昵称
	private String nick_name;

	private String user_id;

	private String head_img;

	private String qr_code_id;
	
	private String shop_name;
	
	private String single_house_charge;

	public String getSingle_house_charge() {
		return single_house_charge;
	}

	public void setSingle_house_charge(String single_house_charge) {
		this.single_house_charge = single_house_charge;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	/**
	 * house_id is declared after the methods above, but it is an ordinary instance field. Its
	 * position has no effect on initialisation, and it starts null like the rest.
	 */
	private String house_id;

	public String getHouse_id() {
		return house_id;
	}

	public void setHouse_id(String house_id) {
		this.house_id = house_id;
	}

	public String getQr_code_id() {
		return qr_code_id;
	}

	public void setQr_code_id(String qr_code_id) {
		this.qr_code_id = qr_code_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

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

	public String getRefund_reason() {
		return refund_reason;
	}

	public void setRefund_reason(String refund_reason) {
		this.refund_reason = refund_reason;
	}

	public String getRefund_time() {
		return refund_time;
	}

	public void setRefund_time(String refund_time) {
		this.refund_time = refund_time;
	}

	public String getRefund_state_name() {
		return refund_state_name;
	}

	public void setRefund_state_name(String refund_state_name) {
		this.refund_state_name = refund_state_name;
	}

	public String getRefund_state() {
		return refund_state;
	}

	public void setRefund_state(String refund_state) {
		this.refund_state = refund_state;
	}

	public String getCoupon_fees() {
		return coupon_fees;
	}

	public void setCoupon_fees(String coupon_fees) {
		this.coupon_fees = coupon_fees;
	}

	public String getOrder_total_fees() {
		return order_total_fees;
	}

	public void setOrder_total_fees(String order_total_fees) {
		this.order_total_fees = order_total_fees;
	}

	public String getHouse_count() {
		return house_count;
	}

	public void setHouse_count(String house_count) {
		this.house_count = house_count;
	}

	public String getOrder_state_name() {
		return order_state_name;
	}

	public void setOrder_state_name(String order_state_name) {
		this.order_state_name = order_state_name;
	}

	public String getOrder_state() {
		return order_state;
	}

	public void setOrder_state(String order_state) {
		this.order_state = order_state;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public String getThumb_img() {
		return thumb_img;
	}

	public void setThumb_img(String thumb_img) {
		this.thumb_img = thumb_img;
	}

	public String getHouse_name() {
		return house_name;
	}

	public void setHouse_name(String house_name) {
		this.house_name = house_name;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getIs_limit_buy_order() {
		return is_limit_buy_order;
	}

	public void setIs_limit_buy_order(String is_limit_buy_order) {
		this.is_limit_buy_order = is_limit_buy_order;
	}

}
