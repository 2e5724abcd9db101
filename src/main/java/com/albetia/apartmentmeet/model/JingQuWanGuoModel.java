/*
 * Holds one visitor of a scenic spot as a head image URL and user ID, both plain strings set
 * through setters, and is Serializable so it can be serialized inside JingQuDetailModel's visitor
 * list.
 */
package com.albetia.apartmentmeet.model;

import java.io.Serializable;

/**
 * 景区去过的用户数据
 * 
 *
 */
public class JingQuWanGuoModel implements Serializable{

	// 头像
	private String spots_head_img;
	// ID
	private String spots_user_id;
	public String getSpots_head_img() {
		return spots_head_img;
	}

	public void setSpots_head_img(String spots_head_img) {
		this.spots_head_img = spots_head_img;
	}

	public String getSpots_user_id() {
		return spots_user_id;
	}

	public void setSpots_user_id(String spots_user_id) {
		this.spots_user_id = spots_user_id;
	}

}
