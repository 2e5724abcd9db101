/*
 * Bundles three lists for one route listing: categories, adverts and route summaries, mirroring
 * JiuDianListModel. Each list starts null rather than empty, and setters keep the caller's list
 * reference without copying it, so later changes to that list show up here.
 */
package com.albetia.apartmentmeet.model;

import java.util.ArrayList;

public class LuXianLieBiaoModel {
	private ArrayList<LuXianClassModel> route_class_list;
	private ArrayList<AdvertModel> route_advert_list;
	private ArrayList<LuXianModel> route_list;
	public ArrayList<LuXianClassModel> getRoute_class_list() {
		return route_class_list;
	}
	public void setRoute_class_list(ArrayList<LuXianClassModel> route_class_list) {
		this.route_class_list = route_class_list;
	}
	public ArrayList<AdvertModel> getRoute_advert_list() {
		return route_advert_list;
	}
	public void setRoute_advert_list(ArrayList<AdvertModel> route_advert_list) {
		this.route_advert_list = route_advert_list;
	}
	public ArrayList<LuXianModel> getRoute_list() {
		return route_list;
	}
	public void setRoute_list(ArrayList<LuXianModel> route_list) {
		this.route_list = route_list;
	}
}
