/*
 * Holds one sent red-packet record: its id, the month it is grouped under, a source description,
 * packet count, total amount, time fields and a claim flag. It is the element type of red_list in
 * WjhShakeRedBagSendAllModel.
 */
package com.albetia.apartmentmeet.model;

public class WjhShakeRedBagSendModel {
	private String red_packets_id;//红包所属于年月id
	private String month_of_year;//红包所属于年月
	private String red_packets_source;//红包描述
	/**
	 * package_size and red_packets_amount are both Strings; any per-packet figure, such as the
	 * amount divided by the count, must be computed by the caller after parsing.
	 */
	private String package_size;//舶来红包个数
	private String red_packets_amount;//舶来红包总金额
	private String add_time;//舶来日期和时间
	private String redpackets_desc;//舶来时间
	/**
	 * The claim flag is text, so checks compare against the string values rather than numbers.
	 */
	private String is_finish;//用户是否已领取 1已领取 2未领取
	
	public String getIs_finish() {
		return is_finish;
	}
	public void setIs_finish(String is_finish) {
		this.is_finish = is_finish;
	}
	public String getRedpackets_desc() {
		return redpackets_desc;
	}
	public void setRedpackets_desc(String redpackets_desc) {
		this.redpackets_desc = redpackets_desc;
	}
	public String getAdd_time() {
		return add_time;
	}
	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
	public String getRed_packets_id() {
		return red_packets_id;
	}
	public void setRed_packets_id(String red_packets_id) {
		this.red_packets_id = red_packets_id;
	}
	public String getMonth_of_year() {
		return month_of_year;
	}
	public void setMonth_of_year(String month_of_year) {
		this.month_of_year = month_of_year;
	}
	public String getRed_packets_source() {
		return red_packets_source;
	}
	public void setRed_packets_source(String red_packets_source) {
		this.red_packets_source = red_packets_source;
	}
	public String getRed_packets_amount() {
		return red_packets_amount;
	}
	public void setRed_packets_amount(String red_packets_amount) {
		this.red_packets_amount = red_packets_amount;
	}
	public String getPackage_size() {
		return package_size;
	}
	public void setPackage_size(String package_size) {
		this.package_size = package_size;
	}
}
