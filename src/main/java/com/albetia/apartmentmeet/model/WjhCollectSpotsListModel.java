/*
 * Holds one collected scenic spot in a list: id, name, image, lowest price, discount name, score,
 * distance and user count, all strings with plain getters and setters.
 */
package com.albetia.apartmentmeet.model;

/**
 * [收藏景点列表] 实体类
 * 
 */
public class WjhCollectSpotsListModel {

	private String spots_id;
	private String spots_name;
	private String big_img;
	/**
	 * Price, score and distance are strings; convert them before comparing or sorting, since
	 * string order puts "10" before "9".
	 */
	private String min_price;// 最低价
	private String privilege_name;// 折扣

	private String comment_score;// 评分
	private String distance;// 距离
	private String user_count;

	public String getUser_count() {
		return user_count;
	}

	public void setUser_count(String user_count) {
		this.user_count = user_count;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getComment_score() {
		return comment_score;
	}

	public void setComment_score(String comment_score) {
		this.comment_score = comment_score;
	}

	public String getPrivilege_name() {
		return privilege_name;
	}

	public void setPrivilege_name(String privilege_name) {
		this.privilege_name = privilege_name;
	}

	public String getMin_price() {
		return min_price;
	}

	public void setMin_price(String min_price) {
		this.min_price = min_price;
	}

	public String getBig_img() {
		return big_img;
	}

	public void setBig_img(String big_img) {
		this.big_img = big_img;
	}

	public String getSpots_name() {
		return spots_name;
	}

	public void setSpots_name(String spots_name) {
		this.spots_name = spots_name;
	}

	public String getSpots_id() {
		return spots_id;
	}

	public void setSpots_id(String spots_id) {
		this.spots_id = spots_id;
	}

}
