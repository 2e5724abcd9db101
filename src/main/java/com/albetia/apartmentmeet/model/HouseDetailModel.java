/*
 * Holds the detail record of one inn as plain mutable state: location, descriptive text and links,
 * audit and shelf status, owner profile, pricing, limited-time purchase fields and several lists
 * of nested models. Every field is a String or an ArrayList, and each is read and written only
 * through its own getter and setter with no checks. A field therefore stays null until its setter
 * runs, except distance, which starts as an empty string. Status codes, prices, scores and counts
 * are all kept as text, so callers compare codes such as "1" as strings and parse numbers
 * themselves, handling null. The class is Serializable, and serializing an instance also
 * serializes the elements held in each list field.
 */
package com.albetia.apartmentmeet.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 客栈详情数据
 * 
 *
 */
public class HouseDetailModel implements Serializable{

	// 经度
	private String lng;
	// 纬度
	private String lat;
	// 距离
	private String distance = "";
	// 地址详情
	private String address_detail;
	// 客栈详情
	private String house_detail;
	// 客栈介绍H5链接
	private String house_detail_url;
	// 是否审核 1 未审核 2审核(驳回) 3审核通过 商家端使用
	private String is_audit;
	// 不通过原因
	private String no_pass_reason;
	// 是否上架 1 上架 2下架 审核通过后有用
	private String is_shelves;
	// 分享链接
	private String share_url;
	// 头像
	private String head_img;
	// 昵称
	private String nick_name;
	// ID
	private String user_id;
	// 评分
	private String comment_score;
	// 是否收藏 1是 2否
	private String is_collect;
	// 房间数量
	private String house_count;
	// 客栈名称
	private String house_name;
	// 客栈ID
	private String house_id;
	// 客栈图集列表
	private ArrayList<HouseGalleryModel> house_gallery_list;
	// 住过的客人列表
	private ArrayList<WanGuoModel> once_lived_list;
	// 其他客栈列表
	private ArrayList<XiangGuanJiuDianModel> other_house_list;
	// - 每日服务
	private String house_service_name_str;
	/**
	 * Carries the IDs that go with house_service_name_str; the two are separate strings and
	 * nothing here keeps them in step, so code that changes one must change the other.
	 */
	private String house_service_id_str;
	// - 优惠特权
	private String house_privilege_name_str;
	/**
	 * Paired with house_privilege_name_str in the same way as the service pair above; neither
	 * setter updates the other field.
	 */
	private String house_privilege_id_str;
	// - 客栈资费(单位:元/晚)
	private String house_charge;
	// 商家相册
	private ArrayList<HotelGalleryModel> merchant_gallery_list;
	// # 是否处于限购状态 1 是 2否 后已结束
	private String is_limit_buy;
	// # 活动开始时间
	private String start_time;
	// # 活动结束时间
	private String end_time;
	// # 活动价格
	private String discount_price;
	// # 限购状态 1未开始 2进行中 3已结束
	private String limit_buy_state;
	// 是否有会员卡
	private String is_have_user_card;
	// 客栈优惠折扣
	private String house_discount;
	/**
	 * First of three month lists that share the element type HouseDataModel; each starts null
	 * rather than empty, so callers must check before iterating.
	 */
	private ArrayList<HouseDataModel> first_month_list;
	private ArrayList<HouseDataModel> second_month_list;
	private ArrayList<HouseDataModel> third_month_list;
	/**
	 * Kept as text like the other counts here; a caller needing a number must parse it and cope
	 * with null or non-numeric content.
	 */
	private String total_user_count;

	
	
	/**
	 * Returns the stored list itself, not a copy, so adding to or clearing the result changes this
	 * model.
	 */
	public ArrayList<HouseDataModel> getFirst_month_list() {
		return first_month_list;
	}

	public String getNo_pass_reason() {
		return no_pass_reason;
	}

	public void setNo_pass_reason(String no_pass_reason) {
		this.no_pass_reason = no_pass_reason;
	}

	/**
	 * Plain accessor with no default; returns null until setTotal_user_count is called.
	 */
	public String getTotal_user_count() {
		return total_user_count;
	}

	public void setTotal_user_count(String total_user_count) {
		this.total_user_count = total_user_count;
	}

	public String getHouse_detail_url() {
		return house_detail_url;
	}

	public void setHouse_detail_url(String house_detail_url) {
		this.house_detail_url = house_detail_url;
	}

	public void setFirst_month_list(ArrayList<HouseDataModel> first_month_list) {
		this.first_month_list = first_month_list;
	}

	public ArrayList<HouseDataModel> getSecond_month_list() {
		return second_month_list;
	}

	public void setSecond_month_list(
			ArrayList<HouseDataModel> second_month_list) {
		this.second_month_list = second_month_list;
	}

	public ArrayList<HouseDataModel> getThird_month_list() {
		return third_month_list;
	}

	public void setThird_month_list(ArrayList<HouseDataModel> third_month_list) {
		this.third_month_list = third_month_list;
	}

	public ArrayList<HotelGalleryModel> getMerchant_gallery_list() {
		return merchant_gallery_list;
	}

	public void setMerchant_gallery_list(
			ArrayList<HotelGalleryModel> merchant_gallery_list) {
		this.merchant_gallery_list = merchant_gallery_list;
	}

	/**
	 * Returns the raw audit code; this class does no mapping to labels, and is_shelves is stored
	 * separately with nothing here tying the two codes together.
	 */
	public String getIs_audit() {
		return is_audit;
	}

	public void setIs_audit(String is_audit) {
		this.is_audit = is_audit;
	}

	public String getIs_shelves() {
		return is_shelves;
	}

