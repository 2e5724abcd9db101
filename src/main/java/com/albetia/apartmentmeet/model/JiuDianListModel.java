/*
 * Bundles three lists for one listing result: categories, adverts and XiangGuanJiuDianModel
 * entries. Each list starts null rather than empty, so callers must check it before iterating.
 * Setters store the caller's list reference without copying it, so later changes to that list show
 * up here.
 */
package com.albetia.apartmentmeet.model;

import java.util.ArrayList;

public class JiuDianListModel {
	private ArrayList<JiuDianClassModel> house_class_list;
	private ArrayList<AdvertModel> house_advert_list;
	private ArrayList<XiangGuanJiuDianModel> house_list;
	public ArrayList<JiuDianClassModel> getHouse_class_list() {
		return house_class_list;
	}
	public void setHouse_class_list(ArrayList<JiuDianClassModel> house_class_list) {
		this.house_class_list = house_class_list;
	}
	public ArrayList<AdvertModel> getHouse_advert_list() {
		return house_advert_list;
	}
	public void setHouse_advert_list(ArrayList<AdvertModel> house_advert_list) {
		this.house_advert_list = house_advert_list;
	}
	public ArrayList<XiangGuanJiuDianModel> getHouse_list() {
		return house_list;
	}
	public void setHouse_list(ArrayList<XiangGuanJiuDianModel> house_list) {
		this.house_list = house_list;
	}
}
