/*
 * Callback with no arguments, fired when a countdown reaches its end.
 */
package com.albetia.apartmentmeet.imp;

/**
 * 类名:倒计时结束监听
 * 文件名:CountDownTimeFinishListener.java
 */
public interface CountDownTimeFinishListener {

	void countDownTimeFinish();

}
