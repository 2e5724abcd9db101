/*
 * Holds three privacy switches as "1"/"0" strings. No field has a default, so each getter returns
 * null until set, and a check such as "1".equals(value) treats an unset switch as off.
 */
package com.albetia.apartmentmeet.model;

public class PersonPrivacyInfoModel {
	// 是否开启服务 1是 0否
	private String is_open_service;
	// 是否开启定位 1是 0否
	private String is_open_position;
	// 是否开启朋友圈 1是 0否
	private String is_open_friendcircle;

	public String getIs_open_service() {
		return is_open_service;
	}

	public void setIs_open_service(String is_open_service) {
		this.is_open_service = is_open_service;
	}

	public String getIs_open_position() {
		return is_open_position;
	}

	public void setIs_open_position(String is_open_position) {
		this.is_open_position = is_open_position;
	}

	public String getIs_open_friendcircle() {
		return is_open_friendcircle;
	}

	public void setIs_open_friendcircle(String is_open_friendcircle) {
		this.is_open_friendcircle = is_open_friendcircle;
	}

}
