/*
 * Bundles three lists: cate classes, adverts and cate entries, each stored and returned by
 * reference.
 */
package com.albetia.apartmentmeet.model;

import java.util.ArrayList;

public class MeiShiListModel{
	/**
	 * Each list is null until its setter runs, so a caller iterating it needs a null check first;
	 * a set list is returned uncopied, so edits reach this model.
	 */
	private ArrayList<MeiShiClassModel> cate_class_list;
	private ArrayList<AdvertModel> cate_advert_list;
	private ArrayList<MeiShiModel> cate_list;

	public ArrayList<MeiShiClassModel> getCate_class_list() {
		return cate_class_list;
	}

	public void setCate_class_list(ArrayList<MeiShiClassModel> cate_class_list) {
		this.cate_class_list = cate_class_list;
	}

	public ArrayList<AdvertModel> getCate_advert_list() {
		return cate_advert_list;
	}

	public void setCate_advert_list(ArrayList<AdvertModel> cate_advert_list) {
		this.cate_advert_list = cate_advert_list;
	}

	public ArrayList<MeiShiModel> getCate_list() {
		return cate_list;
	}

	public void setCate_list(ArrayList<MeiShiModel> cate_list) {
		this.cate_list = cate_list;
	}
}
