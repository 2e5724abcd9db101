/*
 * Holds one listing record of thirteen String fields and is Serializable. Each field has a plain
 * getter and setter with no parsing, so numbers such as distance, prices, scores and counts stay
 * as text. No serialVersionUID is declared, so Java computes one from the class shape. Adding,
 * removing or retyping a field changes that value, and instances serialized before the change may
 * then fail to deserialize. Every field starts as null.
 */
package com.albetia.apartmentmeet.model;

import java.io.Serializable;

public class XiangGuanJingQuModel implements Serializable{
	private String big_img;  
	private String comment_score;  
	private String distance;   
	private String min_price;   
	private String spots_id;   
	private String spots_name; 
	private String is_audit;
	private String is_collect;
	private String is_shelves;  
	/**
	 * score sits apart from comment_score, and minprice apart from min_price. Each has its own
	 * accessor pair, and nothing here copies one value into the other.
	 */
	private String score; 
	private String minprice; 
	private String usercount;
	private String play_count;
	/**
	 * is_audit, is_collect and is_shelves are kept as raw strings. Any comparison against flag
	 * values is left to the caller.
	 */
	public String getIs_audit() {
		return is_audit;
	}
	public void setIs_audit(String is_audit) {
		this.is_audit = is_audit;
	}
	public String getIs_collect() {
		return is_collect;
	}
	public void setIs_collect(String is_collect) {
		this.is_collect = is_collect;
	}
	public String getIs_shelves() {
		return is_shelves;
	}
	public void setIs_shelves(String is_shelves) {
		this.is_shelves = is_shelves;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public String getMinprice() {
		return minprice;
	}
	public void setMinprice(String minprice) {
		this.minprice = minprice;
	}
	public String getUsercount() {
		return usercount;
	}
	public void setUsercount(String usercount) {
		this.usercount = usercount;
	}
	public String getComment_score() {
		return comment_score;
	}
	public void setComment_score(String comment_score) {
		this.comment_score = comment_score;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getPlay_count() {
		return play_count;
	}
	public void setPlay_count(String play_count) {
		this.play_count = play_count;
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
