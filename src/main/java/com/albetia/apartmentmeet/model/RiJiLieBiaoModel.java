/*
 * Describes one entry in a diary list: id, text, visit, praise and comment counts, two time
 * strings, address display data, coordinates, a serial string and its gallery images. Every String
 * starts as "" and the gallery starts as an empty list. Getters return null only after a setter
 * has been given null. The class is Serializable, and its gallery elements, RiJiTuJiModel, are
 * Serializable too, so the whole entry can be serialized.
 */
package com.albetia.apartmentmeet.model;

import java.io.Serializable;
import java.util.ArrayList;

public class RiJiLieBiaoModel implements Serializable {

	private String diary_id = "";
	private String diary_content = "";
	private String visit_count = "";
	private String praise_count = "";
	private String diary_comment_count = "";
	/**
	 * The two time strings are stored as received, and nothing here derives one from the other.
	 */
	private String mon_add_time = "";
	private String min_add_time = "";
	/**
	 * The show-address flag is kept apart from the address, key_name and coordinates. This class
	 * does not blank them when the flag is off, so display code must check the flag itself.
	 */
	private String is_show_address = "";
	private String address_detail = "";
	private String key_name = "";
	/**
	 * Coordinates are strings that default to "". Double.parseDouble on an unset value throws
	 * NumberFormatException, so check for empty before parsing.
	 */
	private String Lat = "";
	private String Lng = "";
	private String srial_num = "";
	/**
	 * Each instance creates its own list, so items added through the getter stay with this diary.
	 * The setter replaces the list with the caller's reference, which may be null.
	 */
	private ArrayList<RiJiTuJiModel> diary_gallery_list = new ArrayList<RiJiTuJiModel>();
	
	
	public String getKey_name() {
		return key_name;
	}
	public void setKey_name(String key_name) {
		this.key_name = key_name;
	}
	public String getDiary_id() {
		return diary_id;
	}
	public void setDiary_id(String diary_id) {
		this.diary_id = diary_id;
	}
	public String getDiary_content() {
		return diary_content;
	}
	public void setDiary_content(String diary_content) {
		this.diary_content = diary_content;
	}
	public String getVisit_count() {
		return visit_count;
	}
	public void setVisit_count(String visit_count) {
		this.visit_count = visit_count;
	}
	public String getPraise_count() {
		return praise_count;
	}
	public void setPraise_count(String praise_count) {
		this.praise_count = praise_count;
	}
	public String getDiary_comment_count() {
		return diary_comment_count;
	}
	public void setDiary_comment_count(String diary_comment_count) {
		this.diary_comment_count = diary_comment_count;
	}
	public String getMon_add_time() {
		return mon_add_time;
	}
	public void setMon_add_time(String mon_add_time) {
		this.mon_add_time = mon_add_time;
	}
	public String getMin_add_time() {
		return min_add_time;
	}
	public void setMin_add_time(String min_add_time) {
		this.min_add_time = min_add_time;
	}
	public String getIs_show_address() {
		return is_show_address;
	}
	public void setIs_show_address(String is_show_address) {
		this.is_show_address = is_show_address;
	}
	public String getAddress_detail() {
		return address_detail;
	}
	public void setAddress_detail(String address_detail) {
		this.address_detail = address_detail;
	}
	public String getLat() {
		return Lat;
	}
	/**
	 * The parameter is lowercase and the field is capitalized, so the plain assignment reaches the
	 * field without this.
	 */
	public void setLat(String lat) {
		Lat = lat;
	}
	public String getLng() {
		return Lng;
	}
	public void setLng(String lng) {
		Lng = lng;
	}
	public String getSrial_num() {
		return srial_num;
	}
	public void setSrial_num(String srial_num) {
		this.srial_num = srial_num;
	}
	public ArrayList<RiJiTuJiModel> getDiary_gallery_list() {
		return diary_gallery_list;
	}
	public void setDiary_gallery_list(ArrayList<RiJiTuJiModel> diary_gallery_list) {
		this.diary_gallery_list = diary_gallery_list;
	}
	
	
	
	
}
