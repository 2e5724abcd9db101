/*
 * Groups films under one category name; film_list holds WjhMircoVideoMainFilmModel entries and is
 * null, not empty, until setFilm_list is called.
 */
package com.albetia.apartmentmeet.model;

import java.util.ArrayList;

/**
 * 电影分类对象
 * 
 */
public class WjhMircoVideoMainFilmClassModel {
	private String film_class_name;//电影分类名称
	private ArrayList<WjhMircoVideoMainFilmModel> film_list;//电影列表
	public String getFilm_class_name() {
		return film_class_name;
	}
	public void setFilm_class_name(String film_class_name) {
		this.film_class_name = film_class_name;
	}
	public ArrayList<WjhMircoVideoMainFilmModel> getFilm_list() {
		return film_list;
	}
	/**
	 * Stores the caller's list object itself, so later changes to that list show through
	 * getFilm_list.
	 */
	public void setFilm_list(ArrayList<WjhMircoVideoMainFilmModel> film_list) {
		this.film_list = film_list;
	}
}
