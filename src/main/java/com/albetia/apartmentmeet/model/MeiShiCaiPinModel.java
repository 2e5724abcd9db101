/*
 * Serializable holder of one food menu entry: class id, market price, count, thumbnail, name and
 * id, all kept as Strings with plain getters and setters.
 */
package com.albetia.apartmentmeet.model;

import java.io.Serializable;

public class MeiShiCaiPinModel implements Serializable {
	private String food_menu_class_id;
	/**
	 * Price is stored as text, so arithmetic needs parsing first, e.g. new
	 * BigDecimal(getFood_market_price()), which throws if the value is still null.
	 */
	private String food_market_price;
	/**
	 * Count is also text; Integer.parseInt on it throws NumberFormatException unless it holds a
	 * whole number.
	 */
	private String food_menu_num;
	private String thumb_img;
	private String food_menu_name;
	private String food_menu_id;

	public String getFood_menu_class_id() {
		return food_menu_class_id;
	}

	public void setFood_menu_class_id(String food_menu_class_id) {
		this.food_menu_class_id = food_menu_class_id;
	}

	public String getFood_market_price() {
		return food_market_price;
	}

	public void setFood_market_price(String food_market_price) {
		this.food_market_price = food_market_price;
	}

	public String getFood_menu_num() {
		return food_menu_num;
	}

	public void setFood_menu_num(String food_menu_num) {
		this.food_menu_num = food_menu_num;
	}

	public String getThumb_img() {
		return thumb_img;
	}

	public void setThumb_img(String thumb_img) {
		this.thumb_img = thumb_img;
	}

	public String getFood_menu_name() {
		return food_menu_name;
	}

	public void setFood_menu_name(String food_menu_name) {
		this.food_menu_name = food_menu_name;
	}

	public String getFood_menu_id() {
		return food_menu_id;
	}

	public void setFood_menu_id(String food_menu_id) {
		this.food_menu_id = food_menu_id;
	}
}
