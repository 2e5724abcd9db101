/*
 * Wraps a single string describing the guest-group type for a room overall; it starts null.
 */
package com.albetia.apartmentmeet.model;

/**
 * 房间总入住人群
 * 
 * 
 */
public class HouseCheckInCountInfoModel {
	/** 入住人群类型信息 */
	private String check_value;

	public String getCheck_value() {
		return check_value;
	}

	public void setCheck_value(String check_value) {
		this.check_value = check_value;
	}
}
