/*
 * Describes one carousel advert and exposes it through CommonAdvertImageImp, so code written
 * against that interface can read image, type, target id, link and title without knowing this
 * class. The interface getters read the same fields as the underscore-named bean getters, so a
 * value set once is visible through both.
 */
package com.albetia.apartmentmeet.model;

import com.albetia.apartmentmeet.imp.CommonAdvertImageImp;

/**
 * 轮播图对象
 * 
 */
public class WjhMircoVideoMainAdvertModel implements CommonAdvertImageImp{
	private String advert_id;//广告id
	private String advert_type;//广告类型
	private String big_img;//图片地址
	private String key_id;//咨询，活动，电影....id
	private String advert_title;//广告标题
	private String link_url;//跳转链接
	
	public String getLink_url() {
		return link_url;
	}
	public void setLink_url(String link_url) {
		this.link_url = link_url;
	}
	public String getAdvert_title() {
		return advert_title;
	}
	public void setAdvert_title(String advert_title) {
		this.advert_title = advert_title;
	}
	public String getKey_id() {
		return key_id;
	}
	public void setKey_id(String key_id) {
		this.key_id = key_id;
	}
	public String getAdvert_type() {
		return advert_type;
	}
	public void setAdvert_type(String advert_type) {
		this.advert_type = advert_type;
	}
	public String getBig_img() {
		return big_img;
	}
	public void setBig_img(String big_img) {
		this.big_img = big_img;
	}
	public String getAdvert_id() {
		return advert_id;
	}
	public void setAdvert_id(String advert_id) {
		this.advert_id = advert_id;
	}
	@Override
	public String getImage() {
		return big_img;
	}
	@Override
	public String getType() {
		return advert_type;
	}
	/**
	 * The interface id is key_id, the id of the item the advert points to, not advert_id;
	 * advert_id can only be read through getAdvert_id.
	 */
	@Override
	public String getId() {
		return key_id;
	}
	@Override
	public String getLinkUrl() {
		return link_url;
	}
	@Override
	public String getTitle() {
		return advert_title;
	}
}
