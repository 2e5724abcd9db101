/*
 * Describes one image in a diary gallery. Through HHSmallBigImageImp it lets image viewers get a
 * small image and a large image. All four fields start as "" rather than null.
 */
package com.albetia.apartmentmeet.model;

import com.albetia.hhbaseutils.imp.HHSmallBigImageImp;

import java.io.Serializable;

public class RiJiTuJiModel implements Serializable, HHSmallBigImageImp {

	private String diary_gallery_id = "";
	private String big_img = "";
	private String source_img = "";
	private String thumb_img = "";

	public String getDiary_gallery_id() {
		return diary_gallery_id;
	}

	public void setDiary_gallery_id(String diary_gallery_id) {
		this.diary_gallery_id = diary_gallery_id;
	}

	public String getBig_img() {
		return big_img;
	}

	public void setBig_img(String big_img) {
		this.big_img = big_img;
	}

	public String getSource_img() {
		return source_img;
	}

	public void setSource_img(String source_img) {
		this.source_img = source_img;
	}

	public String getThumb_img() {
		return thumb_img;
	}

	public void setThumb_img(String thumb_img) {
		this.thumb_img = thumb_img;
	}

	/**
	 * The viewer's default, small image is thumb_img.
	 */
	@Override
	public String getDefaultImage() {
		return thumb_img;
	}

	/**
	 * The large image here is big_img, whereas PingLunTuJiModel returns source_img for the same
	 * method.
	 */
	@Override
	public String getBigImage() {
		return big_img;
	}

}
