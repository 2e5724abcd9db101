package com.albetia.apartmentmeet.imp;

import android.view.View;

/**
 * 类名:ServiceAdapterClickListener
 * 文件名:ServiceAdapterClickListener.java
 */
public interface ServiceAdapterClickListener {
	/***
	 *
	 * @param id     条目下标
	 * @param view   点击的view
	 * @param isLike true or false
	 */
	public void onAdapterClick(int id, View view, boolean isLike);
}
