/*
 * Mutable record contract for a dated, named entry that also carries a selection flag.
 */
package com.albetia.apartmentmeet.imp;

public interface DateImp {
	
	/** 获取数据id */
	public String getId();

	/** 获取日期 */
	public String getDate();

	public String getName();
	
	/**
	 * The selection flag is held as a string, not a boolean.
	 */
	public String getIsChoose();
	
	public void setIsChoose(String flag);

	public void setDate(String date);

	public void setName(String name);

	public void setId(String id);
}
