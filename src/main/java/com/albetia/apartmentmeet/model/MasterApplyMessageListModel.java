/*
 * Holds one master label option as an id and a display name, both plain strings that start null
 * and are set and read only through the accessors below.
 */
package com.albetia.apartmentmeet.model;

public class MasterApplyMessageListModel {
	private String master_label_id;
	private String master_label_name;
	public String getMaster_label_name() {
		return master_label_name;
	}
	public void setMaster_label_name(String master_label_name) {
		this.master_label_name = master_label_name;
	}
	public String getMaster_label_id() {
		return master_label_id;
	}
	public void setMaster_label_id(String master_label_id) {
		this.master_label_id = master_label_id;
	}
}
