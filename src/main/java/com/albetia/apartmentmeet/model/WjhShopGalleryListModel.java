/*
 * Holds one gallery image record in four String fields and also implements CommonAdvertImageImp,
 * so an instance can go wherever that interface is expected. The interface methods read from the
 * gallery fields or return constants instead of storing anything of their own.
 */
package com.albetia.apartmentmeet.model;

import com.albetia.apartmentmeet.imp.CommonAdvertImageImp;

public class WjhShopGalleryListModel implements CommonAdvertImageImp{
	private String gallery_id;//店铺图片ID
	private String big_img;
	private String thumb_img;
	private String source_img;
	
	public String getGallery_id() {
		return gallery_id;
	}
	public void setGallery_id(String gallery_id) {
		this.gallery_id = gallery_id;
	}
	public String getBig_img() {
		return big_img;
	}
	public void setBig_img(String big_img) {
		this.big_img = big_img;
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
	/**
	 * getImage hands out big_img, not thumb_img or source_img, and getId hands out gallery_id.
	 */
	@Override
	public String getImage() {
		return big_img;
	}
	@Override
	public String getId() {
		return gallery_id;
	}
	/**
	 * getType and getTitle both return the fixed string "0" whatever the fields hold, and
	 * getLinkUrl returns null.
	 */
	@Override
	public String getType() {
		return "0";
	}
	@Override
	public String getTitle() {
		return "0";
	}
	@Override
	public String getLinkUrl() {
		return null;
	}
}
