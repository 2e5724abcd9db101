/*
 * Holds one dated entry with a count and a chosen flag, and is Serializable. It implements DateImp
 * by mapping that interface onto its own fields. Date maps to car_data, name maps to car_count,
 * and isChoose maps to is_choose, which starts as "0".
 */
package com.albetia.apartmentmeet.model;

import com.albetia.apartmentmeet.imp.DateImp;

import java.io.Serializable;

public class ZuCheDataModel implements Serializable , DateImp{
	private String car_data;// 日期
	private String car_count;// 数量
	private String is_choose = "0";
	public String getIs_choose() {
		return is_choose;
	}
	public void setIs_choose(String is_choose) {
		this.is_choose = is_choose;
	}
	public String getCar_data() {
		return car_data;
	}
	public void setCar_data(String car_data) {
		this.car_data = car_data;
	}
	public String getCar_count() {
		return car_count;
	}
	public void setCar_count(String car_count) {
		this.car_count = car_count;
	}
	/**
	 * getId always returns "", and setId ignores its argument, so an id set through DateImp is
	 * never kept.
	 */
	@Override
	public String getId() {
		return "";
	}
	@Override
	public String getDate() {
		return car_data;
	}
	/**
	 * getName and setName read and write car_count. Code that treats this entry generically as a
	 * name sees the count string.
	 */
	@Override
	public String getName() {
		return car_count;
	}
	@Override
	public String getIsChoose() {
		return is_choose;
	}
	@Override
	public void setId(String date) {
	}
	@Override
	public void setDate(String date) {
		this.car_data = date;
	}
	@Override
	public void setName(String name) {
		this.car_count = name;
	}
	@Override
	public void setIsChoose(String isChoose) {
		this.is_choose = isChoose;
	}
}
