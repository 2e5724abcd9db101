/*
 * One-method callback that passes a single content string to the implementer.
 */
package com.albetia.apartmentmeet.imp;

/**
 * 类名:打赏点击回调
 * 文件名:DaShangClickListener.java
 */
public interface DaShangClickListener {

	public void daShang(String content);
}
