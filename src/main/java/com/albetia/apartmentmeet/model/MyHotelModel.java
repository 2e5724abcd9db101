/*
 * Holds one guest-house listing: image, name, charge, id, a shelves flag, a privilege-name string
 * and a comment score. It implements Serializable, and every field is a String, so a whole
 * instance can go through Java serialization. Each field is null until set, and nothing is parsed
 * or validated.
 */
package com.albetia.apartmentmeet.model;

import java.io.Serializable;

/**
 * 我的客栈
 * 
 */
public class MyHotelModel implements Serializable {

	private String big_img;
	private String house_name;
	private String house_charge;
	private String house_id;
	private String is_shelves;
	/**
	 * The privilege names are kept as one string rather than a list, so any splitting into
	 * separate names is left to the caller.
	 */
	private String house_privilege_name_str;
	private String comment_score;//评论分数
	
	public String getComment_score() {
		return comment_score;
	}
	public void setComment_score(String comment_score) {
		this.comment_score = comment_score;
	}
	public String getHouse_privilege_name_str() {
		return house_privilege_name_str;
	}
	public void setHouse_privilege_name_str(String house_privilege_name_str) {
		this.house_privilege_name_str = house_privilege_name_str;
	}
	public String getIs_shelves() {
		return is_shelves;
	}
	public void setIs_shelves(String is_shelves) {
		this.is_shelves = is_shelves;
	}
	public String getHouse_charge() {
		return house_charge;
	}
	public void setHouse_charge(String house_charge) {
		this.house_charge = house_charge;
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
}
