/*
 * Holds one category entry from the hotel list, with an image URL, a category name and a category
 * id. All three are plain strings that start null, and none is validated.
 */
package com.albetia.apartmentmeet.model;

/**
 * 酒店列表中的分类数据列表实体类
 * 
 */
public class HotelClassListModel {
	/** 图片地址 */
	private String thumb_img;
	/** 分类名 */
	private String hotel_class_name;
	/** 分类id */
	private String hotel_class_id;

	public String getHotel_class_id() {
		return hotel_class_id;
	}

	public void setHotel_class_id(String hotel_class_id) {
		this.hotel_class_id = hotel_class_id;
	}

	public String getHotel_class_name() {
		return hotel_class_name;
	}

	public void setHotel_class_name(String hotel_class_name) {
		this.hotel_class_name = hotel_class_name;
	}

	public String getThumb_img() {
		return thumb_img;
	}

	public void setThumb_img(String thumb_img) {
		this.thumb_img = thumb_img;
	}
}
