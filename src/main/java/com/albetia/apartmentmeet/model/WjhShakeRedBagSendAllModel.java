/*
 * Bundles the sending user's summary with that user's list of red-packet send records; red_list
 * holds WjhShakeRedBagSendModel entries and is null until set.
 */
package com.albetia.apartmentmeet.model;

import com.albetia.hhbaseutils.imp.InstanceModel;

import java.util.ArrayList;

public class WjhShakeRedBagSendAllModel {
	@InstanceModel
	private WjhShakeRedBagSendUserInfoModel userinfo;//舶来红包用户信息
	private ArrayList<WjhShakeRedBagSendModel> red_list;//舶来红包记录
	public WjhShakeRedBagSendUserInfoModel getUserinfo() {
		return userinfo;
	}
	public void setUserinfo(WjhShakeRedBagSendUserInfoModel userinfo) {
		this.userinfo = userinfo;
	}
	public ArrayList<WjhShakeRedBagSendModel> getRed_list() {
		return red_list;
	}
	public void setRed_list(ArrayList<WjhShakeRedBagSendModel> red_list) {
		this.red_list = red_list;
	}
	
}
