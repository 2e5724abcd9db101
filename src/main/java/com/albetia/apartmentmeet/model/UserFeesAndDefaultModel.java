/*
 * Holds wallet account details as strings: whether a pay password is set, the login name, a rate
 * and the withdrawal fee, along with one nested AccountInfoModel.
 */
package com.albetia.apartmentmeet.model;

import com.albetia.hhbaseutils.imp.InstanceModel;

/**
 * [获取钱包账户信息] 实体类
 * 
 */
public class UserFeesAndDefaultModel {

	private String is_set_pay_pwd;// 1为已经设置，0是未设置

	private String login_name;

	private String rate;

	private String user_fees;// 提现手续费

	/**
	 * account_info starts as a new AccountInfoModel, so getAccount_info returns a non-null object
	 * until setAccount_info is given null.
	 */
	@InstanceModel
	private AccountInfoModel account_info = new AccountInfoModel();

	public AccountInfoModel getAccount_info() {
		return account_info;
	}

	public void setAccount_info(AccountInfoModel account_info) {
		this.account_info = account_info;
	}

	public String getIs_set_pay_pwd() {
		return is_set_pay_pwd;
	}

	public void setIs_set_pay_pwd(String is_set_pay_pwd) {
		this.is_set_pay_pwd = is_set_pay_pwd;
	}

	public String getLogin_name() {
		return login_name;
	}

	public void setLogin_name(String login_name) {
		this.login_name = login_name;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getUser_fees() {
		return user_fees;
	}

	public void setUser_fees(String user_fees) {
		this.user_fees = user_fees;
	}

}
