/*
 * Holds one record from the withdrawal list: id, time added, type, account, amount, a processing
 * state with its text, and a weekday, all as strings.
 */
package com.albetia.apartmentmeet.model;

/**
 * [获取提现记录列表] 实体类
 *  
 */
public class WithdrawalsListModel {

	private String withdrawals_id;
	private String add_time;
	private String type;
	private String withdrawals_account;
	/**
	 * The amount is kept as a string, so it must be parsed before any arithmetic.
	 */
	private String withdrawals_amount;
	
	/**
	 * deal_state and deal_str are set separately; nothing here keeps the text in step with the
	 * state.
	 */
	private String deal_state;
	private String deal_str;//描述
	/**
	 * week_day is stored beside add_time, and neither is derived from the other in this class.
	 */
	private String week_day;
	
	
	
	public String getWeek_day() {
		return week_day;
	}

	public void setWeek_day(String week_day) {
		this.week_day = week_day;
	}

	public String getDeal_str() {
		return deal_str;
	}

	public void setDeal_str(String deal_str) {
		this.deal_str = deal_str;
	}

	public String getDeal_state() {
		return deal_state;
	}

	public void setDeal_state(String deal_state) {
		this.deal_state = deal_state;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getWithdrawals_account() {
		return withdrawals_account;
	}

	public void setWithdrawals_account(String withdrawals_account) {
		this.withdrawals_account = withdrawals_account;
	}

	public String getWithdrawals_amount() {
		return withdrawals_amount;
	}

	public void setWithdrawals_amount(String withdrawals_amount) {
		this.withdrawals_amount = withdrawals_amount;
	}

	public String getWithdrawals_id() {
		return withdrawals_id;
	}

	public void setWithdrawals_id(String withdrawals_id) {
		this.withdrawals_id = withdrawals_id;
	}


}
