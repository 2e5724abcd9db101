/*
 * Holds one activity sponsor entry: a thumbnail image URL, a shop name and a participation ID.
 * Each is a String that stays null until its setter runs, and the class is Serializable so entries
 * can be serialized along with an object that holds them.
 */
package com.albetia.apartmentmeet.model;

import java.io.Serializable;

/**
 * 活动赞助商数据
 * 
 *
 */
public class HuoDongZhiChiModel implements Serializable {

	private String participate_thumb_img;
	private String shop_name;
	private String user_participate_id;
	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public String getUser_participate_id() {
		return user_participate_id;
	}

	public void setUser_participate_id(String user_participate_id) {
		this.user_participate_id = user_participate_id;
	}

	public String getParticipate_thumb_img() {
		return participate_thumb_img;
	}

	public void setParticipate_thumb_img(String participate_thumb_img) {
		this.participate_thumb_img = participate_thumb_img;
	}

}
