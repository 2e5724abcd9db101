/*
 * Holds one order's shipment record: the order id, a tracking number, a carrier name and a list of
 * UserLogisticsListModel entries, with getters and setters only.
 */
package com.albetia.apartmentmeet.third.model;

import java.util.ArrayList;

/**
 * 用户物流信息
 * */
public class UserLogisticsModel {
	private String order_id;
    private String logistics_sn;
    private String logistics_company_name;
    /**
     * Null until set, and the getter hands back this same list, so the caller must handle a
     * missing or empty list.
     */
    private ArrayList<UserLogisticsListModel> logistics_accept_list;

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getLogistics_sn() {
		return logistics_sn;
	}

	public void setLogistics_sn(String logistics_sn) {
		this.logistics_sn = logistics_sn;
	}

	public String getLogistics_company_name() {
		return logistics_company_name;
	}

	public void setLogistics_company_name(String logistics_company_name) {
		this.logistics_company_name = logistics_company_name;
	}

	public ArrayList<UserLogisticsListModel> getLogistics_accept_list() {
		return logistics_accept_list;
	}

	public void setLogistics_accept_list(ArrayList<UserLogisticsListModel> logistics_accept_list) {
		this.logistics_accept_list = logistics_accept_list;
	}
}
