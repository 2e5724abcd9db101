/*
 * Holds one membership card: fee, discount, level name, card number and owning user id, all as
 * Strings that stay null until set.
 */
package com.albetia.apartmentmeet.model;

public class MembershipCardModel {
	
	private String card_fees;
	/**
	 * Discount is text; compute with it only after parsing, e.g. new BigDecimal(getDis_count()),
	 * which throws on a null or non-numeric value.
	 */
	private String dis_count;
	private String card_level_name;
	private String card_no;
	private String user_id;

	public String getCard_fees() {
		return card_fees;
	}

	public void setCard_fees(String card_fees) {
		this.card_fees = card_fees;
	}

	public String getDis_count() {
		return dis_count;
	}

	public void setDis_count(String dis_count) {
		this.dis_count = dis_count;
	}

	public String getCard_level_name() {
		return card_level_name;
	}

	public void setCard_level_name(String card_level_name) {
		this.card_level_name = card_level_name;
	}

	public String getCard_no() {
		return card_no;
	}

	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
