/*
 * Describes the guest-group data for one room in a list. It keeps the group type, the room's id,
 * name and background image, and the room's check-in count and total fees. All values are strings
 * that start null, and plain getters and setters store them without checks.
 */
package com.albetia.apartmentmeet.model;

/**
 * 房间列表入住人群数据
 * 
 * 
 */
public class HouseCheckInCountListModel {
	/** 入住人群类型信息 */
	private String check_value;
	/** 房间所属的id信息 */
	private String house_id;
	/** 房间名 */
	private String house_name;
	/** 房间背景图 */
	private String big_img;

	/**
	 * Check-in count and total fees are strings, so adding them across rooms needs parsing first.
	 */
	private String check_times;

	private String check_total_fees;



	public String getCheck_total_fees() {
		return check_total_fees;
	}

	public void setCheck_total_fees(String check_total_fees) {
		this.check_total_fees = check_total_fees;
	}

	public String getCheck_times() {
		return check_times;
	}

	public void setCheck_times(String check_times) {
		this.check_times = check_times;
	}

	public String getBig_img() {
		return big_img;
	}

	public void setBig_img(String big_img) {
		this.big_img = big_img;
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

	public String getCheck_value() {
		return check_value;
	}

	public void setCheck_value(String check_value) {
		this.check_value = check_value;
	}
}
