/*
 * Adapts a master class id and name to the PublishSupportImp interface: getId and getName read the
 * class fields, and the choose flag is read and written through isChooseIgnore.
 */
package com.albetia.apartmentmeet.model;

import com.albetia.apartmentmeet.imp.PublishSupportImp;
import com.albetia.hhbaseutils.imp.Ignore;

public class MasterCampModel implements PublishSupportImp{
	private String master_class_id;
	private String master_class_name;
	@Ignore
	private String isChooseIgnore;

	public String getMaster_class_name() {
		return master_class_name;
	}

	public void setMaster_class_name(String master_class_name) {
		this.master_class_name = master_class_name;
	}

	public String getMaster_class_id() {
		return master_class_id;
	}

	public void setMaster_class_id(String master_class_id) {
		this.master_class_id = master_class_id;
	}

	public String getIsChooseIgnore() {
		return isChooseIgnore;
	}

	public void setIsChooseIgnore(String isChooseIgnore) {
		this.isChooseIgnore = isChooseIgnore;
	}

	@Override
	public String getId() {
		return master_class_id;
	}

	@Override
	public String getName() {
		return master_class_name;
	}

	@Override
	public String getIsChoose() {
		return isChooseIgnore;
	}

	@Override
	public void setIsChoose(String isChoose) {
		this.isChooseIgnore = isChoose;
	}

	/**
	 * Same constant for every instance, because this model stores no user id.
	 */
	@Override
	public String getUserId() {
		return "0";
	}



}
