/*
 * Holds a class id and class name as two Strings with plain accessors; both stay null until set.
 */
package com.albetia.apartmentmeet.model;

public class ZuCheClassModel {
	private String rental_class_id;//" : "类别ID",
	private String rental_class_name;//" : "类别名称"
	public String getRental_class_name() {
		return rental_class_name;
	}
	public void setRental_class_name(String rental_class_name) {
		this.rental_class_name = rental_class_name;
	}
	public String getRental_class_id() {
		return rental_class_id;
	}
	public void setRental_class_id(String rental_class_id) {
		this.rental_class_id = rental_class_id;
	}
}
