/*
 * Carries the data for one film row in the video list: big image, name, keyword text, id and video
 * URL. Every field is a String with no default, so each getter returns null until the matching
 * setter is called. Nothing here checks or normalises the values.
 */
package com.albetia.apartmentmeet.model;

/**
 * 电影列表对象
 * 
 */
public class WjhMircoVideoListModel {
	private String big_img;//电影大图
	private String micro_film_name;//电影名称
	private String micro_film_key_word;//电影描述
	private String micro_film_id;//电影Id
	private String video_url;//电影视频url
	
	public String getBig_img() {
		return big_img;
	}
	public void setBig_img(String big_img) {
		this.big_img = big_img;
	}
	public String getMicro_film_name() {
		return micro_film_name;
	}
	public void setMicro_film_name(String micro_film_name) {
		this.micro_film_name = micro_film_name;
	}
	public String getMicro_film_key_word() {
		return micro_film_key_word;
	}
	public void setMicro_film_key_word(String micro_film_key_word) {
		this.micro_film_key_word = micro_film_key_word;
	}
	public String getMicro_film_id() {
		return micro_film_id;
	}
	public void setMicro_film_id(String micro_film_id) {
		this.micro_film_id = micro_film_id;
	}
	public String getVideo_url() {
		return video_url;
	}
	public void setVideo_url(String video_url) {
		this.video_url = video_url;
	}
}
