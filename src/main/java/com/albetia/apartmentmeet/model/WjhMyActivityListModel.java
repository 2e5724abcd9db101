/*
 * Holds one row of the user's activity orders, pairing order identifiers with the activity's name,
 * image, id and price. All fields are Strings that stay null until set.
 */
package com.albetia.apartmentmeet.model;

public class WjhMyActivityListModel {
	private String order_sn;//订单编号
	private String order_id;//订单id
	private String activity_name;//活动名称
	private String thumb_img;//活动图片地址
	private String activity_id;//活动id
	private String activity_price;//活动价格
	/**
	 * order_state is the raw state value and order_state_name its text form; the class keeps them
	 * as two separate fields and never derives one from the other, so both must be set.
	 */
	private String order_state;//活动状态状态
	
	public String getOrder_state() {
		return order_state;
	}
	public void setOrder_state(String order_state) {
		this.order_state = order_state;
	}
	public String getActivity_id() {
		return activity_id;
	}
	public void setActivity_id(String activity_id) {
		this.activity_id = activity_id;
	}
	public String getOrder_state_name() {
		return order_state_name;
	}
	public void setOrder_state_name(String order_state_name) {
		this.order_state_name = order_state_name;
	}
	/**
	 * Declared after its accessors; Java allows field declarations anywhere in the class body, so
	 * the getter and setter above still refer to this field.
	 */
	private String order_state_name;//活动状态描述
	
	public String getActivity_price() {
		return activity_price;
	}
	public void setActivity_price(String activity_price) {
		this.activity_price = activity_price;
	}
	public String getThumb_img() {
		return thumb_img;
	}
	public void setThumb_img(String thumb_img) {
		this.thumb_img = thumb_img;
	}
	public String getActivity_name() {
		return activity_name;
	}
	public void setActivity_name(String activity_name) {
		this.activity_name = activity_name;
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
