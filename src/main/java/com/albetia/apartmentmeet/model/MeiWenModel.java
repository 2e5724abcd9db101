/*
 * Holds one diary entry with its author's nickname and avatar, counters, time, optional address
 * and coordinates, the linked key item, praise state, reward totals and its image gallery. Every
 * String field starts as the empty string and the gallery as an empty ArrayList, so a fresh
 * instance returns no nulls; only a setter passed null brings one back. Getters hand out the
 * stored references directly.
 */
package com.albetia.apartmentmeet.model;

import java.util.ArrayList;

public class MeiWenModel {
	private String diary_id = "";
	private String diary_content = "";
	/**
	 * Counters are stored as text; Integer.parseInt on the empty default throws
	 * NumberFormatException, so parsing code has to handle the unset case.
	 */
	private String visit_count = "";
	private String praise_count = "";
	private String diary_comment_count = "";
	private String add_time = "";
	/**
	 * No logic links this flag to address_detail, lat or lng; all four are set independently.
	 */
	private String is_show_address = "";
	private String address_detail = "";
	/**
	 * Coordinates are text; Double.parseDouble on the empty default throws NumberFormatException
	 * instead of giving 0.
	 */
	private String lat = "";
	private String lng = "";
	private String reward_count = "";
	private String diary_type = "";
	/**
	 * key_id and key_name are set separately and never checked against each other.
	 */
	private String key_id = "";
	private String key_name = "";
	private String is_praise = "";
	private String reward_amount = "";
	private String nick_name = "";
	private String head_img = "";
	/**
	 * Starts as an empty list, so a fresh model can be iterated without a null check;
	 * setDiary_gallery_list replaces the reference, and passing null there removes that guarantee.
	 */
	private ArrayList<RiJiTuJiModel> diary_gallery_list = new ArrayList<>();

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getHead_img() {
		return head_img;
	}

	public void setHead_img(String head_img) {
		this.head_img = head_img;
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

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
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
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getReward_count() {
		return reward_count;
	}

	public void setReward_count(String reward_count) {
		this.reward_count = reward_count;
	}

	public String getDiary_type() {
		return diary_type;
	}

	public void setDiary_type(String diary_type) {
		this.diary_type = diary_type;
	}

	public String getKey_id() {
		return key_id;
	}

	public void setKey_id(String key_id) {
		this.key_id = key_id;
	}

	public String getKey_name() {
		return key_name;
	}

	public void setKey_name(String key_name) {
		this.key_name = key_name;
	}

	public String getIs_praise() {
		return is_praise;
	}

	public void setIs_praise(String is_praise) {
		this.is_praise = is_praise;
	}

	public String getReward_amount() {
		return reward_amount;
	}

	public void setReward_amount(String reward_amount) {
		this.reward_amount = reward_amount;
	}

	/**
	 * Returns the live list, so adding to it changes this model's gallery directly.
	 */
	public ArrayList<RiJiTuJiModel> getDiary_gallery_list() {
		return diary_gallery_list;
	}

	public void setDiary_gallery_list(ArrayList<RiJiTuJiModel> diary_gallery_list) {
		this.diary_gallery_list = diary_gallery_list;
	}
}
