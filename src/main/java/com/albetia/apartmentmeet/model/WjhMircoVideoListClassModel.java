/*
 * Holds one category entry for the video list, an id and a display name, both plain String fields
 * that stay null until their setters run.
 */
package com.albetia.apartmentmeet.model;

/**
 * 电影列表的分类对象
 * 
 */
public class WjhMircoVideoListClassModel {
	private String micro_film_class_id;//电影分类id
	private String micro_film_class_name;//电影分类名称
	public String getMicro_film_class_id() {
		return micro_film_class_id;
	}
	public void setMicro_film_class_id(String micro_film_class_id) {
		this.micro_film_class_id = micro_film_class_id;
	}
	public String getMicro_film_class_name() {
		return micro_film_class_name;
	}
	public void setMicro_film_class_name(String micro_film_class_name) {
		this.micro_film_class_name = micro_film_class_name;
	}
}
