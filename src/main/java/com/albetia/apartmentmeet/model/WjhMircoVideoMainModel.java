/*
 * Top-level container for the micro-video home page, combining carousel adverts, categorised films
 * and activities. Films are nested two levels deep: film_list holds category models, and each of
 * those holds its own film list. All three lists start null, so callers must check before
 * iterating.
 */
package com.albetia.apartmentmeet.model;

import java.util.ArrayList;

/**
 * 微视频首页对象
 * 
 */
public class WjhMircoVideoMainModel {
	private ArrayList<WjhMircoVideoMainAdvertModel> film_advert_list;//轮播图
	private ArrayList<WjhMircoVideoMainFilmClassModel> film_list;//电影列表
	private ArrayList<WjhMircoVideoMainActivityModel> activity_list;//电影活动列表
	public ArrayList<WjhMircoVideoMainAdvertModel> getFilm_advert_list() {
		return film_advert_list;
	}
	public void setFilm_advert_list(
			ArrayList<WjhMircoVideoMainAdvertModel> film_advert_list) {
		this.film_advert_list = film_advert_list;
	}
	public ArrayList<WjhMircoVideoMainFilmClassModel> getFilm_list() {
		return film_list;
	}
	public void setFilm_list(ArrayList<WjhMircoVideoMainFilmClassModel> film_list) {
		this.film_list = film_list;
	}
	public ArrayList<WjhMircoVideoMainActivityModel> getActivity_list() {
		return activity_list;
	}
	public void setActivity_list(ArrayList<WjhMircoVideoMainActivityModel> activity_list) {
		this.activity_list = activity_list;
	}
}
