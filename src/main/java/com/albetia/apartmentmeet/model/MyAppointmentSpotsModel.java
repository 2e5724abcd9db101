/*
 * Holds one scenic-spot ticket booking row: order identity and state, spot and ticket names,
 * ticket count, travel time, total fee, refund details, deletion flags and the booking user's
 * profile. Every field is a String that stays null until set. No method parses, validates or
 * derives anything, so counts, fees and times reach callers as raw text. Getters and setters pair
 * one-to-one with fields and can be called in any order.
 */
package com.albetia.apartmentmeet.model;

/**
 *  预约-景点门票
 *  
 */
public class MyAppointmentSpotsModel {

	private String order_id;

	private String thumb_img;

	private String order_sn;

	// 景点名称
	private String spots_name;

	// 景点门票名称
	private String spots_ticket_name;

	// 状态名称
	private String order_state_name;

	// 状态
	private String order_state;

	/**
	 * The fee is stored as text, so "88.00" stays exactly that string. Any arithmetic needs a
	 * conversion such as new BigDecimal(value), which throws on a null or non-numeric value.
	 */
	private String order_total_fees;

	/**
	 * The ticket count is text, and nothing here multiplies it by a unit price, so
	 * order_total_fees is the only total this row carries.
	 */
	private String ticket_num;

	/**
	 * Travel time is kept as an unparsed string. Any date comparison or formatting has to parse it
	 * first, and a null or malformed value is not caught here.
	 */
	private String travel_time;

	private String refund_time;

	private String refund_reason;

	/**
	 * refund_state and refund_state_name, which is declared further down, are separate fields.
	 * Setting one never changes the other.
	 */
	private String refund_state;

	// 是否用户已删除 1是 0否
	private String is_user_del;

	// 是否商家已删除
	private String is_merchant_del;

	private String spots_id;

	private String user_id;

	private String head_img;

	private String nick_name;

	private String qr_code_id;

	private String refund_state_name;

	public String getQr_code_id() {
		return qr_code_id;
	}

	public void setQr_code_id(String qr_code_id) {
		this.qr_code_id = qr_code_id;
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

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getSpots_name() {
		return spots_name;
	}

	public void setSpots_name(String spots_name) {
		this.spots_name = spots_name;
	}

	public String getSpots_id() {
		return spots_id;
	}

	public void setSpots_id(String spots_id) {
		this.spots_id = spots_id;
	}

	public String getTravel_time() {
		return travel_time;
	}

	public void setTravel_time(String travel_time) {
		this.travel_time = travel_time;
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

	public String getTicket_num() {
		return ticket_num;
	}

	public void setTicket_num(String ticket_num) {
		this.ticket_num = ticket_num;
	}

	public String getSpots_ticket_name() {
		return spots_ticket_name;
	}

	public void setSpots_ticket_name(String spots_ticket_name) {
		this.spots_ticket_name = spots_ticket_name;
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

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

}
