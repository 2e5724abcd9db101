/*
 * Holds one car-rental booking row: order identity and state, car, day count, fees, refund
 * details, deletion flags and the booking user's profile. Every field is a String with no default,
 * so each getter returns null until its setter has run. Numbers such as fees and day counts reach
 * callers as raw text that they must parse themselves. No method computes or checks anything, and
 * each getter and setter touches exactly one field, so fields can be filled in any order.
 */
package com.albetia.apartmentmeet.model;

/**
 *  预约-车辆租赁
 *  
 */
public class MyAppointmentCarRentalModel {

	private String order_id;

	private String thumb_img;

	private String order_sn;

	// 车辆租赁名称
	private String car_rental_name;

	// 预约中状态名称
	private String order_state_name;

	// 预约中状态 1:待支付 3:待消费 4:已消费 5:已退款 6:退款中
	// 11:车辆归还已确认 12:结束 13:车辆归还待确认
	private String order_state;

	private String car_rental_id;

	/**
	 * The day count is kept as text, and nothing here ties it to order_total_fees, so a caller
	 * that changes one must update the other itself.
	 */
	private String total_day;

	/**
	 * The total is stored as text, and coupon_fees is a separate field. No method here subtracts
	 * one from the other, so the total holds only what was set.
	 */
	private String order_total_fees;

	private String refund_time;

	private String refund_reason;

	/**
	 * refund_state holds the code and refund_state_name its text, in the same way as order_state
	 * and order_state_name. Setting the code never updates the name, so both must be set together
	 * to stay consistent.
	 */
	private String refund_state;

	private String refund_state_name;

	/**
	 * Flags are plain strings, so a check such as "1".equals(value) works without parsing. That
	 * check treats a null, never-set flag as "0".
	 */
	private String is_user_del;// 是否用户已删除 1是 0否

	private String is_merchant_del;// 是否商家已删除 1是 0否

	// 优惠卷 金额
	private String coupon_fees;

	// 昵称
	private String nick_name;

	private String user_id;

	private String head_img;

	private String qr_code_id;
	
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

	public String getCoupon_fees() {
		return coupon_fees;
	}

	public void setCoupon_fees(String coupon_fees) {
		this.coupon_fees = coupon_fees;
	}

	public String getIs_merchant_del() {
		return is_merchant_del;
	}

	public void setIs_merchant_del(String is_merchant_del) {
		this.is_merchant_del = is_merchant_del;
	}

	public String getIs_user_del() {
		return is_user_del;
	}

	public void setIs_user_del(String is_user_del) {
		this.is_user_del = is_user_del;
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

	public String getOrder_total_fees() {
		return order_total_fees;
	}

	public void setOrder_total_fees(String order_total_fees) {
		this.order_total_fees = order_total_fees;
	}

	public String getTotal_day() {
		return total_day;
	}

	public void setTotal_day(String total_day) {
		this.total_day = total_day;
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

	public String getCar_rental_name() {
		return car_rental_name;
	}

	public void setCar_rental_name(String car_rental_name) {
		this.car_rental_name = car_rental_name;
	}

	public String getCar_rental_id() {
		return car_rental_id;
	}

	public void setCar_rental_id(String car_rental_id) {
		this.car_rental_id = car_rental_id;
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

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

}
