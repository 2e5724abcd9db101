/*
 * Listener grouping four callbacks: position clicks and deletes, plus string-valued score and
 * explain events.
 */
package com.albetia.apartmentmeet.imp;

import android.view.View;

/**
 * 类名:评价操作监听
 * 文件名:OnCommentListener.java
 */
public interface OnCommentListener {

	public void onGridItemClick(int position, View view);

	public void onItemDelClick(int position);

	public void setScore(String score);

	public void explain(String order);

}
