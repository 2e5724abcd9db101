/*
 * Reports a chosen item's position along with its id and status strings.
 */
package com.albetia.apartmentmeet.imp;

/**
 * 类名:条目选择点击回调
 * 文件名:OnItemChooseCilckListener.java
 */
public interface OnItemChooseCilckListener {

	public void OnItemCilckListener(int position, String id, String status);

}
