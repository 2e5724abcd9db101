/*
 * One ticket class with its id, name and list of MenPiaoModel tickets.
 */
package com.albetia.apartmentmeet.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MenPiaoClassListModel implements Serializable {
	/**
	 * MenPiaoModel and ArrayList are both Serializable, so serializing this class also writes
	 * every ticket in the list; a null list is written as null.
	 */
	private ArrayList<MenPiaoModel> tickets_list;
	private String ticket_class_id;
	private String ticket_class_name;

	public String getTicket_class_id() {
		return ticket_class_id;
	}

	public void setTicket_class_id(String ticket_class_id) {
		this.ticket_class_id = ticket_class_id;
	}

	public String getTicket_class_name() {
		return ticket_class_name;
	}

	public void setTicket_class_name(String ticket_class_name) {
		this.ticket_class_name = ticket_class_name;
	}

	public ArrayList<MenPiaoModel> getTickets_list() {
		return tickets_list;
	}

	public void setTickets_list(ArrayList<MenPiaoModel> tickets_list) {
		this.tickets_list = tickets_list;
	}
}
