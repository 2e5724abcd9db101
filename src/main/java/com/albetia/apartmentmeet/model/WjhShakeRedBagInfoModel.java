/*
 * Holds the details of one shaken red packet together with who received it: packet id, amount and
 * description, plus the receiving user's id, nickname and avatar. Each field is a String that
 * stays null until set, and the amount is not parsed or checked here.
 */
package com.albetia.apartmentmeet.model;

public class WjhShakeRedBagInfoModel {
	private String shake_red_packets_id;//红包id
	private String red_packets_amount;//红包金额
	private String red_packets_desc;//红包描述
	private String head_img;//用户头像
	/**
	 * receive_user_id, nick_name and head_img describe the same receiving user but are set
	 * separately, so they should be filled together.
	 */
	private String receive_user_id;//用户用户id
	private String nick_name;//用户用户名称
	
	public String getNick_name() {
		return nick_name;
	}
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
	public String getReceive_user_id() {
		return receive_user_id;
	}
	public void setReceive_user_id(String receive_user_id) {
		this.receive_user_id = receive_user_id;
	}
	public String getHead_img() {
		return head_img;
	}
	public void setHead_img(String head_img) {
		this.head_img = head_img;
	}
	public String getRed_packets_desc() {
		return red_packets_desc;
	}
	public void setRed_packets_desc(String red_packets_desc) {
		this.red_packets_desc = red_packets_desc;
	}
	public String getRed_packets_amount() {
		return red_packets_amount;
	}
	public void setRed_packets_amount(String red_packets_amount) {
		this.red_packets_amount = red_packets_amount;
	}
	public String getShake_red_packets_id() {
		return shake_red_packets_id;
	}
	public void setShake_red_packets_id(String shake_red_packets_id) {
		this.shake_red_packets_id = shake_red_packets_id;
	}


}
