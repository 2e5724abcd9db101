/*
 * Bundles recommended activities with a list of hotel models, the same two-list shape as the
 * friend and group recommendation models. Neither list is initialized, so callers must handle null
 * before iterating. The setters store the caller's list references directly.
 */
package com.albetia.apartmentmeet.model;

import java.util.ArrayList;

/**
 * 推荐愿景model类
 *
 */
public class RecommendWishModel {
	private ArrayList<MainAppointMeetSecondActivityListModel> activity_list;
	private ArrayList<MainHotelModel> hotel_list;
	public ArrayList<MainAppointMeetSecondActivityListModel> getActivity_list() {
		return activity_list;
	}
	public void setActivity_list(
			ArrayList<MainAppointMeetSecondActivityListModel> activity_list) {
		this.activity_list = activity_list;
	}
	public ArrayList<MainHotelModel> getHotel_list() {
		return hotel_list;
	}
	public void setHotel_list(ArrayList<MainHotelModel> hotel_list) {
		this.hotel_list = hotel_list;
	}

}
