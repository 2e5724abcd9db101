/*
 * Holds a user's red-packet record summary: login name, nickname, avatar, sex, total amount, total
 * packet count, best-luck count and the list of PacketRecordListModel rows. It implements
 * Serializable. isEmpty keys solely on login_name, so a summary that has a list but no login name
 * still reports empty.
 */
package com.albetia.apartmentmeet.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 发送/收取红包记录
 * 
 * 
 */
public class PacketRecordModel implements Serializable {

	// 登录名
	private String login_name;

	// 昵称
	private String nick_name;

	// 头像
	private String head_img;

	// 性别
	private String sex;

	// 总金额
	private String total_red_packets_amount;

	// 总数
	private String total_package_size;

	// 最佳手气数量
	private String best_luck_count;

	// 红包记录列表
	private ArrayList<PacketRecordListModel> red_packets_list;

	/**
	 * Serializable together with red_packets_list, whose PacketRecordListModel rows are
	 * Serializable too.
	 */
	public String getHead_img() {
		return head_img;
	}

	public void setHead_img(String head_img) {
		this.head_img = head_img;
	}

	public String getBest_luck_count() {
		return best_luck_count;
	}

	public void setBest_luck_count(String best_luck_count) {
		this.best_luck_count = best_luck_count;
	}

	/**
	 * Returns the stored list reference, or null when none was set. No copy is made in either
	 * direction.
	 */
	public ArrayList<PacketRecordListModel> getRed_packets_list() {
		return red_packets_list;
	}

	public void setRed_packets_list(
			ArrayList<PacketRecordListModel> red_packets_list) {
		this.red_packets_list = red_packets_list;
	}

	public String getTotal_package_size() {
		return total_package_size;
	}

	public void setTotal_package_size(String total_package_size) {
		this.total_package_size = total_package_size;
	}

	public String getTotal_red_packets_amount() {
		return total_red_packets_amount;
	}

	public void setTotal_red_packets_amount(String total_red_packets_amount) {
		this.total_red_packets_amount = total_red_packets_amount;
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

	/**
	 * True when login_name is null or zero-length. For example, a summary with totals filled but
	 * login_name "" reports empty, so it is treated like a missing record wherever isEmpty is
	 * checked.
	 */
	public boolean isEmpty() {
		return TextUtils.isEmpty(login_name);
	}

}
