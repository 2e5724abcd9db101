/*
 * Represents one room type as a name and id, and adapts it to PublishSupportImp so generic
 * selection code can work with it. A single isChooseIgnore field backs both the interface's choose
 * methods and its own getter and setter. The user id reported through the interface is fixed.
 */
package com.albetia.apartmentmeet.model;

import com.albetia.apartmentmeet.imp.PublishSupportImp;

/**
 * 房间类型列表数据
 * 
 */
public class HouseClassListModel implements PublishSupportImp {
	/** 房间类型 */
	private String house_class_name;
	/** 房间类型id */
	private String house_class_id;
	/** 是否被选中 */
	private String isChooseIgnore;
	public String getHouse_class_name() {
		return house_class_name;
	}
	public void setHouse_class_name(String house_class_name) {
		this.house_class_name = house_class_name;
	}
	public String getHouse_class_id() {
		return house_class_id;
	}
	public void setHouse_class_id(String house_class_id) {
		this.house_class_id = house_class_id;
	}
	@Override
	public String getId() {
		return house_class_id;
	}
	@Override
	public String getName() {
		return house_class_name;
	}
	/**
	 * Reads the same field as getIsChooseIgnore, so both views of the selection always agree.
	 */
	@Override
	public String getIsChoose() {
		return isChooseIgnore;
	}
	/**
	 * Every room type reports user id "0", regardless of its other fields.
	 */
	@Override
	public String getUserId() {
		return "0";
	}
	/**
	 * Writes the shared selection field, so a later getIsChooseIgnore returns this value.
	 */
	@Override
	public void setIsChoose(String isChoose) {
		this.isChooseIgnore = isChoose;
	}
	public String getIsChooseIgnore() {
		return isChooseIgnore;
	}
	public void setIsChooseIgnore(String isChooseIgnore) {
		this.isChooseIgnore = isChooseIgnore;
	}
}
