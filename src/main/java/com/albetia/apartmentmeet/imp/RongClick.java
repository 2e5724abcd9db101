/*
 * Callback for a RongCloud IM message tap, passing the UI message, its content and a long-press
 * flag.
 */
package com.albetia.apartmentmeet.imp;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

/**
 * 类名:RongClick
 * 描述:融云Message的点击事件
 * 文件名:RongClick.java
 */
public interface RongClick {

	public void onclick(UIMessage uiMessage, MessageContent messageContent, boolean isLongPress);
}
