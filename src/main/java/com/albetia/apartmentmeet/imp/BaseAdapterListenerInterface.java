package com.albetia.apartmentmeet.imp;

import android.view.View;

/**
 * 类名:BaseAdapterListenerInterface
 * 描述:抽象的适配器listener
 */
public interface BaseAdapterListenerInterface {
	/**
	 *必須要传进去当前操作的下标和view，外加的数据请自行处理
	 * @param adapterId 适配器下标
	 * @param view 当前操作view
	 */
	void adapterViewClick(int adapterId, View view);
}
