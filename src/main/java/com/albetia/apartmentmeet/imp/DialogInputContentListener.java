/*
 * Callback delivering text entered in a dialog along with the Dialog itself.
 */
package com.albetia.apartmentmeet.imp;

import android.app.Dialog;

/**
 * 类名:对话框输入内容监听
 * 文件名:DialogInputContentListener.java
 */
public interface DialogInputContentListener {

	public void getInputContent(Dialog dialog,String InputContent);
}
