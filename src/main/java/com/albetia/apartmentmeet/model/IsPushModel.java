/*
 * Pairs a user ID with that user's push setting, both kept as unchecked strings; unlike most
 * models here, it is not Serializable.
 */
package com.albetia.apartmentmeet.model;

/**
 * 是否接收推送消息模型
 * 
 *
 */
public class IsPushModel {

	private String is_push;
	private String user_id;
	public String getIs_push() {
		return is_push;
	}
	public void setIs_push(String is_push) {
		this.is_push = is_push;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
