/*
 * Describes one message group as shown in a public list: its id, name, image, labels,
 * certification and audit flags, grade, member count, distance, membership, rejection reasons and
 * an embedded member list. All fields are Strings except the member list, and all start as null.
 * Because the class is Serializable, serializing it also serializes each element of
 * group_member_list. That only succeeds if GroupMemberListModel is itself serializable.
 */
package com.albetia.apartmentmeet.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PublicMsgGroupListModel implements Serializable{

	private String group_id;// 群id
	private String group_name;// 群名称
	private String big_img;

	/**
	 * The separator is the full-width comma "，", not the ASCII ",". For example, "a，b" splits into
	 * two labels only when split on "，".
	 */
	private String group_label;//用“，”分隔
	/**
	 * is_cert and is_aduit use 0 and 1. is_cert_aduit has no stated codes, so compare it as text
	 * against whatever the source sends.
	 */
	private String is_cert;//是否认证  0 否 1是
	private String is_aduit;//是否审核  0 否 1是
	private String is_cert_aduit;//是否群认证
	/**
	 * The grade and its numeric value are separate strings, and neither is derived from the other
	 * here.
	 */
	private String group_grade;//群等级
	private String group_grade_value;//群等级值
	private String group_member_count;//群成员数量
	/**
	 * Distance is kept exactly as received, so sorting groups by distance requires parsing it
	 * first.
	 */
	private String distance;//距离
	private String is_in_group;//是否加入群
	private String cert_no_pass_reason;//街区认证不通过理由
	private String no_pass_reason;//群聊认证不通过理由
	/**
	 * Null until set. The setter keeps the caller's list reference, not a copy, so later changes
	 * to that list show through the getter.
	 */
	private ArrayList<GroupMemberListModel> group_member_list;
	
	
	
	
	
	public ArrayList<GroupMemberListModel> getGroup_member_list() {
		return group_member_list;
	}
	public void setGroup_member_list(
			ArrayList<GroupMemberListModel> group_member_list) {
		this.group_member_list = group_member_list;
	}
	public String getNo_pass_reason() {
		return no_pass_reason;
	}
	public void setNo_pass_reason(String no_pass_reason) {
		this.no_pass_reason = no_pass_reason;
	}
	public String getCert_no_pass_reason() {
		return cert_no_pass_reason;
	}
	public void setCert_no_pass_reason(String cert_no_pass_reason) {
		this.cert_no_pass_reason = cert_no_pass_reason;
	}
	public String getIs_in_group() {
		return is_in_group;
	}
	public void setIs_in_group(String is_in_group) {
		this.is_in_group = is_in_group;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getGroup_member_count() {
		return group_member_count;
	}
	public void setGroup_member_count(String group_member_count) {
		this.group_member_count = group_member_count;
	}
	public String getGroup_grade_value() {
		return group_grade_value;
	}
	public void setGroup_grade_value(String group_grade_value) {
		this.group_grade_value = group_grade_value;
	}
	public String getGroup_grade() {
		return group_grade;
	}
	public void setGroup_grade(String group_grade) {
		this.group_grade = group_grade;
	}
	public String getIs_cert_aduit() {
		return is_cert_aduit;
	}
	public void setIs_cert_aduit(String is_cert_aduit) {
		this.is_cert_aduit = is_cert_aduit;
	}
	public String getIs_aduit() {
		return is_aduit;
	}
	public void setIs_aduit(String is_aduit) {
		this.is_aduit = is_aduit;
	}
	public String getIs_cert() {
		return is_cert;
	}
	public void setIs_cert(String is_cert) {
		this.is_cert = is_cert;
	}
	public String getGroup_label() {
		return group_label;
	}
	public void setGroup_label(String group_label) {
		this.group_label = group_label;
	}
	public String getBig_img() {
		return big_img;
	}
	public void setBig_img(String big_img) {
		this.big_img = big_img;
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
	

	
	

	

}
