/*
 * Holds the full detail of one rental listing and is Serializable. It mixes plain String fields
 * with ArrayLists of related models: users, gallery images, three month lists of dated counts, and
 * other cars. Every getter returns the stored value unchanged, and every setter stores the given
 * reference without copying or validation. Ids, prices, coordinates, scores and flags all stay as
 * text. Every field, lists included, starts as null, so callers must check for null before
 * iterating or parsing.
 */
package com.albetia.apartmentmeet.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ZuCheDetailModel implements Serializable {
    private String is_collect;//" : "是否收藏",
    /**
     * Like every list field here, this list is null until set. The setter keeps the caller's list
     * object itself, so later changes to that list show through the getter.
     */
    private ArrayList<ZuCheZuGuoModel> rental_user_list;
    private ArrayList<ZuCheTuJiModel> car_rental_gallery_list;//" : "车辆图集列表",
    /**
     * share_url and detail_url are two separate strings with their own accessors. Nothing here
     * derives one from the other.
     */
    private String share_url;//" : "分享链接地址"
    private String privilege_name;//" : "优惠名称",
    /**
     * privilege_id_str and service_id_str hold their ids as a single string. Any splitting into
     * separate ids is done by callers.
     */
    private String privilege_id_str;//" : "优惠ID",
    private String servic_name;//" : "服务名称",
    private String service_id_str;//" : "服务ID列表",
    private String nick_name;//" : "租车商家名称",
    private String car_rental_id;//" : "租车ID"
    private String car_rental_name;//" : "租车名称",
    private String big_img;//" : "租车图片",
    private String thumb_img;//" : "租车缩略图",
    private String source_img;//" : "租车原图",
    private String car_count;//" : "库存",
    private String single_day_price;//" : "单日价格",
    private String car_brand_id;//" : "品牌ID",
    private String car_type_id;//" : "车型ID",
    /**
     * displacement, car_count and single_day_price are stored as text. Comparisons or sums need
     * parsing outside this class.
     */
    private String displacement;//" : "排量",
    private String car_rental_feature;//" : "车型特点",
    private String pick_return_process;//" : "取还流程",
    private String car_rental_detail;//" : "租车详情",
    private String car_brand_name;//" : "品牌名称",
    private String car_type_name;//" : "车型名称"
	private String head_img;
	private String user_id;
	/**
	 * The three month lists are independent ArrayLists of ZuCheDataModel, each entry carrying a
	 * date, a count and an is_choose flag. Nothing keeps the lists aligned or ordered, and each
	 * can be null or empty on its own. Since this class is Serializable, its lists serialize with
	 * it. ZuCheDataModel is Serializable, but the other element types must be as well for
	 * serialization with non-empty lists to succeed.
	 */
	private ArrayList<ZuCheDataModel> first_month_list;//第1个月数据列表,
	private ArrayList<ZuCheDataModel> second_month_list;
	private ArrayList<ZuCheDataModel> third_month_list;
	private String is_shelves;
	private String car_rental_class_id;
	private String car_rental_class_name;
	private String city_id;
	/**
	 * lng and lat are kept as strings. Callers convert them to numbers before any map or distance
	 * use.
	 */
	private String lng;
	private String lat;
	private String address_detail;
	private String comment_score;//评分
	private String detail_url;
	/**
	 * no_pass_reason and is_audit are stored separately. Nothing here sets or clears one when the
	 * other changes.
	 */
	private String no_pass_reason;//未通过原因
	private ArrayList<ZuCheQiTaModel> other_car_list;
	private String is_audit;
	
	
    /**
     * Returns the same list object that setFirst_month_list stored, so changes made through it
     * alter this model's data.
     */
    public ArrayList<ZuCheDataModel> getFirst_month_list() {
		return first_month_list;
	}

	public String getNo_pass_reason() {
		return no_pass_reason;
	}

	public void setNo_pass_reason(String no_pass_reason) {
		this.no_pass_reason = no_pass_reason;
	}

	public String getIs_audit() {
		return is_audit;
	}

	public void setIs_audit(String is_audit) {
		this.is_audit = is_audit;
	}

	public String getComment_score() {
		return comment_score;
	}

	public void setComment_score(String comment_score) {
		this.comment_score = comment_score;
	}

	public String getDetail_url() {
		return detail_url;
	}

	public void setDetail_url(String detail_url) {
		this.detail_url = detail_url;
	}

	public void setFirst_month_list(ArrayList<ZuCheDataModel> first_month_list) {
		this.first_month_list = first_month_list;
	}

	public ArrayList<ZuCheDataModel> getSecond_month_list() {
		return second_month_list;
	}

	public void setSecond_month_list(ArrayList<ZuCheDataModel> second_month_list) {
		this.second_month_list = second_month_list;
	}

	public ArrayList<ZuCheDataModel> getThird_month_list() {
		return third_month_list;
	}

	public void setThird_month_list(ArrayList<ZuCheDataModel> third_month_list) {
		this.third_month_list = third_month_list;
	}

	public String getIs_shelves() {
		return is_shelves;
	}

	public void setIs_shelves(String is_shelves) {
		this.is_shelves = is_shelves;
	}

	public String getCar_rental_class_id() {
		return car_rental_class_id;
	}

	public void setCar_rental_class_id(String car_rental_class_id) {
		this.car_rental_class_id = car_rental_class_id;
	}

	public String getCar_rental_class_name() {
		return car_rental_class_name;
	}

	public void setCar_rental_class_name(String car_rental_class_name) {
		this.car_rental_class_name = car_rental_class_name;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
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

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getHead_img() {
		return head_img;
	}

	public void setHead_img(String head_img) {
		this.head_img = head_img;
	}

	public String getCar_type_name() {
		return car_type_name;
	}

	public void setCar_type_name(String car_type_name) {
		this.car_type_name = car_type_name;
	}

	public String getCar_brand_name() {
		return car_brand_name;
	}

	public void setCar_brand_name(String car_brand_name) {
		this.car_brand_name = car_brand_name;
	}

	public String getCar_rental_detail() {
		return car_rental_detail;
	}

	public void setCar_rental_detail(String car_rental_detail) {
		this.car_rental_detail = car_rental_detail;
	}

	public String getPick_return_process() {
		return pick_return_process;
	}

	public void setPick_return_process(String pick_return_process) {
		this.pick_return_process = pick_return_process;
	}

	public String getCar_rental_feature() {
		return car_rental_feature;
	}

	public void setCar_rental_feature(String car_rental_feature) {
		this.car_rental_feature = car_rental_feature;
	}

	public String getDisplacement() {
		return displacement;
	}

	public void setDisplacement(String displacement) {
		this.displacement = displacement;
	}

	public String getCar_type_id() {
		return car_type_id;
	}

	public void setCar_type_id(String car_type_id) {
		this.car_type_id = car_type_id;
	}

	public String getCar_brand_id() {
		return car_brand_id;
	}

	public void setCar_brand_id(String car_brand_id) {
		this.car_brand_id = car_brand_id;
	}

	public String getSingle_day_price() {
		return single_day_price;
	}

	public void setSingle_day_price(String single_day_price) {
		this.single_day_price = single_day_price;
	}

	public String getCar_count() {
		return car_count;
	}

	public void setCar_count(String car_count) {
		this.car_count = car_count;
	}

	public String getSource_img() {
		return source_img;
	}

	public void setSource_img(String source_img) {
		this.source_img = source_img;
	}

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

	public String getCar_rental_name() {
		return car_rental_name;
	}

	public void setCar_rental_name(String car_rental_name) {
		this.car_rental_name = car_rental_name;
	}

	public String getCar_rental_id() {
		return car_rental_id;
	}

	public void setCar_rental_id(String car_rental_id) {
		this.car_rental_id = car_rental_id;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	/**
	 * The accessor pair keeps the field's spelling servic_name. Any code that matches on accessor
	 * names must use that exact spelling.
	 */
	public String getServic_name() {
		return servic_name;
	}

	public void setServic_name(String servic_name) {
		this.servic_name = servic_name;
	}

	public String getService_id_str() {
		return service_id_str;
	}

	public void setService_id_str(String service_id_str) {
		this.service_id_str = service_id_str;
	}

	public String getPrivilege_name() {
		return privilege_name;
	}

	public void setPrivilege_name(String privilege_name) {
		this.privilege_name = privilege_name;
	}

	public String getPrivilege_id_str() {
		return privilege_id_str;
	}

	public void setPrivilege_id_str(String privilege_id_str) {
		this.privilege_id_str = privilege_id_str;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public String getIs_collect() {
		return is_collect;
	}

	public void setIs_collect(String is_collect) {
		this.is_collect = is_collect;
	}

	/**
	 * Returns the stored gallery list by reference; this is null until setCar_rental_gallery_list
	 * runs.
	 */
	public ArrayList<ZuCheTuJiModel> getCar_rental_gallery_list() {
		return car_rental_gallery_list;
	}

	public void setCar_rental_gallery_list(ArrayList<ZuCheTuJiModel> car_rental_gallery_list) {
		this.car_rental_gallery_list = car_rental_gallery_list;
	}

	/**
	 * Returns the stored user list by reference; this is null until setRental_user_list runs.
	 */
	public ArrayList<ZuCheZuGuoModel> getRental_user_list() {
		return rental_user_list;
	}

	public void setRental_user_list(ArrayList<ZuCheZuGuoModel> rental_user_list) {
		this.rental_user_list = rental_user_list;
	}

	/**
	 * other_car_list is handled like the other lists: the caller's list is kept by reference, and
	 * the getter returns null until it is set.
	 */
	public ArrayList<ZuCheQiTaModel> getOther_car_list() {
		return other_car_list;
	}

	public void setOther_car_list(ArrayList<ZuCheQiTaModel> other_car_list) {
		this.other_car_list = other_car_list;
	}
}
