/*
 * Holds one row of the red-packet earnings ranking: user identity and profile, total reward,
 * reward title, rank position, age and sex. It is the element type of rank_list in
 * WjhShakeRedBagRankInfoModel.
 */
package com.albetia.apartmentmeet.model;

public class WjhShakeRedBagRankModel {
	private String user_id;//用户id
	private String nick_name;//用户名称
	private String head_img;//用户头像
	private String total_reward_amount;//总奖励
	private String reward_title_name;//奖励标题描述（铜豆，银豆，金豆）
	/**
	 * Stored as text; nothing here sorts rows or computes the rank from total_reward_amount.
	 */
	private String red_rank;//排名
	private String user_age;//用户年龄
	/**
	 * Coded as text, so comparisons use the string value, for example "1" rather than the number
	 * 1.
	 */
	private String sex;//用户性别 1男2女
	
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getNick_name() {
		return nick_name;
	}
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
	public String getHead_img() {
		return head_img;
	}
	public void setHead_img(String head_img) {
		this.head_img = head_img;
	}
	public String getTotal_reward_amount() {
		return total_reward_amount;
	}
	public void setTotal_reward_amount(String total_reward_amount) {
		this.total_reward_amount = total_reward_amount;
	}
	public String getReward_title_name() {
		return reward_title_name;
	}
	public void setReward_title_name(String reward_title_name) {
		this.reward_title_name = reward_title_name;
	}
	public String getRed_rank() {
		return red_rank;
	}
	public void setRed_rank(String red_rank) {
		this.red_rank = red_rank;
	}
	public String getUser_age() {
		return user_age;
	}
	public void setUser_age(String user_age) {
		this.user_age = user_age;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
}
