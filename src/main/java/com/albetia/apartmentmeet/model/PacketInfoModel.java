/*
 * Holds the details of one red packet: sender identity and avatar, total amount, description,
 * claimed packet count and money, finish state, type and the list of claimers. Every field except
 * receive_list is a plain String set from outside; receive_list holds PacketUserListModel rows.
 * isEmpty tests only red_packets_id, so an instance whose id was never set counts as empty even if
 * its other fields are filled.
 */
package com.albetia.apartmentmeet.model;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 红包详情
 * 
 * 
 */
public class PacketInfoModel {

	private String red_packets_id;

	/**
	 * red_packets_source holds the code and red_packets_source_str its text. They are set
	 * separately, and nothing keeps them in step.
	 */
	private String red_packets_source;

	private String red_packets_source_str;

	private String nick_name;

	private String login_name;

	private String sex;

	// 红包金额
	private String red_packets_amount;

	// 红包说明
	private String red_packets_desc;

	// 红包个数
	private String package_size;

	// 领到了个数
	private String finish_packets_size;

	// 领到了金额
	private String receive_amount;

	// 领取总额
	private String finish_red_packets_amount;

	// 是否领取完毕 0:未领完 1:已领完
	private String is_finish;

	// 领完时间
	private String finish_time;

	// 红包用户列表
	private ArrayList<PacketUserListModel> receive_list;

	// 红包类型 1:普通 2:拼手气（除了2其他都认为普通）
	private String red_packets_type;

	// 头像
	private String head_img;

	public String getRed_packets_id() {
		return red_packets_id;
	}

	public void setRed_packets_id(String red_packets_id) {
		this.red_packets_id = red_packets_id;
	}

	public String getRed_packets_source_str() {
		return red_packets_source_str;
	}

	public void setRed_packets_source_str(String red_packets_source_str) {
		this.red_packets_source_str = red_packets_source_str;
	}

	public String getRed_packets_source() {
		return red_packets_source;
	}

	public void setRed_packets_source(String red_packets_source) {
		this.red_packets_source = red_packets_source;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getLogin_name() {
		return login_name;
	}

	public void setLogin_name(String login_name) {
		this.login_name = login_name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getRed_packets_amount() {
		return red_packets_amount;
	}

	public void setRed_packets_amount(String red_packets_amount) {
		this.red_packets_amount = red_packets_amount;
	}

	public String getRed_packets_desc() {
		return red_packets_desc;
	}

	public void setRed_packets_desc(String red_packets_desc) {
		this.red_packets_desc = red_packets_desc;
	}

	public String getPackage_size() {
		return package_size;
	}

	public void setPackage_size(String package_size) {
		this.package_size = package_size;
	}

	public String getFinish_packets_size() {
		return finish_packets_size;
	}

	public void setFinish_packets_size(String finish_packets_size) {
		this.finish_packets_size = finish_packets_size;
	}

	public String getReceive_amount() {
		return receive_amount;
	}

	public void setReceive_amount(String receive_amount) {
		this.receive_amount = receive_amount;
	}

	public String getFinish_red_packets_amount() {
		return finish_red_packets_amount;
	}

	public void setFinish_red_packets_amount(String finish_red_packets_amount) {
		this.finish_red_packets_amount = finish_red_packets_amount;
	}

	public String getIs_finish() {
		return is_finish;
	}

	public void setIs_finish(String is_finish) {
		this.is_finish = is_finish;
	}

	public String getFinish_time() {
		return finish_time;
	}

	public void setFinish_time(String finish_time) {
		this.finish_time = finish_time;
	}

	public String getRed_packets_type() {
		return red_packets_type;
	}

	public void setRed_packets_type(String red_packets_type) {
		this.red_packets_type = red_packets_type;
	}

	public String getHead_img() {
		return head_img;
	}

	public void setHead_img(String head_img) {
		this.head_img = head_img;
	}

	/**
	 * Returns true when red_packets_id is null or has length zero, as TextUtils.isEmpty does. For
	 * example, an id of "" gives true and "12" gives false. A blank id such as " " has length one,
	 * so it counts as not empty.
	 */
	public boolean isEmpty() {
		return TextUtils.isEmpty(red_packets_id);
	}

	/**
	 * Returns the stored list itself, not a copy. The result is null when setReceive_list was
	 * never called, so iterating it without a null check fails in that case.
	 */
	public ArrayList<PacketUserListModel> getReceive_list() {
		return receive_list;
	}

	/**
	 * Stores the caller's list reference, so later changes to that list are visible through
	 * getReceive_list.
	 */
	public void setReceive_list(ArrayList<PacketUserListModel> receive_list) {
		this.receive_list = receive_list;
	}
}