	public void setIs_shelves(String is_shelves) {
		this.is_shelves = is_shelves;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public String getHead_img() {
		return head_img;
	}

	public void setHead_img(String head_img) {
		this.head_img = head_img;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getComment_score() {
		return comment_score;
	}

	public void setComment_score(String comment_score) {
		this.comment_score = comment_score;
	}

	/**
	 * Returned as stored; a caller testing for the "yes" code must compare strings and treat null
	 * as not set.
	 */
	public String getIs_collect() {
		return is_collect;
	}

	public void setIs_collect(String is_collect) {
		this.is_collect = is_collect;
	}

	public String getHouse_service_name_str() {
		return house_service_name_str;
	}

	public void setHouse_service_name_str(String house_service_name_str) {
		this.house_service_name_str = house_service_name_str;
	}

	public String getHouse_service_id_str() {
		return house_service_id_str;
	}

	public void setHouse_service_id_str(String house_service_id_str) {
		this.house_service_id_str = house_service_id_str;
	}

	public String getHouse_privilege_name_str() {
		return house_privilege_name_str;
	}

	public void setHouse_privilege_name_str(String house_privilege_name_str) {
		this.house_privilege_name_str = house_privilege_name_str;
	}

	public String getHouse_privilege_id_str() {
		return house_privilege_id_str;
	}

	public void setHouse_privilege_id_str(String house_privilege_id_str) {
		this.house_privilege_id_str = house_privilege_id_str;
	}

	/**
	 * The charge is text, so arithmetic or comparison with discount_price needs parsing first;
	 * neither value is checked against the other.
	 */
	public String getHouse_charge() {
		return house_charge;
	}

	public void setHouse_charge(String house_charge) {
		this.house_charge = house_charge;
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

	/**
	 * Returns an empty string rather than null until setDistance is called, because of the field's
	 * initializer; passing null to the setter removes that guarantee.
	 */
	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getAddress_detail() {
		return address_detail;
	}

	public void setAddress_detail(String address_detail) {
		this.address_detail = address_detail;
	}

	public String getHouse_detail() {
		return house_detail;
	}

	public void setHouse_detail(String house_detail) {
		this.house_detail = house_detail;
	}

	public String getHouse_count() {
		return house_count;
	}

	public void setHouse_count(String house_count) {
		this.house_count = house_count;
	}

	/**
	 * The field behind this accessor is declared near the end of the class; Java lets members
	 * refer to fields declared later, so the order in the source has no effect.
	 */
	public String getHouse_class_name() {
		return house_class_name;
	}

	public void setHouse_class_name(String house_class_name) {
		this.house_class_name = house_class_name;
	}

	public String getHouse_class_id() {
		return house_class_id;
	}

	public void setHouse_class_id(String house_class_id) {
		this.house_class_id = house_class_id;
	}

	public String getHouse_feature() {
		return house_feature;
	}

	public void setHouse_feature(String house_feature) {
		this.house_feature = house_feature;
	}

	public String getHouse_name() {
		return house_name;
	}

	public void setHouse_name(String house_name) {
		this.house_name = house_name;
	}

	public String getHouse_id() {
		return house_id;
	}

	public void setHouse_id(String house_id) {
		this.house_id = house_id;
	}

	/**
	 * Java serialization of this model writes every element of this list, which works because
	 * HouseGalleryModel declares Serializable; the returned list is the stored reference, not a
	 * copy.
	 */
	public ArrayList<HouseGalleryModel> getHouse_gallery_list() {
		return house_gallery_list;
	}

	public void setHouse_gallery_list(
			ArrayList<HouseGalleryModel> house_gallery_list) {
		this.house_gallery_list = house_gallery_list;
	}

	/**
	 * Like the other list getters, returns the stored reference or null; the element type must
	 * support serialization for an instance holding elements to serialize.
	 */
	public ArrayList<WanGuoModel> getOnce_lived_list() {
		return once_lived_list;
	}

	public void setOnce_lived_list(ArrayList<WanGuoModel> once_lived_list) {
		this.once_lived_list = once_lived_list;
	}

	public ArrayList<XiangGuanJiuDianModel> getOther_house_list() {
		return other_house_list;
	}

	public void setOther_house_list(
			ArrayList<XiangGuanJiuDianModel> other_house_list) {
		this.other_house_list = other_house_list;
	}

	/**
	 * is_limit_buy and limit_buy_state are stored independently; nothing here derives either from
	 * the other or from start_time and end_time, so whoever sets one is responsible for the rest.
	 */
	public String getIs_limit_buy() {
		return is_limit_buy;
	}

	public void setIs_limit_buy(String is_limit_buy) {
		this.is_limit_buy = is_limit_buy;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	/**
	 * Returned exactly as set, with no comparison against house_charge or house_discount.
	 */
	public String getDiscount_price() {
		return discount_price;
	}

	public void setDiscount_price(String discount_price) {
		this.discount_price = discount_price;
	}

	public String getLimit_buy_state() {
		return limit_buy_state;
	}

	public String getHouse_discount() {
		return house_discount;
	}

	public void setHouse_discount(String house_discount) {
		this.house_discount = house_discount;
	}

	public void setLimit_buy_state(String limit_buy_state) {
		this.limit_buy_state = limit_buy_state;
	}

	/**
	 * A plain string flag with no default, so null means the value was never set.
	 */
	public String getIs_have_user_card() {
		return is_have_user_card;
	}

	public void setIs_have_user_card(String is_have_user_card) {
		this.is_have_user_card = is_have_user_card;
	}

	// - 客栈分类名称
	private String house_class_name;

	// - 客栈分类ID
	private String house_class_id;

	// - 客栈特色说明
	private String house_feature;

}
