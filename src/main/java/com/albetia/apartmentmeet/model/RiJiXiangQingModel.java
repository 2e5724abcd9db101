/*
 * Holds the data for one diary detail view as plain strings plus two lists, one of gallery images
 * and one of comments. Every String field starts as an empty string and both lists start empty. So
 * a new instance returns a non-null value from every getter until a setter is given null. Getters
 * and setters only read and replace fields. Nothing is parsed, validated or derived here, so
 * counts and flags stay strings and any conversion happens in the code that reads them.
 */
package com.albetia.apartmentmeet.model;

import java.util.ArrayList;

/**
 *
 * 日记详情
 */
public class RiJiXiangQingModel {
	/**
	 * Identifies the diary. Like every string field here it defaults to "" rather than null, so
	 * comparisons and concatenation on a new instance need no null check.
	 */
	private String diary_id ="";
	private String user_id ="";
	/**
	 * Kept as a string like the other counts, so a caller that needs a number must parse it and
	 * handle the empty default.
	 */
	private String  diary_comment_count ="";
	private String  nick_name ="";

	private String  head_img ="";
	private String  address_detail ="";
	private String key_name = "";
	private String add_time = "";
	private String praise_count ="";
	private String is_private ="";
	private String is_show_address ="";
	private String  is_praise ="";
	private String  diary_type ="";
	private String key_id ="";
	/**
	 * Lat and Lng start with a capital letter, unlike the other fields, and their accessors are
	 * getLat/setLat and getLng/setLng. Both hold their values as text, with "" until set.
	 */
	private String  Lat ="";
	private String  Lng ="";
	private String  visit_count ="";
	private String  diary_count ="";
	private String diary_content = "";

	private String share_content ="";

	private String share_title ="";
	private String share_url ="";

	public String getKey_name() {
		return key_name;
	}

	public void setKey_name(String key_name) {
		this.key_name = key_name;
	}

	public String getTravel_note_id() {
		return travel_note_id;
	}

	public void setTravel_note_id(String travel_note_id) {
		this.travel_note_id = travel_note_id;
	}
	/**
	 * Declared after its accessors, but it is still initialised with the other fields at
	 * construction, so getTravel_note_id also returns "" until set.
	 */
	private String travel_note_id = "";


	/**
	 * Both lists are created at construction, so a caller can iterate or call size() on a new
	 * instance. An empty list is the no-data case.
	 */
	private ArrayList<RiJiTuJiModel> diary_gallery_list = new ArrayList<RiJiTuJiModel>();
	private  ArrayList <RiJiPingLunModel> diary_comment_list =new ArrayList<RiJiPingLunModel>();

	public String getShare_content() {
		return share_content;
	}

	public void setShare_content(String share_content) {
		this.share_content = share_content;
	}

	public String getShare_title() {
		return share_title;
	}

	public void setShare_title(String share_title) {
		this.share_title = share_title;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public String getDiary_content() {
		return diary_content;
	}

	public void setDiary_content(String diary_content) {
		this.diary_content = diary_content;
	}

	public String getDiary_id() {
		return diary_id;
	}

	public void setDiary_id(String diary_id) {
		this.diary_id = diary_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getDiary_comment_count() {
		return diary_comment_count;
	}

	public void setDiary_comment_count(String diary_comment_count) {
		this.diary_comment_count = diary_comment_count;
	}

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

	public String getAddress_detail() {
		return address_detail;
	}

	public void setAddress_detail(String address_detail) {
		this.address_detail = address_detail;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getPraise_count() {
		return praise_count;
	}

	public void setPraise_count(String praise_count) {
		this.praise_count = praise_count;
	}

	public String getIs_private() {
		return is_private;
	}

	public void setIs_private(String is_private) {
		this.is_private = is_private;
	}

	public String getIs_show_address() {
		return is_show_address;
	}

	public void setIs_show_address(String is_show_address) {
		this.is_show_address = is_show_address;
	}

	public String getIs_praise() {
		return is_praise;
	}

	public void setIs_praise(String is_praise) {
		this.is_praise = is_praise;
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

	public String getLat() {
		return Lat;
	}

	public void setLat(String lat) {
		Lat = lat;
	}

	public String getLng() {
		return Lng;
	}

	public void setLng(String lng) {
		Lng = lng;
	}

	public String getVisit_count() {
		return visit_count;
	}

	public void setVisit_count(String visit_count) {
		this.visit_count = visit_count;
	}

	public String getDiary_count() {
		return diary_count;
	}

	public void setDiary_count(String diary_count) {
		this.diary_count = diary_count;
	}

	/**
	 * Returns the live list, not a copy, so adding to or clearing the result changes this model's
	 * contents.
	 */
	public ArrayList<RiJiTuJiModel> getDiary_gallery_list() {
		return diary_gallery_list;
	}

	/**
	 * Replaces the reference outright. Passing null makes the getter return null afterwards,
	 * losing the empty-list default.
	 */
	public void setDiary_gallery_list(ArrayList<RiJiTuJiModel> diary_gallery_list) {
		this.diary_gallery_list = diary_gallery_list;
	}

	public ArrayList<RiJiPingLunModel> getDiary_comment_list() {
		return diary_comment_list;
	}

	public void setDiary_comment_list(ArrayList<RiJiPingLunModel> diary_comment_list) {
		this.diary_comment_list = diary_comment_list;
	}
}
