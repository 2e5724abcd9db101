/*
 * Contract for a post record whose fields are mostly read-only strings; only the open state can be
 * changed by callers.
 */
package com.albetia.apartmentmeet.imp;

import com.albetia.apartmentmeet.model.FriendCirclePhotoModel;

import java.util.ArrayList;

/**
 * 类名:FcImp
 * 描述:朋友圈底部的model
 * 文件名:FcImp.java
 */
public interface FcImp {
	public String getId();

	public String getLogo_id();

	public String getAuthor_name();

	public String getAuthor_user_id();

	public String getContent();

	public ArrayList<FriendCirclePhotoModel> getPhotos();

	public String getMsg_type();

	public String getVoice_url();

	/**
	 * The open state is returned as a String, not a boolean, and is written back through
	 * setIsOpen.
	 */
	public String isOpen();

	public void setIsOpen(String state);

	public String getShare_id();

	public String getShare_url();

	public String getShare_reason();

}
