/*
 * Holds one row of a sent or received red-packet record: an avatar and nickname, claimed and total
 * packet counts, time, amount, type code and type text, id and a best-luck flag. It implements
 * Serializable, and all its fields are Strings, so rows can be serialized inside
 * PacketRecordModel's list. Nothing is parsed or derived.
 */
package com.albetia.apartmentmeet.model;

import java.io.Serializable;

/**
 * 发送/收取红包记录 单条信息
 * 
 * 
 */
public class PacketRecordListModel implements Serializable {

	// 头像
	private String head_img;

	// 昵称
	private String nick_name;

	// 已完成
	private String finish_packets_size;

	// 总数
	private String package_size;

	// 时间
	private String add_time;

	// 红包金额
	private String red_packets_amount;

	// 红包的类型 1:普通 2:拼手气 类型文字
	private String red_packet_stype_str;

	// 红包的类型 1:普通 2:拼手气
	private String red_packet_stype;

	private String red_packets_id;

	// 是否获取到最佳手气 0:否 1:是
	private String is_best_luck;

	/**
	 * The flag is kept as text. A null, never-set value fails a check such as "1".equals(value),
	 * so it reads as no best luck.
	 */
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

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	/**
	 * The claimed count and package_size are separate strings, and "3" and "5" are never compared
	 * here. Showing "3/5" or deciding completion is up to the caller.
	 */
	public String getFinish_packets_size() {
		return finish_packets_size;
	}

	public void setFinish_packets_size(String finish_packets_size) {
		this.finish_packets_size = finish_packets_size;
	}

	public String getPackage_size() {
		return package_size;
	}

	public void setPackage_size(String package_size) {
		this.package_size = package_size;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getRed_packets_amount() {
		return red_packets_amount;
	}

	public void setRed_packets_amount(String red_packets_amount) {
		this.red_packets_amount = red_packets_amount;
	}

	public String getRed_packet_stype_str() {
		return red_packet_stype_str;
	}

	public void setRed_packet_stype_str(String red_packet_stype_str) {
		this.red_packet_stype_str = red_packet_stype_str;
	}

	public String getRed_packet_stype() {
		return red_packet_stype;
	}

	public void setRed_packet_stype(String red_packet_stype) {
		this.red_packet_stype = red_packet_stype;
	}

	public String getRed_packets_id() {
		return red_packets_id;
	}

	public void setRed_packets_id(String red_packets_id) {
		this.red_packets_id = red_packets_id;
	}

}
