/*
 * No-argument callback fired once a share succeeds.
 */
package com.albetia.apartmentmeet.imp;

/**
 * 类名:转发到部落消息回调
 * 文件名:ShareToMeetFriendCallBack.java
 */
public interface ShareToMeetFriendCallBack {

	public void shareSuccess();
}
