/*
 * Holds the full detail record of one scenic spot: images in three sizes, location, price and
 * rating, category and level, audit and shelf status, links, visitor and gallery lists, and ticket
 * classes. State is plain mutable fields reached through getters and setters with no validation.
 * spots_price starts as "0" and comment_score as "5.0", so both read as those strings until their
 * setters run, while every other field reads null. The class is Serializable, and serializing it
 * also serializes the contents of each list field.
 */
package com.albetia.apartmentmeet.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class's members; adding or
 * removing a member changes it and stops earlier serialized instances from loading.
 */
public class JingQuDetailModel implements Serializable{

	// 审核
	private String is_audit;
	// 不通过原因
	private String no_pass_reason;
	
	/**
	 * Thumbnail, big and source image URLs are three independent strings; setting one does not
	 * fill the others.
	 */
	private String thumb_img;
	
	private String big_img;

	
	// 上架
	private String is_shelves;
	// 分享链接
	private String share_url;
	// 是否收藏
	private String is_collect;
	// 经度
	private String lng;
	// 纬度
	private String lat;
	// 地址
	private String address_detail;
	// 景区门票
	private String spots_price = "0";
	// 评分
	private String comment_score = "5.0";
	// 分类名称
	private String spots_class_name;
	// 分类ID
	private String spots_class_id;
	// 特征
	private String spots_feature;
	public String getThumb_img() {
		return thumb_img;
	}

	public void setThumb_img(String thumb_img) {
		this.thumb_img = thumb_img;
	}

	public String getBig_img() {
		return big_img;
	}

	public void setBig_img(String big_img) {
		this.big_img = big_img;
	}

	/**
	 * source_img is declared after this accessor; in Java the order of member declarations has no
	 * effect on use.
	 */
	public String getSource_img() {
		return source_img;
	}

	public void setSource_img(String source_img) {
		this.source_img = source_img;
	}

	// 原图
	private String source_img;
	
	// 名称
	private String spots_name;
	// ID
	private String spots_id;
	// 景区图集
	private ArrayList<JingQuTuJiModel> spots_gallery_list;
	// 谁去过
	private ArrayList<JingQuWanGuoModel> spots_user_list;
	// 景区详情
	private String spots_detail;
	// 头像
	private String head_img;
	// 用户id
	private String user_id;

	// - 景区等级 1 5A 2 4A 3 3A 4 2A 5评级 如果是评级 则后根据评级名称
	private String spots_level;
	// 详情链接
	private String detail_url;
	// 	景区关注链接
	private String attention_url;

	public String getDetail_url() {
		return detail_url;
	}

	public void setDetail_url(String detail_url) {
		this.detail_url = detail_url;
	}

	public String getAttention_url() {
		return attention_url;
	}

	public void setAttention_url(String attention_url) {
		this.attention_url = attention_url;
	}

	/**
	 * Returns "0" rather than null until replaced, so a caller parsing the price of an unfilled
	 * record gets zero; a null passed to the setter removes that default.
	 */
	public String getSpots_price() {
		return spots_price;
	}

	public void setSpots_price(String spots_price) {
		this.spots_price = spots_price;
	}

	/**
	 * Returns "5.0" until set, so a record whose score was never assigned still reads as a
	 * parseable number.
	 */
	public String getComment_score() {
		return comment_score;
	}

	public void setComment_score(String comment_score) {
		this.comment_score = comment_score;
	}

	public String getIs_collect() {
		return is_collect;
	}

