/*
 * Describes one image in a hotel's gallery, keeping source, big and thumbnail URLs plus a gallery
 * id. It also implements CommonAdvertImageImp so the same object can be handed to code expecting
 * an advert image. It is Serializable, so it can be passed wherever Java serialization is used.
 */
package com.albetia.apartmentmeet.model;

import com.albetia.apartmentmeet.imp.CommonAdvertImageImp;

import java.io.Serializable;

/**
 * 酒店信息图集的信息列表实体类
 * 
 */
public class HotelGalleryModel implements CommonAdvertImageImp,Serializable {
	/** 原图地址 */
	private String source_img;
	/** 大图地址 */
	private String big_img;
	/** 图集标识 */
	private String user_gallery_id;
	/** 缩略图地址 */
	private String thumb_img;

	public String getSource_img() {
		return source_img;
	}

	public void setSource_img(String source_img) {
		this.source_img = source_img;
	}

	public String getBig_img() {
		return big_img;
	}

	public void setBig_img(String big_img) {
		this.big_img = big_img;
	}

	public String getUser_gallery_id() {
		return user_gallery_id;
	}

	public void setUser_gallery_id(String user_gallery_id) {
		this.user_gallery_id = user_gallery_id;
	}

	public String getThumb_img() {
		return thumb_img;
	}

	public void setThumb_img(String thumb_img) {
		this.thumb_img = thumb_img;
	}

	/**
	 * Returns the fixed type "1" for every gallery image, whatever fields are set.
	 */
	@Override
	public String getType() {
		return "1";
	}

	/**
	 * Gallery images carry no link, so this is always an empty string.
	 */
	@Override
	public String getLinkUrl() {
		return "";
	}

	/**
	 * The advert view gets the big image, not the source or thumbnail, so a null big_img yields a
	 * null image even when the other URLs are set.
	 */
	@Override
	public String getImage() {
		return big_img;
	}

	@Override
	public String getTitle() {
		return "";
	}

	/**
	 * Reuses the gallery id as the advert id.
	 */
	@Override
	public String getId() {
		return user_gallery_id;
	}
}
