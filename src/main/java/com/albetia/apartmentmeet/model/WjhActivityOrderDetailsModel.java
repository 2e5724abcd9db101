/*
 * Holds the details of one activity order: price, goods count, add time, and order id, number and
 * state with its name. It also holds four related lists typed MeiShiModel, XiangGuanJiuDianModel,
 * XiangGuanJingQuModel and ZuCheModel. Every field is a plain getter and setter pair.
 */
package com.albetia.apartmentmeet.model;

import java.util.ArrayList;

public class WjhActivityOrderDetailsModel {
	/**
	 * Price and count are strings; convert both before computing a total, for example "12.5" times
	 * "2" gives 25.0 only after parsing.
	 */
	private String activity_price;
	private String goods_count;
	private String addtime;

	private String order_id;
	private String order_sn;
	/**
	 * order_state and order_state_name are separate fields; setting one does not update the other.
	 */
	private String order_state;
	private String order_state_name;
	/**
	 * The four lists stay null until set, and their getters and setters hand over the list itself
	 * without copying, so a change made through one reference shows through the other.
	 */
	private ArrayList<MeiShiModel> cate_list;
	private ArrayList<XiangGuanJiuDianModel> house_list;
	private ArrayList<XiangGuanJingQuModel> spots_list;
	private ArrayList<ZuCheModel> car_rental_list;

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getOrder_state_name() {
		return order_state_name;
	}

	public void setOrder_state_name(String order_state_name) {
		this.order_state_name = order_state_name;
	}

	public String getOrder_state() {
		return order_state;
	}

	public void setOrder_state(String order_state) {
		this.order_state = order_state;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getActivity_price() {
		return activity_price;
	}

	public void setActivity_price(String activity_price) {
		this.activity_price = activity_price;
	}

	public String getGoods_count() {
		return goods_count;
	}

	public void setGoods_count(String goods_count) {
		this.goods_count = goods_count;
	}

	public ArrayList<MeiShiModel> getCate_list() {
		return cate_list;
	}

	public void setCate_list(ArrayList<MeiShiModel> cate_list) {
		this.cate_list = cate_list;
	}

	public ArrayList<XiangGuanJiuDianModel> getHouse_list() {
		return house_list;
	}

	public void setHouse_list(ArrayList<XiangGuanJiuDianModel> house_list) {
		this.house_list = house_list;
	}

	public ArrayList<XiangGuanJingQuModel> getSpots_list() {
		return spots_list;
	}

	public void setSpots_list(ArrayList<XiangGuanJingQuModel> spots_list) {
		this.spots_list = spots_list;
	}

	public ArrayList<ZuCheModel> getCar_rental_list() {
		return car_rental_list;
	}

	public void setCar_rental_list(ArrayList<ZuCheModel> car_rental_list) {
		this.car_rental_list = car_rental_list;
	}
}
