/*
 * Holds one interest group category for a list: label, name, id, thumbnail image and member count,
 * all strings that start null with no logic in the accessors.
 */
package com.albetia.apartmentmeet.model;

public class MainAppointMeetSecondGroupListModel {
	private String group_class_label;
	private String group_class_name;
	private String group_class_id;
	private String thumb_img;

	public String getGroup_member_count() {
		return group_member_count;
	}

	public void setGroup_member_count(String group_member_count) {
		this.group_member_count = group_member_count;
	}

	/**
	 * Declared after its accessors, which Java allows; with no initializer, where it sits changes
	 * nothing. The count is text, so parse it before comparing sizes.
	 */
	private String group_member_count;
	public String getThumb_img() {
		return thumb_img;
	}

	public void setThumb_img(String thumb_img) {
		this.thumb_img = thumb_img;
	}

	public String getGroup_class_label() {
		return group_class_label;
	}
	public void setGroup_class_label(String group_class_label) {
		this.group_class_label = group_class_label;
	}
	public String getGroup_class_name() {
		return group_class_name;
	}
	public void setGroup_class_name(String group_class_name) {
		this.group_class_name = group_class_name;
	}
	public String getGroup_class_id() {
		return group_class_id;
	}
	public void setGroup_class_id(String group_class_id) {
		this.group_class_id = group_class_id;
	}
}
