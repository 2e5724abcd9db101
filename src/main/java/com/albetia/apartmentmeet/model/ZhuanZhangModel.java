/*
 * Holds one transfer record as eleven String fields behind plain getters and setters. The fields
 * cover an id, a serial, two user ids, an amount, a time, notes and two separate image and
 * nickname pairs. No arithmetic or date handling happens here; amount and time are kept as text.
 * Every field starts as "", so getters return empty strings rather than null on a fresh instance.
 */
package com.albetia.apartmentmeet.model;

public class ZhuanZhangModel {
    /**
     * Setters store whatever they receive, so passing null replaces the "" default with null.
     */
    private String transfer_id = "";
    private String transfer_sn = "";
    /**
     * auser_id and puser_id are independent values. Nothing here relates one to the other.
     */
    private String auser_id = "";
    private String puser_id = "";
    private String transfer_amount = "";
    private String transfer_time = "";
    private String transfer_notes = "";
    /**
     * The p_-prefixed image and nickname pair is stored apart from head_img and nick_name. Setting
     * one pair never changes the other.
     */
    private String p_head_img = "";
    private String p_nick_name = "";
    private String head_img = "";
    private String nick_name = "";
	public String getTransfer_id() {
		return transfer_id;
	}
	public void setTransfer_id(String transfer_id) {
		this.transfer_id = transfer_id;
	}
	public String getTransfer_sn() {
		return transfer_sn;
	}
	public void setTransfer_sn(String transfer_sn) {
		this.transfer_sn = transfer_sn;
	}
	public String getAuser_id() {
		return auser_id;
	}
	public void setAuser_id(String auser_id) {
		this.auser_id = auser_id;
	}
	public String getPuser_id() {
		return puser_id;
	}
	public void setPuser_id(String puser_id) {
		this.puser_id = puser_id;
	}
	public String getTransfer_amount() {
		return transfer_amount;
	}
	public void setTransfer_amount(String transfer_amount) {
		this.transfer_amount = transfer_amount;
	}
	public String getTransfer_time() {
		return transfer_time;
	}
	public void setTransfer_time(String transfer_time) {
		this.transfer_time = transfer_time;
	}
	public String getTransfer_notes() {
		return transfer_notes;
	}
	public void setTransfer_notes(String transfer_notes) {
		this.transfer_notes = transfer_notes;
	}
	public String getP_head_img() {
		return p_head_img;
	}
	public void setP_head_img(String p_head_img) {
		this.p_head_img = p_head_img;
	}
	public String getP_nick_name() {
		return p_nick_name;
	}
	public void setP_nick_name(String p_nick_name) {
		this.p_nick_name = p_nick_name;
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
}
