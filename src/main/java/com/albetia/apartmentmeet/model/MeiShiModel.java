/*
 * Serializable record for one cate entry: audit and shelf flags, member price, distance, class
 * name, comment score, image, name and id. All nine fields are Strings, so the whole object goes
 * through Java serialization with no other types involved.
 */
package com.albetia.apartmentmeet.model;

import java.io.Serializable;

public class MeiShiModel implements Serializable{
	/**
	 * Flags are kept as text and nothing here limits their values, so comparisons have to use
	 * equals on the string, not ==.
	 */
	private String is_audit;
	private String is_shelves;
	private String member_price;
	/**
	 * Distance and comment_score are also text and need parsing before any numeric sort; sorting
	 * the strings puts "10" before "9".
	 */
	private String distance;
	private String cate_class_name;
	private String comment_score;
	private String cate_img;
	private String cate_name;
	private String cate_id;

	public String getIs_audit() {
		return is_audit;
	}

	public void setIs_audit(String is_audit) {
		this.is_audit = is_audit;
	}

	public String getIs_shelves() {
		return is_shelves;
	}

	public void setIs_shelves(String is_shelves) {
		this.is_shelves = is_shelves;
	}

	public String getMember_price() {
		return member_price;
	}

	public void setMember_price(String member_price) {
		this.member_price = member_price;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getCate_class_name() {
		return cate_class_name;
	}

	public void setCate_class_name(String cate_class_name) {
		this.cate_class_name = cate_class_name;
	}

	public String getComment_score() {
		return comment_score;
	}

	public void setComment_score(String comment_score) {
		this.comment_score = comment_score;
	}

	public String getCate_img() {
		return cate_img;
	}

	public void setCate_img(String cate_img) {
		this.cate_img = cate_img;
	}

	public String getCate_name() {
		return cate_name;
	}

	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}

	public String getCate_id() {
		return cate_id;
	}

	public void setCate_id(String cate_id) {
		this.cate_id = cate_id;
	}
}
