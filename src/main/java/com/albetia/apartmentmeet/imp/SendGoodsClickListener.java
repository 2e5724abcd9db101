/*
 * Callback returning a logistics company and a tracking number as two strings.
 */
package com.albetia.apartmentmeet.imp;

/**
 * 类名:发货物流信息回调
 * 文件名:SendGoodsClickListener.java
 */
public interface SendGoodsClickListener {

	public void logisticsInfo(String company, String number);
}
