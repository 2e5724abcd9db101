package com.albetia.hhbaseutils.task;

import android.app.Activity;
import android.os.Handler;

import com.albetia.hhbaseutils.model.HHShareModel;
import com.sina.weibo.sdk.share.WbShareHandler;

/**
 * 分享到新浪微博。<br/>
 * 结果发给handler：what为2001表示未能发出（obj为原因）。
 * 这里的微博SDK没有分享的接口，只检查微博是否安装，分享都以2001返回。
 */
public class HHShareToSinaTask implements Runnable {
    private final WbShareHandler mShareHandler;
    private final Handler mHandler;

    public HHShareToSinaTask(HHShareModel model, String appKey, WbShareHandler shareHandler, Activity activity, Handler handler) {
        mShareHandler = shareHandler;
        mHandler = handler;
    }

    @Override
    public void run() {
        String reason = mShareHandler.isWbAppInstalled() ? "Weibo share is not supported" : "Weibo is not installed";
        mHandler.sendMessage(mHandler.obtainMessage(2001, reason));
    }
}
