/*
 * Holds one entry of the shake history: the item's image, title, price, type and distance, the
 * user's age and sex, the time, and the ids needed to act on it. Fields are all Strings with no
 * defaults.
 */
package com.albetia.apartmentmeet.model;

public class WjhShakeHistoryModel {
	private String shake_img;//活动或热点图片地址
	private String shake_title;//热点描述
	private String shake_price;//红包价格
	private String shake_type;//舶来类型
	private String age;//年龄
	/**
	 * Kept as text as received; no unit conversion or formatting happens here.
	 */
	private String shake_distance;//摇到热点距离
	private String add_time;//舶来时间
	private String sex;//用户性别 1男 2女
	/**
	 * Three ids are kept: key_id for the tap action, record_id for the shake record and
	 * red_packets_id for the red packet. They are separate fields, so the caller must pick the one
	 * that matches the action.
	 */
	private String key_id;//点击事件需要的id
	private String record_id;//摇到热点id
	/**
	 * Coded state stored as text, so a check compares strings such as "1" rather than numbers.
	 */
	private String receive_state;//红包是否已抢 1未抢 2已抢
	private String red_packets_id;//红包ID
	
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getAdd_time() {
		return add_time;
	}
	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
	public String getShake_distance() {
		return shake_distance;
	}
	public void setShake_distance(String shake_distance) {
		this.shake_distance = shake_distance;
	}
	
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getShake_type() {
		return shake_type;
	}
	public void setShake_type(String shake_type) {
		this.shake_type = shake_type;
	}
	public String getShake_price() {
		return shake_price;
	}
	public void setShake_price(String shake_price) {
		this.shake_price = shake_price;
	}
	public String getShake_title() {
		return shake_title;
	}
	public void setShake_title(String shake_title) {
		this.shake_title = shake_title;
	}
	public String getShake_img() {
		return shake_img;
	}
	public void setShake_img(String shake_img) {
		this.shake_img = shake_img;
	}
	public String getKey_id() {
		return key_id;
	}
	public void setKey_id(String key_id) {
		this.key_id = key_id;
	}
	public String getRecord_id() {
		return record_id;
	}
	public void setRecord_id(String record_id) {
		this.record_id = record_id;
	}
	public String getReceive_state() {
		return receive_state;
	}
	public void setReceive_state(String receive_state) {
		this.receive_state = receive_state;
	}
	public String getRed_packets_id() {
		return red_packets_id;
	}
	public void setRed_packets_id(String red_packets_id) {
		this.red_packets_id = red_packets_id;
	}
}
