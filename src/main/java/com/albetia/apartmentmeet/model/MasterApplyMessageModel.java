/*
 * Holds one master application as plain mutable state: the chosen master class id and name, the
 * applicant's user id, a label list kept beside a separate label-id string, a gallery list and a
 * self-introduction. Each getter returns the stored reference and each setter replaces it, with no
 * copying or checks.
 */
package com.albetia.apartmentmeet.model;

import java.util.ArrayList;

public class MasterApplyMessageModel {
	private String master_class_id;
	private String master_class_name;
	private String user_id;
	/**
	 * Set independently of master_label_ids; nothing here derives one from the other, so a caller
	 * changing the labels has to set both.
	 */
	private ArrayList<AppleMasterModel> master_label_list;
	private String master_label_ids;
	private ArrayList<WjhMasterApplyGalleryModel> master_gallery_list;
	private String self_introduce;
	
	/**
	 * Returns the list itself, not a copy, so edits by the caller change this model's labels; null
	 * until set.
	 */
	public ArrayList<AppleMasterModel> getMaster_label_list() {
		
		
		return master_label_list;
	}
	public void setMaster_label_list(ArrayList<AppleMasterModel> master_label_list) {
		this.master_label_list = master_label_list;
	}
	public String getMaster_class_name() {
		return master_class_name;
	}
	public void setMaster_class_name(String master_class_name) {
		this.master_class_name = master_class_name;
	}
	public String getMaster_label_ids() {
		return master_label_ids;
	}
	public void setMaster_label_ids(String master_label_ids) {
		this.master_label_ids = master_label_ids;
	}
	public String getMaster_class_id() {
		return master_class_id;
	}
	public void setMaster_class_id(String master_class_id) {
		this.master_class_id = master_class_id;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public ArrayList<WjhMasterApplyGalleryModel> getMaster_gallery_list() {
		return master_gallery_list;
	}
	public void setMaster_gallery_list(
			ArrayList<WjhMasterApplyGalleryModel> master_gallery_list) {
		this.master_gallery_list = master_gallery_list;
	}
	public String getSelf_introduce() {
		return self_introduce;
	}
	public void setSelf_introduce(String self_introduce) {
		this.self_introduce = self_introduce;
	}
	
	
	
	
}
