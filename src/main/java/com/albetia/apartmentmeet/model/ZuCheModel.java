/*
 * Holds one rental listing as a serializable bean. Every field is a String with a plain getter and
 * setter and no checks, so a field stays null until its setter runs.
 */
package com.albetia.apartmentmeet.model;

import java.io.Serializable;

/**
 * Title：ZuCheModel <br>
 */
public class ZuCheModel implements Serializable{
	private String car_rental_id;
	private String car_rental_name;
	/**
	 * This field, is_shelves and is_audit are flag-like but are Strings rather than booleans.
	 * Callers must compare the text, and a missing value reads as null, not false.
	 */
	private String is_collect;
	/**
	 * Distance and single_day_price are stored as text. Any sorting or arithmetic needs parsing
	 * first, and a null or non-numeric value fails at that point, not here.
	 */
	private String distance;
	private String privilege_name;
	private String address_detail;
	private String displacement;
	private String single_day_price;
	/**
	 * big_img and thumb_img are two separate image strings. The class never links them or checks
	 * that they agree.
	 */
	private String big_img;
	private String thumb_img;
	private String is_shelves;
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

	public String getThumb_img() {
		return thumb_img;
	}

	public void setThumb_img(String thumb_img) {
		this.thumb_img = thumb_img;
	}

	public String getBig_img() {
		return big_img;
	}

	public void setBig_img(String big_img) {
		this.big_img = big_img;
	}

	public String getIs_collect() {
		return is_collect;
	}
	public void setIs_collect(String is_collect) {
		this.is_collect = is_collect;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getPrivilege_name() {
		return privilege_name;
	}
	public void setPrivilege_name(String privilege_name) {
		this.privilege_name = privilege_name;
	}
	public String getAddress_detail() {
		return address_detail;
	}
	public void setAddress_detail(String address_detail) {
		this.address_detail = address_detail;
	}
	public String getDisplacement() {
		return displacement;
	}
	public void setDisplacement(String displacement) {
		this.displacement = displacement;
	}
	public String getSingle_day_price() {
		return single_day_price;
	}
	public void setSingle_day_price(String single_day_price) {
		this.single_day_price = single_day_price;
	}
	public String getCar_rental_name() {
		return car_rental_name;
	}
	public void setCar_rental_name(String car_rental_name) {
		this.car_rental_name = car_rental_name;
	}
	public String getCar_rental_id() {
		return car_rental_id;
	}
	public void setCar_rental_id(String car_rental_id) {
		this.car_rental_id = car_rental_id;
	}
}
