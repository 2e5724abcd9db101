/*
 * Holds one user-center module entry: a pending-order value and the module ids, both strings with
 * plain getters and setters.
 */
package com.albetia.apartmentmeet.model;

/**
 * [获取用户中心板块] 实体类
 * 
 */
public class UserOrderRemindInfoModel {

	private String need_deal_order;
	private String module_ids;// 模块id

	public String getNeed_deal_order() {
		return need_deal_order;
	}

	public void setNeed_deal_order(String need_deal_order) {
		this.need_deal_order = need_deal_order;
	}

	public String getModule_ids() {
		return module_ids;
	}

	public void setModule_ids(String module_ids) {
		this.module_ids = module_ids;
	}

}
