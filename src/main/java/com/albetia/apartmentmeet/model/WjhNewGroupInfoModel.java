/*
 * Holds the detail view of one club or group: identity, descriptions, host details, membership
 * flags, price and income, the member list and a diary list. Scalar values are all Strings,
 * including counts and money, so they need parsing before arithmetic. The two lists start
 * differently: diary_list begins as an empty ArrayList, while member_list stays null until
 * setMember_list is called.
 */
package com.albetia.apartmentmeet.model;

import java.util.ArrayList;

/**
 * 俱乐部信息对象
 * 
 */
public class WjhNewGroupInfoModel {
	private String group_photo;//俱乐部头像URL
	private String group_name;//俱乐部名称
	private String group_id;//俱乐部id
	private String group_desc;//俱乐部描述
	private String notice_content;//公告
	/**
	 * Kept as text and not tied to member_list; nothing here makes it equal member_list.size().
	 */
	private String member_count;//俱乐部成员数量
	private String big_img;//大图URL
	private String group_host_name;//群主名称
	private String er_code_url;//群二维码链接
	private String group_host_photo;//说说群主头像
	/**
	 * group_host_id and is_in_group are stored independently; nothing here works out membership or
	 * host status by comparing ids.
	 */
	private String group_host_id;//说说软主id
	private String is_in_group;//说说是否军在群内
	private String group_label;//群标签
	private String remarks;//群成员昵称
	private String group_price;//俱乐部价格
	private String group_income;//俱乐部收益
	/**
	 * Stored as raw text; the class does not interpret it as a boolean.
	 */
	private String is_gag;//群成员之间是否可以互相交流
	/**
	 * Null until set; callers iterating it must check for null, unlike diary_list.
	 */
	private ArrayList<MainAppointMeetSecondUserListModel> member_list;//群成员
	/**
	 * Initialised eagerly so getDiary_list returns an empty list rather than null on a fresh
	 * object; setDiary_list can still replace it with null.
	 */
	private ArrayList<MeiWenModel> diary_list = new ArrayList<>();
	
	
	/**
	 * Returns the stored list itself, so adding to the result changes this model's diary_list.
	 */
	public ArrayList<MeiWenModel> getDiary_list() {
		return diary_list;
	}
	public void setDiary_list(ArrayList<MeiWenModel> diary_list) {
		this.diary_list = diary_list;
	}
	public String getIs_in_group() {
		return is_in_group;
	}
	public void setIs_in_group(String is_in_group) {
		this.is_in_group = is_in_group;
	}
	public String getGroup_host_id() {
		return group_host_id;
	}
	public void setGroup_host_id(String group_host_id) {
		this.group_host_id = group_host_id;
	}
	
	
	public String getGroup_label() {
		return group_label;
	}
	public void setGroup_label(String group_label) {
		this.group_label = group_label;
	}
	public String getGroup_desc() {
		return group_desc;
	}
	public void setGroup_desc(String group_desc) {
		this.group_desc = group_desc;
	}
	
	public String getGroup_name() {
		return group_name;
	}
	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}
	public String getGroup_id() {
		return group_id;
	}
	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}
	public String getGroup_photo() {
		return group_photo;
	}
	public void setGroup_photo(String group_photo) {
		this.group_photo = group_photo;
	}
	public String getNotice_content() {
		return notice_content;
	}
	public void setNotice_content(String notice_content) {
		this.notice_content = notice_content;
	}
	public String getBig_img() {
		return big_img;
	}
	public void setBig_img(String big_img) {
		this.big_img = big_img;
	}
	public String getGroup_host_name() {
		return group_host_name;
	}
	public void setGroup_host_name(String group_host_name) {
		this.group_host_name = group_host_name;
	}
	public String getGroup_host_photo() {
		return group_host_photo;
	}
	public void setGroup_host_photo(String group_host_photo) {
		this.group_host_photo = group_host_photo;
	}
	public String getMember_count() {
		return member_count;
	}
	public void setMember_count(String member_count) {
		this.member_count = member_count;
	}
	public String getEr_code_url() {
		return er_code_url;
	}
	public void setEr_code_url(String er_code_url) {
		this.er_code_url = er_code_url;
	}
	public ArrayList<MainAppointMeetSecondUserListModel> getMember_list() {
		return member_list;
	}
	public void setMember_list(
			ArrayList<MainAppointMeetSecondUserListModel> member_list) {
		this.member_list = member_list;
	}
	
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public String getIs_gag() {
		return is_gag;
	}
	public void setIs_gag(String is_gag) {
		this.is_gag = is_gag;
	}
	public String getGroup_price() {
		return group_price;
	}
	public void setGroup_price(String group_price) {
		this.group_price = group_price;
	}
	public String getGroup_income() {
		return group_income;
	}
	public void setGroup_income(String group_income) {
		this.group_income = group_income;
	}
	
}
