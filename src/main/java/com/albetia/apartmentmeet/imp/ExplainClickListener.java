/*
 * Single-method callback that hands one string of content to its receiver.
 */
package com.albetia.apartmentmeet.imp;

/**
 * 类名:说明点击回调
 * 文件名:ExplainClickListener.java
 */
public interface ExplainClickListener {

	public void explain(String content);
}
