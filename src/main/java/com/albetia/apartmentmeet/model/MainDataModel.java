/*
 * Groups six lists for one screen: adverts, routes, activities, specials, masters and diaries.
 * Unlike the other models, every list starts as an empty ArrayList, so a fresh object can be
 * iterated or added to without null checks. That holds only until a setter is given null.
 */
package com.albetia.apartmentmeet.model;

import java.util.ArrayList;

public class MainDataModel {
	/**
	 * Eager creation means getAdvert_list() on a new object returns an empty list of size 0 rather
	 * than null.
	 */
	private ArrayList<AdvertModel> advert_list = new ArrayList<AdvertModel>();// 广告列表（轮播图）
	private ArrayList<RouteModel> route_list = new ArrayList<RouteModel>();// 路线列表
	private ArrayList<ActivityModel> adtivity_list = new ArrayList<ActivityModel>();// 活动列表
	private ArrayList<SpecialModel> special_list = new ArrayList<SpecialModel>();// 特色列表
	private ArrayList<WjhBigShotListModel> master_list = new ArrayList<WjhBigShotListModel>();// 大咖列表
	private ArrayList<DiaryModel> diary_list = new ArrayList<DiaryModel>();// 日志列表

	public ArrayList<AdvertModel> getAdvert_list() {
		return advert_list;
	}

	/**
	 * Setters swap in the given list itself, so the empty default is dropped and later changes by
	 * the caller to that list show up here.
	 */
	public void setAdvert_list(ArrayList<AdvertModel> advert_list) {
		this.advert_list = advert_list;
	}

	public ArrayList<RouteModel> getRoute_list() {
		return route_list;
	}

	public void setRoute_list(ArrayList<RouteModel> route_list) {
		this.route_list = route_list;
	}

	public ArrayList<ActivityModel> getAdtivity_list() {
		return adtivity_list;
	}

	public void setAdtivity_list(ArrayList<ActivityModel> adtivity_list) {
		this.adtivity_list = adtivity_list;
	}

	public ArrayList<SpecialModel> getSpecial_list() {
		return special_list;
	}

	public void setSpecial_list(ArrayList<SpecialModel> special_list) {
		this.special_list = special_list;
	}

	public ArrayList<WjhBigShotListModel> getMaster_list() {
		return master_list;
	}

	public void setMaster_list(ArrayList<WjhBigShotListModel> master_list) {
		this.master_list = master_list;
	}

	public ArrayList<DiaryModel> getDiary_list() {
		return diary_list;
	}

	public void setDiary_list(ArrayList<DiaryModel> diary_list) {
		this.diary_list = diary_list;
	}

}
