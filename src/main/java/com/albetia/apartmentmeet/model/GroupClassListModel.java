/*
 * Holds one group category as three strings: a display name, a label and an id. Plain getters and
 * setters read and write them with no checks, and every field starts null.
 */
package com.albetia.apartmentmeet.model;

/**
 * 社群分类的实体类
 *
 */
public class GroupClassListModel {
	/** 社群分类的名称 */
	private String group_class_name;
	/** 社群分类的标识 */
	private String group_class_label;
	/** 社群分类的id */
	private String group_class_id;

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
