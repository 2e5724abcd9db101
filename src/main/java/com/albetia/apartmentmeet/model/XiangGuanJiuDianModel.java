/*
 * Holds one listing record as twelve String fields behind plain getters and setters, and is
 * Serializable. No serialVersionUID is declared, so changing the field set alters the computed one
 * and can break reading previously serialized instances. Flags and amounts, such as house_charge
 * and comment_score, stay as unparsed text.
 */
package com.albetia.apartmentmeet.model;

import java.io.Serializable;

public class XiangGuanJiuDianModel implements Serializable {
	private String big_img;
	private String house_charge;
	private String house_name;
	private String house_id;
	/**
	 * is_recommend_top and is_limit_buy are stored as strings like the other is_ flags. Nothing
	 * here reads or checks their values.
	 */
	private String is_recommend_top;
	private String is_limit_buy;
	private String is_collect;
	/**
	 * distance alone starts as "", so getDistance returns an empty string rather than null on a
	 * fresh instance. Every other getter returns null until set. setDistance(null) can still store
	 * null.
	 */
	private String distance = "";
	private String is_shelves;
	private String house_privilege_name_str;
	private String comment_score;
	private String is_audit;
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

	public String getHouse_privilege_name_str() {
		return house_privilege_name_str;
	}

	public void setHouse_privilege_name_str(String house_privilege_name_str) {
		this.house_privilege_name_str = house_privilege_name_str;
	}

	public String getComment_score() {
		return comment_score;
	}

	public void setComment_score(String comment_score) {
		this.comment_score = comment_score;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getIs_collect() {
		return is_collect;
	}

	public void setIs_collect(String is_collect) {
		this.is_collect = is_collect;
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

	public String getIs_recommend_top() {
		return is_recommend_top;
	}

	public void setIs_recommend_top(String is_recommend_top) {
		this.is_recommend_top = is_recommend_top;
	}

	public String getIs_limit_buy() {
		return is_limit_buy;
	}

	public void setIs_limit_buy(String is_limit_buy) {
		this.is_limit_buy = is_limit_buy;
	}
}
