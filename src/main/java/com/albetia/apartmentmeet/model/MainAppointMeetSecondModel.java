/*
 * Aggregates the data for one screen: lists of masters, adverts, hotels, nearby activities and
 * users, interest groups and flash sales, plus shop audit state, its rejection reason, two hotel
 * cover images and a total user count. Every field starts null, so each list must be checked
 * before iterating. Setters store the caller's reference without copying, and nothing ties one
 * field to another, so each is read on its own.
 */
package com.albetia.apartmentmeet.model;

import java.util.ArrayList;

public class MainAppointMeetSecondModel {
    /**
     * Same element type as master_list in MainDataModel, so one item view can render both.
     */
    private ArrayList<WjhBigShotListModel> master_list;
	private ArrayList<AdvertModel> advert_list;
	private ArrayList<MainHotelModel> hotel_list;
	/**
	 * Four states here against two in LoginModel's field of the same name; a null value matches
	 * none of them.
	 */
	private String is_shop_audit;//0:未认证，1:已认证或者未注册过',2 认证中 3 未通过
	/**
	 * Filled only when the audit fails, so read it together with the value "3" of is_shop_audit
	 * and expect null otherwise.
	 */
	private String shop_no_pass_reason;//认证时审核未通过会返回原因
	private ArrayList<MainAppointMeetSecondActivityListModel> activity_list;//附近活动,
	private ArrayList<MainAppointMeetSecondUserListModel> user_list;//附近的人
	private ArrayList<MainAppointMeetSecondGroupListModel> group_class_list;//兴趣分类
	/**
	 * These cover strings sit apart from hotel_list, so they stay readable even when hotel_list is
	 * null.
	 */
	private String first_hotel_cover;
	private String last_hotel_cover;
	/**
	 * A count kept as text; parse it before any arithmetic.
	 */
	private String total_user_count;

    /**
     * Each element holds only an image, a type code and an id, as defined in
     * MainAppointMeetSecondLimitActivityListModel.
     */
    private ArrayList<MainAppointMeetSecondLimitActivityListModel> limit_ativity_list;//限时抢购列表


    public ArrayList<MainAppointMeetSecondLimitActivityListModel> getLimit_ativity_list() {
        return limit_ativity_list;
    }

    public void setLimit_ativity_list(ArrayList<MainAppointMeetSecondLimitActivityListModel> limit_ativity_list) {
        this.limit_ativity_list = limit_ativity_list;
    }

    public String getTotal_user_count() {
		return total_user_count;
	}

	public void setTotal_user_count(String total_user_count) {
		this.total_user_count = total_user_count;
	}

	public String getFirst_hotel_cover() {
		return first_hotel_cover;
	}

	public void setFirst_hotel_cover(String first_hotel_cover) {
		this.first_hotel_cover = first_hotel_cover;
	}

	public String getLast_hotel_cover() {
		return last_hotel_cover;
	}

	public void setLast_hotel_cover(String last_hotel_cover) {
		this.last_hotel_cover = last_hotel_cover;
	}

	public ArrayList<MainAppointMeetSecondGroupListModel> getGroup_class_list() {
		return group_class_list;
	}

	public void setGroup_class_list(ArrayList<MainAppointMeetSecondGroupListModel> group_class_list) {
		this.group_class_list = group_class_list;
	}

	public ArrayList<MainAppointMeetSecondUserListModel> getUser_list() {
		return user_list;
	}

	public void setUser_list(ArrayList<MainAppointMeetSecondUserListModel> user_list) {
		this.user_list = user_list;
	}

	public ArrayList<MainAppointMeetSecondActivityListModel> getActivity_list() {
		return activity_list;
	}

	public void setActivity_list(ArrayList<MainAppointMeetSecondActivityListModel> activity_list) {
		this.activity_list = activity_list;
	}

	public ArrayList<WjhBigShotListModel> getMaster_list() {
		return master_list;
	}

	public void setMaster_list(ArrayList<WjhBigShotListModel> master_list) {
		this.master_list = master_list;
	}

	public ArrayList<AdvertModel> getAdvert_list() {
		return advert_list;
	}
	public void setAdvert_list(ArrayList<AdvertModel> advert_list) {
		this.advert_list = advert_list;
	}
	public ArrayList<MainHotelModel> getHotel_list() {
		return hotel_list;
	}
	public void setHotel_list(ArrayList<MainHotelModel> hotel_list) {
		this.hotel_list = hotel_list;
	}

	public String getIs_shop_audit() {
		return is_shop_audit;
	}

	public void setIs_shop_audit(String is_shop_audit) {
		this.is_shop_audit = is_shop_audit;
	}

	public String getShop_no_pass_reason() {
		return shop_no_pass_reason;
	}

	public void setShop_no_pass_reason(String shop_no_pass_reason) {
		this.shop_no_pass_reason = shop_no_pass_reason;
	}



}
