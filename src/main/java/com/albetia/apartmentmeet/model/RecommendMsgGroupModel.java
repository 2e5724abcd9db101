/*
 * Bundles recommended groups, each a PublicMsgGroupListModel, with a list of hotel models. Both
 * lists are null until their setters run. The setters keep the caller's list objects rather than
 * copies. Unlike its group elements, this class is not Serializable.
 */
package com.albetia.apartmentmeet.model;

import java.util.ArrayList;

/**
 * 推荐群model类
 *
 */
public class RecommendMsgGroupModel {
	private ArrayList<PublicMsgGroupListModel> msg_group_list;
	private ArrayList<MainHotelModel> hotel_list;
	public ArrayList<PublicMsgGroupListModel> getMsg_group_list() {
		return msg_group_list;
	}
	public void setMsg_group_list(
			ArrayList<PublicMsgGroupListModel> msg_group_list) {
		this.msg_group_list = msg_group_list;
	}
	public ArrayList<MainHotelModel> getHotel_list() {
		return hotel_list;
	}
	public void setHotel_list(ArrayList<MainHotelModel> hotel_list) {
		this.hotel_list = hotel_list;
	}

}
