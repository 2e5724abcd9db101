/*
 * Shares a share model to Weibo as a web page through the WbShareHandler. run first checks that
 * the Weibo app is installed; if it is not, it reports what 2001 and stops. Otherwise it builds a
 * WebpageObject with the title, description, link and a JPEG thumbnail from
 * HHShareToWXTask.getThumbData. It wraps that in a WeiboMultiMessage and posts registration and
 * sharing to the activity's UI thread.
 */
package com.albetia.hhbaseutils.task;

import android.app.Activity;
import android.os.Handler;

import com.albetia.hhbaseutils.model.HHShareModel;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;

/**
 * 分享到新浪微博（网页）。<br/>
 * 结果发给handler：what为2000表示已交给微博，2001表示未能发出（obj为原因，没有安装微博）。
 */
public class HHShareToSinaTask implements Runnable {
    private final HHShareModel mModel;
    private final WbShareHandler mShareHandler;
    private final Activity mActivity;
    private final Handler mHandler;

    public HHShareToSinaTask(HHShareModel model, String appKey, WbShareHandler shareHandler, Activity activity, Handler handler) {
        mModel = model;
        mShareHandler = shareHandler;
        mActivity = activity;
        mHandler = handler;
    }

    @Override
    public void run() {
        if (!mShareHandler.isWbAppInstalled()) {
            mHandler.sendMessage(mHandler.obtainMessage(2001, "Weibo is not installed"));
            return;
        }
        WebpageObject webpage = new WebpageObject();
        webpage.title = mModel.getTitle();
        webpage.description = mModel.getDescription();
        webpage.actionUrl = mModel.getLinkUrl();
        webpage.thumbData = HHShareToWXTask.getThumbData(mModel.getThumpBitmap());
        final WeiboMultiMessage message = new WeiboMultiMessage();
        message.mediaObject = webpage;
        // 微博的分享页面要在主线程调起
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // registerApp runs just before shareMessage in the same UI-thread pass, so the app
                // is registered before every share.
                mShareHandler.registerApp();
                mShareHandler.shareMessage(message, false);
            }
        });
        // Sent as soon as the share is posted, so 2000 does not wait for Weibo to open.
        mHandler.sendEmptyMessage(2000);
    }
}
