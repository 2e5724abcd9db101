/*
 * Serializable ticket entry: the spot it belongs to, member and market prices, its ticket class
 * id, name and own id, all stored as Strings.
 */
package com.albetia.apartmentmeet.model;

import java.io.Serializable;

public class MenPiaoModel implements Serializable {
	private String spots_id;
	/**
	 * Both prices are text, so comparing them as strings misorders values, e.g. "100" sorts before
	 * "20"; parse first.
	 */
	private String member_price;
	private String market_price;
	/**
	 * Repeats the id of the containing MenPiaoClassListModel; nothing keeps the two in step, so
	 * moving a ticket between classes means updating both.
	 */
	private String ticket_class_id;
	private String spots_ticket_name;
	private String spots_ticket_id;

	public String getSpots_id() {
		return spots_id;
	}

	public void setSpots_id(String spots_id) {
		this.spots_id = spots_id;
	}

	public String getMember_price() {
		return member_price;
	}

	public void setMember_price(String member_price) {
		this.member_price = member_price;
	}

	public String getMarket_price() {
		return market_price;
	}

	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}

	public String getTicket_class_id() {
		return ticket_class_id;
	}

	public void setTicket_class_id(String ticket_class_id) {
		this.ticket_class_id = ticket_class_id;
	}

	public String getSpots_ticket_name() {
		return spots_ticket_name;
	}

	public void setSpots_ticket_name(String spots_ticket_name) {
		this.spots_ticket_name = spots_ticket_name;
	}

	public String getSpots_ticket_id() {
		return spots_ticket_id;
	}

	public void setSpots_ticket_id(String spots_ticket_id) {
		this.spots_ticket_id = spots_ticket_id;
	}
}
