/*
 * Holds one claimer entry in a red packet's receive list: receive id, claimer id, sex, login name,
 * nickname, claimed amount, claim time, best-luck flag and avatar. It is the element type of
 * PacketInfoModel.receive_list. Every field is a String that stays null until set, and nothing is
 * parsed or compared here.
 */
package com.albetia.apartmentmeet.model;

/**
 * 红包用户列表model
 * 
 * 
 */
public class PacketUserListModel {

	private String receive_id;
	
	// 领取人ID,
	private String receive_user_id;

	// 用户性别,
	private String receive_sex;

	// 登陆名,
	private String receive_login_name;

	// 昵称,
	private String receive_nick_name;

	// 领取金额,
	private String receive_amount;

	// 领取时间
	private String receive_time;

	// 是否获取到最佳手气 0:否 1:是
	private String is_best_luck;

	// 头像
	private String head_img;

	public String getReceive_id() {
		return receive_id;
	}

	public void setReceive_id(String receive_id) {
		this.receive_id = receive_id;
	}

	public String getReceive_user_id() {
		return receive_user_id;
	}

	public void setReceive_user_id(String receive_user_id) {
		this.receive_user_id = receive_user_id;
	}

	public String getReceive_sex() {
		return receive_sex;
	}

	public void setReceive_sex(String receive_sex) {
		this.receive_sex = receive_sex;
	}

	public String getReceive_login_name() {
		return receive_login_name;
	}

	public void setReceive_login_name(String receive_login_name) {
		this.receive_login_name = receive_login_name;
	}

	public String getReceive_nick_name() {
		return receive_nick_name;
	}

	public void setReceive_nick_name(String receive_nick_name) {
		this.receive_nick_name = receive_nick_name;
	}

	/**
	 * The claimed amount is text, so summing rows needs conversion by the caller. PacketInfoModel
	 * keeps its own finish_red_packets_amount rather than computing it from these rows.
	 */
	public String getReceive_amount() {
		return receive_amount;
	}

	public void setReceive_amount(String receive_amount) {
		this.receive_amount = receive_amount;
	}

	public String getReceive_time() {
		return receive_time;
	}

	public void setReceive_time(String receive_time) {
		this.receive_time = receive_time;
	}

	public String getIs_best_luck() {
		return is_best_luck;
	}

	public void setIs_best_luck(String is_best_luck) {
		this.is_best_luck = is_best_luck;
	}

	public String getHead_img() {
		return head_img;
	}

	public void setHead_img(String head_img) {
		this.head_img = head_img;
	}

}
