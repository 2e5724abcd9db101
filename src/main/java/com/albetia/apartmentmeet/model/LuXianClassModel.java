/*
 * Holds one route category as an id and a display name, both plain strings that start null and are
 * set and read only through the accessors below.
 */
package com.albetia.apartmentmeet.model;

public class LuXianClassModel {
	private String route_class_id;
	private String route_class_name;
	public String getRoute_class_name() {
		return route_class_name;
	}
	public void setRoute_class_name(String route_class_name) {
		this.route_class_name = route_class_name;
	}
	public String getRoute_class_id() {
		return route_class_id;
	}
	public void setRoute_class_id(String route_class_id) {
		this.route_class_id = route_class_id;
	}
}
