/*
 * Callback for a comment click carrying an int type and two strings.
 */
package com.albetia.apartmentmeet.imp;

/**
 * 类名:回复评论监听
 * 文件名:FcCommentClickListener.java
 */
public interface FcCommentClickListener {

	public void onCommentClick(int type, String msgSeatId, String msgReply);
}
