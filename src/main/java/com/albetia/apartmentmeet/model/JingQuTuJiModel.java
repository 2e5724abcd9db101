/*
 * Stores one scenic-spot gallery image in source, big and thumbnail sizes with its gallery ID, and
 * adapts it to CommonAdvertImageImp so it can be passed where that interface is expected.
 */
package com.albetia.apartmentmeet.model;

import com.albetia.apartmentmeet.imp.CommonAdvertImageImp;

import java.io.Serializable;

public class JingQuTuJiModel implements CommonAdvertImageImp,Serializable{

	// 原图
	private String gallery_source_img;
	public String getGallery_source_img() {
		return gallery_source_img;
	}

	public void setGallery_source_img(String gallery_source_img) {
		this.gallery_source_img = gallery_source_img;
	}

	public String getGallery_big_img() {
		return gallery_big_img;
	}

	public void setGallery_big_img(String gallery_big_img) {
		this.gallery_big_img = gallery_big_img;
	}

	public String getGallery_thumb_img() {
		return gallery_thumb_img;
	}

	public void setGallery_thumb_img(String gallery_thumb_img) {
		this.gallery_thumb_img = gallery_thumb_img;
	}

	public String getSpots_gallery_id() {
		return spots_gallery_id;
	}

	public void setSpots_gallery_id(String spots_gallery_id) {
		this.spots_gallery_id = spots_gallery_id;
	}

	private String gallery_big_img;
	// 缩略图
	private String gallery_thumb_img;
	private String spots_gallery_id;


	@Override
	public String getImage() {
		// The big size is the image given to the interface.
		return gallery_big_img;
	}

	@Override
	public String getId() {
		return spots_gallery_id;
	}

	@Override
	public String getLinkUrl() {
		// Link and title also return the big image value, unlike the inn and activity gallery
		// models, which return empty strings; so all three methods here give the same string, or
		// null if it was never set.
		return gallery_big_img;
	}

	@Override
	public String getTitle() {
		return gallery_big_img;
	}

	@Override
	public String getType() {
		return "1";
	}

}
