/*
 * One cate gallery image in three sizes, also exposed through CommonAdvertImageImp so it can be
 * handled the same way as other implementers such as MerchantGalleryListModel.
 */
package com.albetia.apartmentmeet.model;

import com.albetia.apartmentmeet.imp.CommonAdvertImageImp;

import java.io.Serializable;

public class MeiShiTuJiModel implements CommonAdvertImageImp,Serializable{
	private String source_img;
	private String big_img;
	private String cate_gallery_id;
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

	public String getCate_gallery_id() {
		return cate_gallery_id;
	}

	public void setCate_gallery_id(String cate_gallery_id) {
		this.cate_gallery_id = cate_gallery_id;
	}

	public String getThumb_img() {
		return thumb_img;
	}

	public void setThumb_img(String thumb_img) {
		this.thumb_img = thumb_img;
	}

	/**
	 * The big image, not the thumbnail or source, is what the shared interface sees.
	 */
	@Override
	public String getImage() {
		return big_img;
	}

	@Override
	public String getId() {
		return cate_gallery_id;
	}

	/**
	 * Gallery images carry no link or title, so both accessors return an empty string rather than
	 * null.
	 */
	@Override
	public String getLinkUrl() {
		return "";
	}

	@Override
	public String getTitle() {
		return "";
	}

	/**
	 * Fixed type code for every instance; MerchantGalleryListModel returns the same value.
	 */
	@Override
	public String getType() {
		return "1";
	}
}
