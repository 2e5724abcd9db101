/*
 * Combines a red-packet earnings ranking list with the current user's own ranking entry; rank_list
 * holds WjhShakeRedBagRankModel rows and user_info is a single object.
 */
package com.albetia.apartmentmeet.model;

import com.albetia.hhbaseutils.imp.InstanceModel;

import java.util.ArrayList;

public class WjhShakeRedBagRankInfoModel {
	private ArrayList<WjhShakeRedBagRankModel> rank_list;//红包收入排行列表
	@InstanceModel
	private WjhShakeRedBagRankUserInfoModel user_info;//红包收入排行用户排名
	public ArrayList<WjhShakeRedBagRankModel> getRank_list() {
		return rank_list;
	}
	public void setRank_list(ArrayList<WjhShakeRedBagRankModel> rank_list) {
		this.rank_list = rank_list;
	}
	public WjhShakeRedBagRankUserInfoModel getUser_info() {
		return user_info;
	}
	public void setUser_info(WjhShakeRedBagRankUserInfoModel user_info) {
		this.user_info = user_info;
	}
}
