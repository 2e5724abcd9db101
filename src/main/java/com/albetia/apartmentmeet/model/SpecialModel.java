/*
 * Describes one activity entry as strings, and implements Serializable so it can go through Java
 * serialization. Only city_name and activity_feature start as empty strings; the rest stay null
 * until set, so anything reading those must allow for null. Start and end times are stored as text
 * and are never compared or parsed here.
 */
package com.albetia.apartmentmeet.model;

import java.io.Serializable;

/**
 *
 * 特惠活动
 */
public class SpecialModel  implements Serializable {
	/**
	 * Starts null, as do region_name, end_time, activity_name, activity_id, big_img and
	 * start_time.
	 */
	private String thumb_img ;
	private String region_name ;
	private String end_time ;
	private String activity_name;
	private String activity_id;
	private String big_img;
	/**
	 * One of two fields with an empty-string default, so its getter never returns null unless a
	 * setter was given null.
	 */
	private String city_name = "";
	private String start_time ;
	private String activity_feature = "";


	public String getThumb_img() {
		return thumb_img;
	}

	public void setThumb_img(String thumb_img) {
		this.thumb_img = thumb_img;
	}

	public String getRegion_name() {
		return region_name;
	}

	public void setRegion_name(String region_name) {
		this.region_name = region_name;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getActivity_name() {
		return activity_name;
	}

	public void setActivity_name(String activity_name) {
		this.activity_name = activity_name;
	}

	public String getActivity_id() {
		return activity_id;
	}

	public void setActivity_id(String activity_id) {
		this.activity_id = activity_id;
	}

	public String getBig_img() {
		return big_img;
	}

	public void setBig_img(String big_img) {
		this.big_img = big_img;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getActivity_feature() {
		return activity_feature;
	}

	public void setActivity_feature(String activity_feature) {
		this.activity_feature = activity_feature;
	}
}
