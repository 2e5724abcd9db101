/*
 * Holds the details of one order as text fields, plus a list of goods lines and one address
 * object, with no logic beyond storing and returning values. Every scalar field is a String, so
 * flags and status codes such as refund_state and order_state must be compared as text, for
 * example "1" rather than 1. Each field starts as null and stays null until its setter is called,
 * so any getter may return null. The goods list and the address are kept by reference, not copied.
 */
package com.albetia.apartmentmeet.third.model;

import com.albetia.hhbaseutils.imp.InstanceModel;

import java.util.ArrayList;

/**
 * 订单详情信息
 * */
public class OrderDetailsModel {
	/**
	 * The same field name also appears in OrderListModel, UserOrderModel and UserLogisticsModel,
	 * which is the shared key for matching these records to one order.
	 */
	private String order_id;
    private String add_time;//下单时间
    private String order_sn;
    private String goods_count;
    private String shop_name;
    private String second_goods_type_name;
    private String order_total_fees;
    private String goods_type;
    /**
     * Kept apart from order_state, whose codes 4, 5 and 12 also concern refunds, so a refund view
     * may need to read both fields.
     */
    private String refund_state;//是否有申请退款，0否，1是
    private String nick_name;
    private String head_img;
    private String merchant_head_img;//商家头像
    private String merchant_nick_name;//商家名称
    private String merchant_user_id;//商家用户id
    private String start_time;//开始时间
    private String end_time;//结束时间
    private String is_have_address;//1有地址，0没地址
    /**
     * Held as a String, so a check for "awaiting payment" is a text comparison with "6"; parsing
     * it with Integer.parseInt instead would throw NumberFormatException on null or non-numeric
     * text.
     */
    private String order_state;//订单状态（1待使用/待发货，2待评价，3 已完成，4 待退款/退款中，5 已退款，6 待付款，7已取消，8 已使用，9 已接收/待确认，10 待收货，11待回复，12 拒绝退款）
    private String user_id;
    /**
     * Null until set, and the getter returns this same list, so changes made through it alter this
     * model's data.
     */
    private ArrayList<OrderListGoodsModel> order_goods_list;
    /**
     * The only annotated field here; it holds a single nested address object, while the goods are
     * held as a list.
     */
    @InstanceModel
    private OrderListAddressModel order_address_info;

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public String getGoods_count() {
		return goods_count;
	}

	public void setGoods_count(String goods_count) {
		this.goods_count = goods_count;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public String getSecond_goods_type_name() {
		return second_goods_type_name;
	}

	public void setSecond_goods_type_name(String second_goods_type_name) {
		this.second_goods_type_name = second_goods_type_name;
	}

	public String getOrder_total_fees() {
		return order_total_fees;
	}

	public void setOrder_total_fees(String order_total_fees) {
		this.order_total_fees = order_total_fees;
	}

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

	public String getOrder_state() {
		return order_state;
	}

	public void setOrder_state(String order_state) {
		this.order_state = order_state;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getGoods_type() {
		return goods_type;
	}

	public void setGoods_type(String goods_type) {
		this.goods_type = goods_type;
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

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public ArrayList<OrderListGoodsModel> getOrder_goods_list() {
		return order_goods_list;
	}

	public void setOrder_goods_list(ArrayList<OrderListGoodsModel> order_goods_list) {
		this.order_goods_list = order_goods_list;
	}

	public OrderListAddressModel getOrder_address_info() {
		return order_address_info;
	}

	public void setOrder_address_info(OrderListAddressModel order_address_info) {
		this.order_address_info = order_address_info;
	}

	public String getMerchant_head_img() {
		return merchant_head_img;
	}

	public void setMerchant_head_img(String merchant_head_img) {
		this.merchant_head_img = merchant_head_img;
	}

	public String getMerchant_nick_name() {
		return merchant_nick_name;
	}

	public void setMerchant_nick_name(String merchant_nick_name) {
		this.merchant_nick_name = merchant_nick_name;
	}

	public String getMerchant_user_id() {
		return merchant_user_id;
	}

	public void setMerchant_user_id(String merchant_user_id) {
		this.merchant_user_id = merchant_user_id;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

}
