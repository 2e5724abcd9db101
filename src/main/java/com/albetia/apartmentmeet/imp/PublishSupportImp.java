/*
 * Contract for a selectable entry carrying a user id, a data id, a name and a string choice flag.
 */
package com.albetia.apartmentmeet.imp;

public interface PublishSupportImp {
	
	/** userId */
	public String getUserId();
	
	/** 获取数据id */
	public String getId();

	/** 获取数据名称 */
	public String getName();
	
	public String getIsChoose();
	
	public void setIsChoose(String flag);
}
