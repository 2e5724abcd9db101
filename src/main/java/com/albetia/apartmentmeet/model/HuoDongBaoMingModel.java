/*
 * Holds one activity sign-up record's head image URL through a plain getter and setter; it is
 * Serializable and the value stays null until set.
 */
package com.albetia.apartmentmeet.model;

import java.io.Serializable;

/**
 * 活动报名数据
 * 
 *
 */
public class HuoDongBaoMingModel implements Serializable{

	private String activity_head_img;
	private String activity_user_id;
	public String getActivity_head_img() {
		return activity_head_img;
	}

	public void setActivity_head_img(String activity_head_img) {
		this.activity_head_img = activity_head_img;
	}

}
