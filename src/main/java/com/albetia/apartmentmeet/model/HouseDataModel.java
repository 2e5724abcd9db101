/*
 * Represents one day in a room calendar, with the room count, selection flag, date,
 * date-and-weekday text and member price. It implements DateImp by mapping the interface onto
 * these fields. The date maps to house_data, the name to house_count and the choose flag to
 * is_choose, so interface calls and direct accessors read and write the same state. Count and
 * choose flag start as empty strings, while the date, text and price start null. It is
 * Serializable so day entries can be passed whole.
 */
package com.albetia.apartmentmeet.model;

import com.albetia.apartmentmeet.imp.DateImp;

import java.io.Serializable;

/**
 * 月历中每一天的实体类
 * 
 */
public class HouseDataModel implements DateImp,Serializable {
	/** 房间数量*/
	private String house_count = "";
	/** 选择标识 */
	private String is_choose = "";
	/** 房间日期 */
	private String house_data;
	/** 日期与星期的文字 */
	private String house_data_time;
	/** 房价 */
	private String house_member_price;
	public String getIs_choose() {
		return is_choose;
	}

	public void setIs_choose(String is_choose) {
		this.is_choose = is_choose;
	}

	public String getHouse_data() {
		return house_data;
	}

	public void setHouse_data(String house_data) {
		this.house_data = house_data;
	}

	public String getHouse_count() {
		return house_count;
	}

	public void setHouse_count(String house_count) {
		this.house_count = house_count;
	}

	/**
	 * Days have no id, so this returns an empty string and setId discards its argument.
	 */
	@Override
	public String getId() {
		return "";
	}

	/**
	 * The interface date is the stored house_data, so setDate and setHouse_data change the same
	 * value.
	 */
	@Override
	public String getDate() {
		return house_data;
	}

	/**
	 * The interface name is the room count. For example, after setName("3"), both getName() and
	 * getHouse_count() return "3".
	 */
	@Override
	public String getName() {
		return house_count;
	}

	/* (non-Javadoc)
	 * @see com.albetia.apartmentmeet.imp.DateImp#getIsChoose()
	 */
	@Override
	public String getIsChoose() {
		return is_choose;
	}

	/* (non-Javadoc)
	 * @see com.albetia.apartmentmeet.imp.DateImp#setId(java.lang.String)
	 */
	@Override
	public void setId(String id) {

	}

	/* (non-Javadoc)
	 * @see com.albetia.apartmentmeet.imp.DateImp#setDate(java.lang.String)
	 */
	@Override
	public void setDate(String date) {
		// Overwrites house_data, so a later getHouse_data returns this date.
		this.house_data = date;
	}

	/* (non-Javadoc)
	 * @see com.albetia.apartmentmeet.imp.DateImp#setName(java.lang.String)
	 */
	@Override
	public void setName(String name) {
		// Writes the room count, not a label, because the name maps onto house_count.
		this.house_count = name;
	}

	/* (non-Javadoc)
	 * @see com.albetia.apartmentmeet.imp.DateImp#setIsChoose(java.lang.String)
	 */
	@Override
	public void setIsChoose(String isChoose) {
		// Shares is_choose with setIs_choose, so the last call of either wins.
		this.is_choose = isChoose;
	}

	/**
	 * Member price as text, null until set; parse it before using it in any arithmetic.
	 */
	public String getHouse_member_price() {
		return house_member_price;
	}

	public void setHouse_member_price(String house_member_price) {
		this.house_member_price = house_member_price;
	}

	public String getHouse_data_time() {
		return house_data_time;
	}

	public void setHouse_data_time(String house_data_time) {
		this.house_data_time = house_data_time;
	}
}
