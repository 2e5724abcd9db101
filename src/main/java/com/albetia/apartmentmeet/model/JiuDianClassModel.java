/*
 * Holds one category as an id and a display name, both plain strings that start null and are read
 * and written only through the accessors below.
 */
package com.albetia.apartmentmeet.model;

public class JiuDianClassModel {
	private String house_class_id;
	private String house_class_name;
	public String getHouse_class_name() {
		return house_class_name;
	}
	public void setHouse_class_name(String house_class_name) {
		this.house_class_name = house_class_name;
	}
	public String getHouse_class_id() {
		return house_class_id;
	}
	public void setHouse_class_id(String house_class_id) {
		this.house_class_id = house_class_id;
	}
}
