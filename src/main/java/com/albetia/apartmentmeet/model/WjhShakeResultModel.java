/*
 * Holds one result record as eight String fields, each reached through its own getter and setter
 * with no conversion or checks. Accessor names copy the underscored field names, as in
 * getShake_distance, so renaming a field means renaming its accessor pair too. No field is
 * initialised, so every getter returns null until its setter has run.
 */
package com.albetia.apartmentmeet.model;

public class WjhShakeResultModel {
	private String sex;
	private String age;
	private String shake_distance;
	private String shake_type;
	private String shake_price;
	private String shake_title;
	private String shake_img;
	private String key_id;
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getShake_distance() {
		return shake_distance;
	}
	public void setShake_distance(String shake_distance) {
		this.shake_distance = shake_distance;
	}
	public String getShake_type() {
		return shake_type;
	}
	public void setShake_type(String shake_type) {
		this.shake_type = shake_type;
	}
	public String getShake_price() {
		return shake_price;
	}
	public void setShake_price(String shake_price) {
		this.shake_price = shake_price;
	}
	public String getShake_title() {
		return shake_title;
	}
	public void setShake_title(String shake_title) {
		this.shake_title = shake_title;
	}
	public String getShake_img() {
		return shake_img;
	}
	public void setShake_img(String shake_img) {
		this.shake_img = shake_img;
	}
	public String getKey_id() {
		return key_id;
	}
	public void setKey_id(String key_id) {
		this.key_id = key_id;
	}
}
