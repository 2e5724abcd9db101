/*
 * Stores one activity gallery image in big, thumbnail and source sizes with its gallery ID, and
 * exposes the big image and the ID through CommonAdvertImageImp so it can be passed where that
 * interface is expected.
 */
package com.albetia.apartmentmeet.model;

import com.albetia.apartmentmeet.imp.CommonAdvertImageImp;

import java.io.Serializable;

/**
 * 活动图集数据
 * 
 *
 */
public class HuoDongTuJiModel implements CommonAdvertImageImp,Serializable {

	private String big_img;
	private String activity_gallery_id;

	public String getBig_img() {
		return big_img;
	}

	public void setBig_img(String big_img) {
		this.big_img = big_img;
	}

	public String getActivity_gallery_id() {
		return activity_gallery_id;
	}

	public void setActivity_gallery_id(String activity_gallery_id) {
		this.activity_gallery_id = activity_gallery_id;
	}

	public String getThumb_img() {
		return thumb_img;
	}

	public void setThumb_img(String thumb_img) {
		this.thumb_img = thumb_img;
	}

	public String getSource_img() {
		return source_img;
	}

	public void setSource_img(String source_img) {
		this.source_img = source_img;
	}

	// - 缩略图
	private String thumb_img;
	// - 原图
	private String source_img;

	@Override
	public String getImage() {
		// Only the big size reaches the interface; thumbnail and source are read only through
		// their own getters.
		return big_img;
	}

	@Override
	public String getId() {
		return activity_gallery_id;
	}

	@Override
	public String getLinkUrl() {
		return "";
	}

	@Override
	public String getTitle() {
		return "";
	}

	/**
	 * Link and title are empty strings and type is the fixed "1", the same values the inn gallery
	 * model returns.
	 */
	@Override
	public String getType() {
		return "1";
	}
}
