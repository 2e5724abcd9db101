/*
 * Id-and-name contract for entries shown in a popup window.
 */
package com.albetia.apartmentmeet.imp;

/**
 * 类名:ShowPopupWindowImp
 * 描述:ShowPopupWindow数据
 * 文件名:ShowPopupWindowImp.java
 */
public interface ShowPopupWindowImp {

	public String getId();

	public String getName();
}
