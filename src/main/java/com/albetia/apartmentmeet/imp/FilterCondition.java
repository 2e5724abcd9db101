package com.albetia.apartmentmeet.imp;

/**
 * 类名:FilterCondition
 * 描述:服务市场 筛选 页面得到的数据条件
 * 文件名:FilterCondition.java
 */
public interface FilterCondition {
	/**
	 * One filter condition for the service market filter page, keyed by id.
	 */
	public String getId();

	public String getName();


}