	public void setIs_collect(String is_collect) {
		this.is_collect = is_collect;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	/**
	 * Returned exactly as stored; a caller wanting individual IDs must split the string itself,
	 * and null means no value was set.
	 */
	public String getPrivilege_id_str() {
		return privilege_id_str;
	}

	public void setPrivilege_id_str(String privilege_id_str) {
		this.privilege_id_str = privilege_id_str;
	}

	public String getPrivilege_name() {
		return privilege_name;
	}

	public void setPrivilege_name(String privilege_name) {
		this.privilege_name = privilege_name;
	}

	// 开放时间
	private String open_time;
	// 门票介绍
	private String entry_mode;
	/**
	 * Kept as a String like the other IDs here; nothing in this class relates it to lng, lat or
	 * address_detail.
	 */
	private String city_id;
	// - 是否参与优惠特权(非用户指定优惠特权ID,可为多个中间用逗号间隔)
	private String privilege_id_str;
	// - 优惠特权名称
	private String privilege_name;
	// - 关注人数
	private String attentions;

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	/**
	 * Returns the raw level code; this class does no mapping from code to label.
	 */
	public String getSpots_level() {
		return spots_level;
	}

	public void setSpots_level(String spots_level) {
		this.spots_level = spots_level;
	}

	public String getOpen_time() {
		return open_time;
	}

	public void setOpen_time(String open_time) {
		this.open_time = open_time;
	}

	public String getEntry_mode() {
		return entry_mode;
	}

	public void setEntry_mode(String entry_mode) {
		this.entry_mode = entry_mode;
	}

	/**
	 * Kept as text; parse it before any arithmetic and expect null when unset.
	 */
	public String getAttentions() {
		return attentions;
	}

	public void setAttentions(String attentions) {
		this.attentions = attentions;
	}

	// 门票列表
	private ArrayList<MenPiaoClassListModel> tickets_class_list;

	public String getSpots_detail() {
		return spots_detail;
	}

	public void setSpots_detail(String spots_detail) {
		this.spots_detail = spots_detail;
	}

	public String getHead_img() {
		return head_img;
	}

	public void setHead_img(String head_img) {
		this.head_img = head_img;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getIs_shelves() {
		return is_shelves;
	}

	public void setIs_shelves(String is_shelves) {
		this.is_shelves = is_shelves;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getAddress_detail() {
		return address_detail;
	}

	public void setAddress_detail(String address_detail) {
		this.address_detail = address_detail;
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

	public String getSpots_feature() {
		return spots_feature;
	}

	public void setSpots_feature(String spots_feature) {
		this.spots_feature = spots_feature;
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

	/**
	 * Returns the stored list itself, not a copy, so changes through the result affect this model;
	 * it is null until set.
	 */
	public ArrayList<JingQuTuJiModel> getSpots_gallery_list() {
		return spots_gallery_list;
	}

	public void setSpots_gallery_list(
			ArrayList<JingQuTuJiModel> spots_gallery_list) {
		this.spots_gallery_list = spots_gallery_list;
	}

	/**
	 * JingQuWanGuoModel and JingQuTuJiModel both implement Serializable, so these two lists can be
	 * serialized together with the model.
	 */
	public ArrayList<JingQuWanGuoModel> getSpots_user_list() {
		return spots_user_list;
	}

	public void setSpots_user_list(ArrayList<JingQuWanGuoModel> spots_user_list) {
		this.spots_user_list = spots_user_list;
	}

	/**
	 * Like the other lists here, null until setTickets_class_list runs, so callers must check
	 * before iterating.
	 */
	public ArrayList<MenPiaoClassListModel> getTickets_class_list() {
		return tickets_class_list;
	}

	public void setTickets_class_list(
			ArrayList<MenPiaoClassListModel> tickets_class_list) {
		this.tickets_class_list = tickets_class_list;
	}

	/**
	 * is_audit and is_shelves are separate strings; nothing here ties shelf state to audit state
	 * or sets no_pass_reason.
	 */
	public String getIs_audit() {
		return is_audit;
	}

	public void setIs_audit(String is_audit) {
		this.is_audit = is_audit;
	}

	public String getNo_pass_reason() {
		return no_pass_reason;
	}

	public void setNo_pass_reason(String no_pass_reason) {
		this.no_pass_reason = no_pass_reason;
	}
	
}
