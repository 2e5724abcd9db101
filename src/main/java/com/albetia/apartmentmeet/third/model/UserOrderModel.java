/*
 * Holds one row of a user's order list as text fields with getters and setters. Unlike
 * OrderListModel, it carries no goods list and no address object, only ids, an amount, a status,
 * flags, a nickname and an image.
 */
package com.albetia.apartmentmeet.third.model;

/**
 * 用户订单列表数据
 * */
public class UserOrderModel {
    /**
     * Its comment marks this as the order time; the other order models keep the order time in
     * add_time and use start_time for a start time.
     */
    private String start_time;//下单时间
    private String order_sn;
    private String is_shop_audit;
    private String order_id;
    private String order_total_fees;
    /**
     * This status list matches the one on OrderListModel.order_state, and the values are text, so
     * they are compared with strings such as "12".
     */
    private String order_state;//订单状态（1 待使用/待发货，2 待评价，3  已完成 ，4 待退款，5 已退款，6 待付款，7 已取消，8 已使用，9待确认/已接收，10待收货,11,待回复，12 拒绝退款）
    private String merchant_user_id;//商家用户id
    private String nick_name;
    private String head_img;
    private String is_have_address;//1有地址，0没地址
    /**
     * Separate from the order_state codes, so a row may need both fields read to show its refund
     * situation.
     */
    private String refund_state;//是否有申请退款，0否，1是

	public String getRefund_state() {
		return refund_state;
	}

	public void setRefund_state(String refund_state) {
		this.refund_state = refund_state;
	}

	public String getIs_have_address() {
		return is_have_address;
	}

	public void setIs_have_address(String is_have_address) {
		this.is_have_address = is_have_address;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getIs_shop_audit() {
		return is_shop_audit;
	}

	public void setIs_shop_audit(String is_shop_audit) {
		this.is_shop_audit = is_shop_audit;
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

	public String getOrder_state() {
		return order_state;
	}

	public void setOrder_state(String order_state) {
		this.order_state = order_state;
	}

	public String getOrder_total_fees() {
		return order_total_fees;
	}

	public void setOrder_total_fees(String order_total_fees) {
		this.order_total_fees = order_total_fees;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

}
