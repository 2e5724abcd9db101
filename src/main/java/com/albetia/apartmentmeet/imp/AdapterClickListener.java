/*
 * Callback contract that reports a click as an integer id plus the clicked View.
 */
package com.albetia.apartmentmeet.imp;

import android.view.View;

/**
 * 类名:AdapterClickListener
 * 文件名:AdapterClickListener.java
 */
public interface AdapterClickListener {
	public void onAdapterClick(int id, View view);
}
