/*
 * Holds a team member's reward amount and merchant balance as text, plus a list of OrderListModel
 * entries. merchant_fees and order_list have the same names and types as in UserWalletVIPModel,
 * and all three fields are null until set.
 */
package com.albetia.apartmentmeet.third.model;

import java.util.ArrayList;

/**
 * VIP团队成员详情数据
 * */
public class VIPTeamMemberDetailsModel {
	private String team_reward_fees;//团队奖励金额
	private String merchant_fees;//商家账户
    private ArrayList<OrderListModel> order_list;

	public String getTeam_reward_fees() {
		return team_reward_fees;
	}

	public void setTeam_reward_fees(String team_reward_fees) {
		this.team_reward_fees = team_reward_fees;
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
