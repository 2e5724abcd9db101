/*
 * Bundles one recommendation response: a list of recommended users and a list of hotel models.
 * Both lists are null until set, so check for null before iterating. The setters store the
 * caller's list references without copying them.
 */
package com.albetia.apartmentmeet.model;

import java.util.ArrayList;

/**
 * 推荐好友model类
 *
 */
public class RecommendFriendModel {
	private ArrayList<RecommendUserListModel> user_list;
	private ArrayList<MainHotelModel> hotel_list;
	public ArrayList<RecommendUserListModel> getUser_list() {
		return user_list;
	}
	public void setUser_list(ArrayList<RecommendUserListModel> user_list) {
		this.user_list = user_list;
	}
	public ArrayList<MainHotelModel> getHotel_list() {
		return hotel_list;
	}
	public void setHotel_list(ArrayList<MainHotelModel> hotel_list) {
		this.hotel_list = hotel_list;
	}

}
