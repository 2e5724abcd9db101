/*
 * Carries the details of one hotel order as plain string fields. These cover who placed it and how
 * to reach them, the room and stay dates, money amounts and coupon use, order and refund status,
 * and location. Every field, including amounts, times and coordinates, is kept as text and starts
 * null. Callers must null-check and parse values before doing any arithmetic or date handling. No
 * logic relates the fields to each other, such as the total, the discount and the coupon amount.
 */
package com.albetia.apartmentmeet.model;

/**
 * 选择酒店订单详情
 * 
 */
public class HotelOrderDetailsModel {
	/**二维码id*/
	private String qr_code_id;
	/** 联系人 */
	private String customer_name_str;
	/** 优惠券金额 0 表示没有使用优惠券*/
	private String coupon_fees;
	/** 优惠券_ID 0 表示没有使用优惠券*/
	private String coupon_id;
	/**
	 * Time the order was added, kept as text in whatever form it was set.
	 */
	private String add_time;
	/**
	 * Head image and nickname shown for the user on this order, with no format check.
	 */
	private String head_img;
	private String nick_name;
	/**
	 * Merchant-side and user-side ids are separate fields, so code checking who owns the order
	 * must read the right one.
	 */
	private String merchant_user_id;
	private String user_id;
	/** 退款原因*/
	private String refund_reason;
	/** 退款时间*/
	private String refund_time;
	/** 退款状态名称*/
	private String refund_state_name;
	/** 退款状态*/
	private String refund_state;
	/**
	 * Payment time as text; it stays null until set, so unpaid orders cannot be told apart from
	 * missing data by this field alone.
	 */
	private String pay_time;
	/**
	 * Discount and total amounts are strings, so any sum or comparison needs parsing first.
	 * Nothing here keeps them consistent with coupon_fees.
	 */
	private String discount_fees;
	private String order_total_fees;
	/**
	 * Free-text note stored as given.
	 */
	private String memo;
	/**
	 * Two is_ flags kept as strings rather than booleans; their meaning depends on the exact text
	 * that was set.
	 */
	private String is_child;
	private String is_old;
	/**
	 * Arrival time and contact phone as unvalidated text.
	 */
	private String arrival_time;
	private String contact_tel;
	/**
	 * House number and days of stay, both strings, so a day count must be parsed before use. For
	 * example, "3" must become 3 before multiplying it by a price.
	 */
	private String house_num;
	private String live_day;
	/**
	 * Leave and check times, again as unformatted text with no ordering enforced between them.
	 */
	private String leave_time;
	private String check_time;
	/** 订单状态名字*/
	private String order_state_name;
	/** 订单状态*/
	private String order_state;
	/**
	 * Limited-purchase flag as a string; its getter and setter are the last methods in the class.
	 */
	private String is_limit_buy_order;
	/**
	 * Longitude and latitude are strings beside the detailed address, so map code must parse them
	 * and handle null.
	 */
	private String lng;
	private String lat;
	private String address_detail;

	/**
	 * Room name and id, followed by the order's serial number and its order id. The serial number
	 * and the id are two distinct fields and should not be swapped.
	 */
	private String house_name;
	private String house_id;
	private String order_sn;
	private String order_id;

	/**
	 * The QR code id is returned as stored, null if never set.
	 */
	public String getQr_code_id() {
		return qr_code_id;
	}

	public void setQr_code_id(String qr_code_id) {
		this.qr_code_id = qr_code_id;
	}

	public String getCustomer_name_str() {
		return customer_name_str;
	}

	public void setCustomer_name_str(String customer_name_str) {
		this.customer_name_str = customer_name_str;
	}

	/**
	 * Returned as text, so a caller checking for no coupon must compare the string, not a number.
	 */
	public String getCoupon_fees() {
		return coupon_fees;
	}

	public void setCoupon_fees(String coupon_fees) {
		this.coupon_fees = coupon_fees;
	}

	public String getCoupon_id() {
		return coupon_id;
	}

	public void setCoupon_id(String coupon_id) {
		this.coupon_id = coupon_id;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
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

	public String getMerchant_user_id() {
		return merchant_user_id;
	}

	public void setMerchant_user_id(String merchant_user_id) {
		this.merchant_user_id = merchant_user_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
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

	public String getPay_time() {
		return pay_time;
	}

	public void setPay_time(String pay_time) {
		this.pay_time = pay_time;
	}

	public String getDiscount_fees() {
		return discount_fees;
	}

	public void setDiscount_fees(String discount_fees) {
		this.discount_fees = discount_fees;
	}

	public String getOrder_total_fees() {
		return order_total_fees;
	}

	public void setOrder_total_fees(String order_total_fees) {
		this.order_total_fees = order_total_fees;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getIs_child() {
		return is_child;
	}

	public void setIs_child(String is_child) {
		this.is_child = is_child;
	}

	public String getIs_old() {
		return is_old;
	}

	public void setIs_old(String is_old) {
		this.is_old = is_old;
	}

	public String getArrival_time() {
		return arrival_time;
	}

	public void setArrival_time(String arrival_time) {
		this.arrival_time = arrival_time;
	}

	public String getContact_tel() {
		return contact_tel;
	}

	public void setContact_tel(String contact_tel) {
		this.contact_tel = contact_tel;
	}

	public String getHouse_num() {
		return house_num;
	}

	public void setHouse_num(String house_num) {
		this.house_num = house_num;
	}

	public String getLive_day() {
		return live_day;
	}

	public void setLive_day(String live_day) {
		this.live_day = live_day;
	}

	public String getLeave_time() {
		return leave_time;
	}

	public void setLeave_time(String leave_time) {
		this.leave_time = leave_time;
	}

	public String getCheck_time() {
		return check_time;
	}

	public void setCheck_time(String check_time) {
		this.check_time = check_time;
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

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getAddress_detail() {
		return address_detail;
	}

	public void setAddress_detail(String address_detail) {
		this.address_detail = address_detail;
	}

	public String getHouse_name() {
		return house_name;
	}

	public void setHouse_name(String house_name) {
		this.house_name = house_name;
	}

	public String getHouse_id() {
		return house_id;
	}

	public void setHouse_id(String house_id) {
		this.house_id = house_id;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	/**
	 * Returns the limited-purchase flag exactly as it was set.
	 */
	public String getIs_limit_buy_order() {
		return is_limit_buy_order;
	}

	public void setIs_limit_buy_order(String is_limit_buy_order) {
		this.is_limit_buy_order = is_limit_buy_order;
	}
}
