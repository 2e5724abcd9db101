package com.albetia.hhbaseutils.task;

import android.os.Handler;

import com.albetia.hhbaseutils.model.HHShareModel;
import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * 分享到微信好友或朋友圈。<br/>
 * 结果发给handler：what为2001表示未能发出（obj为原因）；发出后的结果由微信回调页面以广播返回。
 * 这里的微信SDK没有发送分享消息的接口，只检查微信是否安装，分享都以2001返回。
 */
public class HHShareToWXTask implements Runnable {
    private final IWXAPI mApi;
    private final boolean mIsTimeline;
    private final Handler mHandler;

    /**
     * @param isTimeline 是否分享到朋友圈
     */
    public HHShareToWXTask(HHShareModel model, boolean isTimeline, IWXAPI api, Handler handler) {
        mApi = api;
        mIsTimeline = isTimeline;
        mHandler = handler;
    }

    @Override
    public void run() {
        String reason = mApi.isWXAppInstalled() ? "WeChat share is not supported" : "WeChat is not installed";
        mHandler.sendMessage(mHandler.obtainMessage(2001, reason + (mIsTimeline ? " (timeline)" : "")));
    }
}
