/*
 * Pairs the overall guest-group info with a per-room list of HouseCheckInCountListModel rows. Both
 * fields start as empty objects rather than null, and the info field carries the InstanceModel
 * annotation from the base utilities library. Passing null to either setter replaces the default
 * with null.
 */
package com.albetia.apartmentmeet.model;

import com.albetia.hhbaseutils.imp.InstanceModel;

import java.util.ArrayList;

/**
 * 房间入住人群实体类
 * 
 * 
 */
public class HouseCheckInCountModel {
	/** 房间总入住人群 */
	@InstanceModel
	private HouseCheckInCountInfoModel check_value_info = new HouseCheckInCountInfoModel();
	/** 房间列表入住人群数据 */
	private ArrayList<HouseCheckInCountListModel> house_list = new ArrayList<HouseCheckInCountListModel>();

	public HouseCheckInCountInfoModel getCheck_value_info() {
		return check_value_info;
	}

	public void setCheck_value_info(HouseCheckInCountInfoModel check_value_info) {
		this.check_value_info = check_value_info;
	}

	public ArrayList<HouseCheckInCountListModel> getHouse_list() {
		return house_list;
	}

	public void setHouse_list(ArrayList<HouseCheckInCountListModel> house_list) {
		this.house_list = house_list;
	}
}
