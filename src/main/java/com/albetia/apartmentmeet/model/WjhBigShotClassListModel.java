/*
 * Holds one master category entry as an id and a name, both strings with plain getters and
 * setters.
 */
package com.albetia.apartmentmeet.model;

/**
 * 大咖分类 实体类
 */
public class WjhBigShotClassListModel {
	private String master_class_id;
	private String master_class_name;

	public String getMaster_class_id() {
		return master_class_id;
	}

	public void setMaster_class_id(String master_class_id) {
		this.master_class_id = master_class_id;
	}

	public String getMaster_class_name() {
		return master_class_name;
	}

	public void setMaster_class_name(String master_class_name) {
		this.master_class_name = master_class_name;
	}
}
