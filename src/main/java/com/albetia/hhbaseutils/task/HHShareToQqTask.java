/*
 * Builds a default-type QQ share bundle from a share model and hands it to the Tencent SDK. run
 * gathers the title, summary, target link, image URL and app name. It then posts the SDK call to
 * the UI thread of the activity that the listener returns as its page context, and the listener
 * also receives the SDK callbacks. The handler gets what 2000 right after the post, so that
 * message means the share was queued, not that it finished.
 */
package com.albetia.hhbaseutils.task;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.albetia.hhbaseutils.imp.HHShareQQImp;
import com.albetia.hhbaseutils.model.HHShareModel;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.Tencent;

/**
 * 分享到QQ（图文）。<br/>
 * 交给QQ后handler收到what为2000；分享的结果回调给listener。
 */
public class HHShareToQqTask implements Runnable {
    private final HHShareModel mModel;
    private final String mAppName;
    private final Tencent mTencent;
    private final HHShareQQImp mListener;
    private final Handler mHandler;

    public HHShareToQqTask(HHShareModel model, String appName, Tencent tencent, HHShareQQImp listener, Handler handler) {
        mModel = model;
        mAppName = appName;
        mTencent = tencent;
        mListener = listener;
        mHandler = handler;
    }

    @Override
    public void run() {
        final Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, mModel.getTitle());
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, mModel.getDescription());
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, mModel.getLinkUrl());
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, mModel.getImageUrl());
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, mAppName);
        // The listener's page context must be an Activity, or this cast throws ClassCastException.
        final Activity activity = (Activity) mListener.getPageContext();
        // QQ的分享页面要在主线程调起
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTencent.shareToQQ(activity, params, mListener);
            }
        });
        mHandler.sendEmptyMessage(2000);
    }
}
