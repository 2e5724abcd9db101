/*
 * Holds a VIP wallet summary: several money amounts and a remaining head count, all as text, plus
 * a list of OrderListModel entries. The amounts are not parsed here, so any arithmetic on them
 * needs conversion first, and the order list is null until it is set.
 */
package com.albetia.apartmentmeet.third.model;

import java.util.ArrayList;

/**
 * 用户钱包（VIP）数据
 *
 * */
public class UserWalletVIPModel {
	private String merchant_fees;//商家账户
    private String transferable_fees;//可转入商家金额
    private String roll_out_amount;//可转出商家金额
	private String rest_team_num;//vip剩余人数
    /**
     * getOrder_list returns this list by reference, not as a copy.
     */
    private ArrayList<OrderListModel> order_list;

	public String getRest_team_num() {
		return rest_team_num;
	}

	public void setRest_team_num(String rest_team_num) {
		this.rest_team_num = rest_team_num;
	}

	public String getRoll_out_amount() {
		return roll_out_amount;
	}

	public void setRoll_out_amount(String roll_out_amount) {
		this.roll_out_amount = roll_out_amount;
	}

	public String getTransferable_fees() {
		return transferable_fees;
	}

	public void setTransferable_fees(String transferable_fees) {
		this.transferable_fees = transferable_fees;
	}

	public String getMerchant_fees() {
		return merchant_fees;
	}

	public void setMerchant_fees(String merchant_fees) {
		this.merchant_fees = merchant_fees;
	}

	public ArrayList<OrderListModel> getOrder_list() {
		return order_list;
	}

	public void setOrder_list(ArrayList<OrderListModel> order_list) {
		this.order_list = order_list;
	}

}
