/*
 * Holds one scenic-spot category with a cover image, name and ID, and adapts it to FilterCondition
 * so it can be used where a FilterCondition is expected.
 */
package com.albetia.apartmentmeet.model;

import com.albetia.apartmentmeet.imp.FilterCondition;

/**
 * 景区分类数据
 * 
 *
 */
public class JingQuClassModel implements FilterCondition{

	// 封面
	private String thumb_img;
	// 名称
	private String spots_class_name;
	// ID
	private String spots_class_id;
	public String getThumb_img() {
		return thumb_img;
	}

	public void setThumb_img(String thumb_img) {
		this.thumb_img = thumb_img;
	}

	public String getSpots_class_name() {
		return spots_class_name;
	}

	public void setSpots_class_name(String spots_class_name) {
		this.spots_class_name = spots_class_name;
	}

	public String getSpots_class_id() {
		return spots_class_id;
	}

	public void setSpots_class_id(String spots_class_id) {
		this.spots_class_id = spots_class_id;
	}

	@Override
	public String getId() {
		// The filter ID and name are the category's own ID and name, so changing either through
		// its setter changes what FilterCondition callers see.
		return spots_class_id;
	}

	@Override
	public String getName() {
		return spots_class_name;
	}

}
