/*
 * Groups the lists that make up the scenic-spot home data: categories, adverts and spots, each
 * null until its setter runs.
 */
package com.albetia.apartmentmeet.model;

import java.util.ArrayList;

/**
 * 景区首页数据
 * 
 *
 */
public class JingQuIndexModel {

	private ArrayList<JingQuClassModel> spots_class_list;
	private ArrayList<AdvertModel> rental_advert_list;
	private ArrayList<XiangGuanJingQuModel> spots_list;

	public ArrayList<JingQuClassModel> getSpots_class_list() {
		return spots_class_list;
	}

	public void setSpots_class_list(
			ArrayList<JingQuClassModel> spots_class_list) {
		this.spots_class_list = spots_class_list;
	}

	/**
	 * The getter and setter named for spot adverts store their list in the field
	 * rental_advert_list, so code that reads fields by name sees that name, not the methods'.
	 */
	public ArrayList<AdvertModel> getSpots_advert_list() {
		return rental_advert_list;
	}

	public void setSpots_advert_list(ArrayList<AdvertModel> rental_advert_list) {
		this.rental_advert_list = rental_advert_list;
	}

	public ArrayList<XiangGuanJingQuModel> getSpots_list() {
		return spots_list;
	}

	public void setSpots_list(ArrayList<XiangGuanJingQuModel> spots_list) {
		this.spots_list = spots_list;
	}

}
