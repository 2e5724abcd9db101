/*
 * Holds the payment summary for one order: order ids, coupon and frozen-account totals, the coupon
 * balance, a discount and the amount to pay. It implements Serializable, so a whole instance can
 * be written with Java serialization; every field is a String, which serializes as is. Amounts are
 * not computed here; the class only stores what it is given.
 */
package com.albetia.apartmentmeet.model;

import java.io.Serializable;

public class WjhPayInfoModel implements Serializable{
	private String order_id;//订单id
	private String order_sn;//订单编号
	private String user_card_fees;//当前用户所有优惠券的总面额
	private String user_fees;//个人冻结账户的总金额
	private String coupon_fees;//在有可用优惠券的前提下，优惠券的余额
	private String is_have_user_card;//是否有可用优惠券
	private String order_total_fees;//合计支付的金额
	private String discount;//折扣，方便计算出折扣总价
	/**
	 * Stored alongside discount and order_total_fees but never derived from them in this class, so
	 * whoever fills the object must set all three to agree.
	 */
	private String discount_reduce_fees;//折扣的总价格
	
	public String getDiscount_reduce_fees() {
		return discount_reduce_fees;
	}
	public void setDiscount_reduce_fees(String discount_reduce_fees) {
		this.discount_reduce_fees = discount_reduce_fees;
	}
	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public String getUser_card_fees() {
		return user_card_fees;
	}
	public void setUser_card_fees(String user_card_fees) {
		this.user_card_fees = user_card_fees;
	}
	public String getUser_fees() {
		return user_fees;
	}
	public void setUser_fees(String user_fees) {
		this.user_fees = user_fees;
	}
	public String getIs_have_user_card() {
		return is_have_user_card;
	}
	public void setIs_have_user_card(String is_have_user_card) {
		this.is_have_user_card = is_have_user_card;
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
}
