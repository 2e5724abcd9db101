/*
 * Holds one entry of the user's micro-share support list: order identifiers, the supported item's
 * name, id and image, amounts, share count, times and states. Every value, including money and
 * counts, is kept as a String, so any arithmetic needs the caller to parse it first.
 */
package com.albetia.apartmentmeet.model;

/**
 * 我的微股列表对象
 * 
 */
public class WjhMyMircoChipListModel {
	private String order_sn;//订单编号
	private String order_id;//订单id
	private String crowd_funding_name;//支持微股名称
	/**
	 * Stored as given; nothing here computes it from single_amount and support_num or checks that
	 * it matches their product.
	 */
	private String order_total_fees;//支持微股金额
	private String single_amount;//单笔款项
	/**
	 * add_time and pay_time are both kept as unparsed text, so ordering or formatting them is left
	 * to the caller.
	 */
	private String add_time;//支持时间
	private String support_num;//支持份数
	private String order_state_name;//支持状态描述
	private String pay_time;//支付时间
	private String crowd_funding_id;//支持id
	/**
	 * is_user_del and order_state carry the same comment but are separate fields with separate
	 * accessors; setting one does not change the other.
	 */
	private String is_user_del;//支持状态
	private String order_state;//支持状态
	private String thumb_img;//图片url
	
	
	
	public String getThumb_img() {
		return thumb_img;
	}
	public void setThumb_img(String thumb_img) {
		this.thumb_img = thumb_img;
	}
	public String getIs_user_del() {
		return is_user_del;
	}
	public void setIs_user_del(String is_user_del) {
		this.is_user_del = is_user_del;
	}
	public String getPay_time() {
		return pay_time;
	}
	public void setPay_time(String pay_time) {
		this.pay_time = pay_time;
	}
	public String getAdd_time() {
		return add_time;
	}
	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
	public String getOrder_total_fees() {
		return order_total_fees;
	}
	public void setOrder_total_fees(String order_total_fees) {
		this.order_total_fees = order_total_fees;
	}
	public String getCrowd_funding_name() {
		return crowd_funding_name;
	}
	public void setCrowd_funding_name(String crowd_funding_name) {
		this.crowd_funding_name = crowd_funding_name;
	}
	public String getCrowd_funding_id() {
		return crowd_funding_id;
	}
	public void setCrowd_funding_id(String crowd_funding_id) {
		this.crowd_funding_id = crowd_funding_id;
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
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public String getSingle_amount() {
		return single_amount;
	}
	public void setSingle_amount(String single_amount) {
		this.single_amount = single_amount;
	}
	public String getSupport_num() {
		return support_num;
	}
	public void setSupport_num(String support_num) {
		this.support_num = support_num;
	}
	public String getOrder_state_name() {
		return order_state_name;
	}
	public void setOrder_state_name(String order_state_name) {
		this.order_state_name = order_state_name;
	}
}
