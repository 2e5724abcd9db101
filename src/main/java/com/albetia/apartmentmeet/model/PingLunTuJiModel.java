/*
 * Describes one image in an order-comment gallery. Through HHSmallBigImageImp it lets shared image
 * viewers get a small image and a large image. Every field starts as "" instead of null.
 */
package com.albetia.apartmentmeet.model;

import com.albetia.hhbaseutils.imp.HHSmallBigImageImp;

import java.io.Serializable;

public class PingLunTuJiModel implements Serializable,HHSmallBigImageImp {

	private String order_comment_gallery_id = "";
	private String big_img = "";
	private String source_img = "";
	private String thumb_img = "";
	public String getOrder_comment_gallery_id() {
		return order_comment_gallery_id;
	}
	public void setOrder_comment_gallery_id(String order_comment_gallery_id) {
		this.order_comment_gallery_id = order_comment_gallery_id;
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
	 * The large image here is source_img, not big_img, whereas RiJiTuJiModel returns big_img.
	 */
	@Override
	public String getBigImage() {
		return source_img;
	}
	
	
	
}
