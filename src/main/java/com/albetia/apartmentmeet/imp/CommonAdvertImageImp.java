/*
 * Read-only contract exposing an advert image's fields, all as strings, with no setters.
 */
package com.albetia.apartmentmeet.imp;

/**
 * 广告图片数据接口类
 */
public interface CommonAdvertImageImp {
	public String getTitle();

	public String getLinkUrl();

	public String getImage();

	public String getId();

	public String getType();


}
