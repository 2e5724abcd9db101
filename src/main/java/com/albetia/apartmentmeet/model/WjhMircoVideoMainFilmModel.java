/*
 * Holds one film tile for the home screen: thumbnail URL, name and id. It is the element type of
 * the film_list in WjhMircoVideoMainFilmClassModel.
 */
package com.albetia.apartmentmeet.model;

/**
 * 电影对象
 * 
 */
public class WjhMircoVideoMainFilmModel {
	private String thumb_img;//电影图片
	private String film_name;//电影名称
	private String film_id;//电影id
	
	public String getThumb_img() {
		return thumb_img;
	}
	public void setThumb_img(String thumb_img) {
		this.thumb_img = thumb_img;
	}
	public String getFilm_name() {
		return film_name;
	}
	public void setFilm_name(String film_name) {
		this.film_name = film_name;
	}
	public String getFilm_id() {
		return film_id;
	}
	public void setFilm_id(String film_id) {
		this.film_id = film_id;
	}
}
