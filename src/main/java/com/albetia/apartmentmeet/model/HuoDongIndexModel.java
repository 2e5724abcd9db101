/*
 * Groups the three lists of the activity home data: activities, specials and activity adverts.
 */
package com.albetia.apartmentmeet.model;

import java.util.ArrayList;

/**
 * 活动首页数据
 * 
 *
 */
public class HuoDongIndexModel {

	/**
	 * Each list starts empty rather than null, so a caller can iterate any of them before a setter
	 * runs; passing null to a setter gives that guarantee up.
	 */
	private ArrayList<ActivityModel> activity_list = new ArrayList<ActivityModel>();
	private ArrayList<SpecialModel> special_list = new ArrayList<SpecialModel>();
	private ArrayList<AdvertModel> activity_advert_list = new ArrayList<AdvertModel>();

	public ArrayList<ActivityModel> getActivity_list() {
		return activity_list;
	}

	public void setActivity_list(ArrayList<ActivityModel> activity_list) {
		this.activity_list = activity_list;
	}

	public ArrayList<SpecialModel> getSpecial_list() {
		return special_list;
	}

	public void setSpecial_list(ArrayList<SpecialModel> special_list) {
		this.special_list = special_list;
	}

	public ArrayList<AdvertModel> getActivity_advert_list() {
		return activity_advert_list;
	}

	public void setActivity_advert_list(ArrayList<AdvertModel> activity_advert_list) {
		this.activity_advert_list = activity_advert_list;
	}

}
