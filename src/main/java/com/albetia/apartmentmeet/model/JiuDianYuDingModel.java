/*
 * Collects the inputs for one room booking as strings: stay dates, room count and id, contact
 * phone, guests, child and elder flags, coupon, merchant, user and order source. Every field
 * starts non-null, so a getter returns null only after a setter was given null. Most start empty,
 * while order_source and coupon_id start at fixed values. Accessors neither check nor convert
 * anything, so parsing counts and times is left to callers.
 */
package com.albetia.apartmentmeet.model;

public class JiuDianYuDingModel {
	private String memo="";//用户备注（发起服务、预约、下单、发起单的用户备注）
	private String order_source="1";//订单来源（1:APP、2:公众号、3:小程序）
	/**
	 * Unlike the other fields this one starts at "0" rather than empty, so an untouched model
	 * already carries a coupon value.
	 */
	private String coupon_id="0";//使用的优惠券ID（单个）
	private String merchant_user_id="";//商家用户ID
	private String user_id="";//所关联的用户ID(员工操作与用户关联放)
	/**
	 * The default "" matches neither "0" nor "1", so a caller testing equals("0") gets false until
	 * a value is set; the same holds for is_old.
	 */
	private String is_child="";//0:不带小孩、1：带小孩
	private String is_old="";//0:不带老人、1：带老人
	private String arrival_time="";//预计到达时间
	/**
	 * Names are joined into one string, so a single name that itself contains a comma would later
	 * read as two guests.
	 */
	private String customer_name_str="";//入住人信息(多个逗号分隔)
	private String contact_tel="";//联系手机
	private String leave_time="";//离开时间
	private String check_time="";//入住时间
	/**
	 * Kept as text and empty by default; Integer.parseInt on the default "" throws
	 * NumberFormatException, so callers must set or check it before parsing.
	 */
	private String house_num="";//房间数
	private String house_id="";//房间ID
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public String getOrder_source() {
		return order_source;
	}
	public void setOrder_source(String order_source) {
		this.order_source = order_source;
	}
	public String getCoupon_id() {
		return coupon_id;
	}
	public void setCoupon_id(String coupon_id) {
		this.coupon_id = coupon_id;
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
	public String getCustomer_name_str() {
		return customer_name_str;
	}
	public void setCustomer_name_str(String customer_name_str) {
		this.customer_name_str = customer_name_str;
	}
	public String getContact_tel() {
		return contact_tel;
	}
	public void setContact_tel(String contact_tel) {
		this.contact_tel = contact_tel;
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
	public String getHouse_num() {
		return house_num;
	}
	public void setHouse_num(String house_num) {
		this.house_num = house_num;
	}
	public String getHouse_id() {
		return house_id;
	}
	public void setHouse_id(String house_id) {
		this.house_id = house_id;
	}
	
	
}
