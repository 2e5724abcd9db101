/*
 * Groups three lists (classes, adverts and rental entries) behind plain accessors. Unlike
 * ZuCheDetailModel it is not Serializable. Each list is kept by reference and is null until its
 * setter runs.
 */
package com.albetia.apartmentmeet.model;

import java.util.ArrayList;

public class ZuCheIndexModel {
	private ArrayList<ZuCheClassModel> rental_class_list;//类别列表,
	/**
	 * The advert list holds AdvertModel entries, while the other two lists use the ZuChe model
	 * types.
	 */
	private ArrayList<AdvertModel> rental_advert_list;//广告图片集,
	private ArrayList<ZuCheModel> rental_list;//推荐列表
	
	public ArrayList<ZuCheClassModel> getRental_class_list() {
		return rental_class_list;
	}
	public void setRental_class_list(ArrayList<ZuCheClassModel> rental_class_list) {
		this.rental_class_list = rental_class_list;
	}
	public ArrayList<AdvertModel> getRental_advert_list() {
		return rental_advert_list;
	}
	public void setRental_advert_list(ArrayList<AdvertModel> rental_advert_list) {
		this.rental_advert_list = rental_advert_list;
	}
	public ArrayList<ZuCheModel> getRental_list() {
		return rental_list;
	}
	public void setRental_list(ArrayList<ZuCheModel> rental_list) {
		this.rental_list = rental_list;
	}
}
