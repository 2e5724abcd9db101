package com.albetia.apartmentmeet.manager;

import com.albetia.apartmentmeet.data.BaseDataManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 类名:MyAccountManager
 * 描述:我的账户数据请求
 * 文件名:MyAccountManager.java
 */
public class MyAccountManager {

	/**
	 * 获得用户的银行账户
	 *
	 * @param userId 用户ID
	 */
	public static String getMyAccountList(String userId) {
		// A fresh map is built on each call; keys must match the server field names exactly.
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", userId);
		// The response string comes back untouched, and parsing is left to the caller.
		return BaseDataManager.getResult("myaccountlist",
				params);
	}

	/***
	 * 添加银行账户
	 *
	 * @param bankName    银行名称
	 * @param userId      当前用户ID
	 * @param isDefault   是否设置为默认
	 * @param userAccount 用户的银行卡账号
	 * @param verifyCode  验证码
	 * @param cardMaster  持卡人名
	 * @param accountType 账户类型
	 */
	public static String AddMyAccountList(String bankName, String cardMaster, String verifyCode, String accountType, String userAccount, String isDefault, String userId) {
		// The argument order differs from the field order in the javadoc, so check positions when
		// calling.
		Map<String, String> params = new HashMap<String, String>();
		params.put("bank_name", bankName);
		params.put("card_master", cardMaster);
		params.put("verify_code", verifyCode);
		params.put("account_type", accountType);
		params.put("user_account", userAccount);
		// isDefault is sent as a String flag, not a boolean.
		params.put("is_default", isDefault);
		params.put("user_id", userId);
		// The verify code is sent with the request, so one must be obtained before calling.
		return BaseDataManager.getResult("adduseraccount",
				params);
	}


	/**
	 * 删除银行账户
	 *
	 * @param userId        用户ID
	 * @param userAccountId 银行账户ID
	 */
	public static String DeleteMyAccount(String userId, String userAccountId) {
		// Both the owner's user id and the account id are sent for a delete.
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", userId);
		params.put("user_account_id", userAccountId);
		return BaseDataManager.getResult("deluseraccount",
				params);
	}


	/**
	 * 设置默认银行账户数据请求
	 */
	public static String SetDefaultMyAccount(String userAccountId) {
		// Only the account id is sent here, with no user id, unlike the delete request.
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_account_id", userAccountId);
		return BaseDataManager.getResult("setdefaultaccount",
				params);
	}

}
