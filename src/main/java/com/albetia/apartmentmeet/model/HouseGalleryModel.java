/*
 * Describes one inn image in source, big and thumbnail sizes with its gallery ID, and adapts it to
 * CommonAdvertImageImp so it can be passed where that interface is expected.
 */
package com.albetia.apartmentmeet.model;

import com.albetia.apartmentmeet.imp.CommonAdvertImageImp;

import java.io.Serializable;

/**
 * 客栈图集数据
 * 
 *
 */
public class HouseGalleryModel implements CommonAdvertImageImp,Serializable {

	private String source_img;
	private String house_gallery_id;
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

	public String getHouse_gallery_id() {
		return house_gallery_id;
	}

	public void setHouse_gallery_id(String house_gallery_id) {
		this.house_gallery_id = house_gallery_id;
	}

	public String getThumb_img() {
		return thumb_img;
	}

	public void setThumb_img(String thumb_img) {
		this.thumb_img = thumb_img;
	}

	// - 大图
	private String big_img;

	// - 缩略图
	private String thumb_img;

	@Override
	public String getImage() {
		// Only the big size is given to the interface; source and thumbnail sizes are reached only
		// through their own getters.
		return big_img;
	}

	@Override
	public String getId() {
		return house_gallery_id;
	}

	@Override
	public String getLinkUrl() {
		// Gallery images have no link or title, so both return an empty string rather than null.
		return "";
	}

	@Override
	public String getTitle() {
		return "";
	}

	@Override
	public String getType() {
		// Type is the constant "1" for every instance.
		return "1";
	}

}
