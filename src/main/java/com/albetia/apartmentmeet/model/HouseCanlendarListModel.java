/*
 * Holds room calendar data for three months, each as its own list of HouseDataModel day entries.
 * The lists start null until set. Setters store the given list itself, and getters return that
 * same list, so changes made through a returned list show up in this object.
 */
package com.albetia.apartmentmeet.model;

import java.util.ArrayList;

/**
 * 房日历列表数据实体类
 */

public class HouseCanlendarListModel {
	/** 第一个月，每天的房日历列表 */
	private ArrayList<HouseDataModel> house_calendar_list_1;
	/** 第二个月，每天的房日历列表 */
	private ArrayList<HouseDataModel> house_calendar_list_2;
	/** 第三个月，每天的房日历列表 */
	private ArrayList<HouseDataModel> house_calendar_list_3;

	public ArrayList<HouseDataModel> getHouse_calendar_list_1() {
		return house_calendar_list_1;
	}

	public void setHouse_calendar_list_1(
			ArrayList<HouseDataModel> house_calendar_list_1) {
		this.house_calendar_list_1 = house_calendar_list_1;
	}

	public ArrayList<HouseDataModel> getHouse_calendar_list_2() {
		return house_calendar_list_2;
	}

	public void setHouse_calendar_list_2(
			ArrayList<HouseDataModel> house_calendar_list_2) {
		this.house_calendar_list_2 = house_calendar_list_2;
	}

	public ArrayList<HouseDataModel> getHouse_calendar_list_3() {
		return house_calendar_list_3;
	}

	public void setHouse_calendar_list_3(
			ArrayList<HouseDataModel> house_calendar_list_3) {
		this.house_calendar_list_3 = house_calendar_list_3;
	}
}
