/*
 * Builds an image-and-text Qzone share bundle from a share model. It passes the bundle to the
 * Tencent SDK on the UI thread of the listener's page context, and the listener takes the SDK
 * callbacks. The handler gets what 2000 as soon as the call is posted, before Qzone reports any
 * result.
 */
package com.albetia.hhbaseutils.task;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.albetia.hhbaseutils.imp.HHShareQQImp;
import com.albetia.hhbaseutils.model.HHShareModel;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/**
 * 分享到QQ空间（图文）。<br/>
 * 交给QQ后handler收到what为2000；分享的结果回调给listener。
 */
public class HHShareToQzoneTask implements Runnable {
    private final HHShareModel mModel;
    private final Tencent mTencent;
    private final HHShareQQImp mListener;
    private final Handler mHandler;

    public HHShareToQzoneTask(HHShareModel model, String appName, Tencent tencent, HHShareQQImp listener, Handler handler) {
        mModel = model;
        mTencent = tencent;
        mListener = listener;
        mHandler = handler;
    }

    @Override
    public void run() {
        final Bundle params = new Bundle();
        params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, mModel.getTitle());
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, mModel.getDescription());
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, mModel.getLinkUrl());
        // Qzone takes a list of image URLs. A null image URL leaves the list empty instead of
        // adding a null entry, so a text-only share still sends the key.
        ArrayList<String> images = new ArrayList<String>();
        if (mModel.getImageUrl() != null) {
            images.add(mModel.getImageUrl());
        }
        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, images);
        // The cast fails with ClassCastException if the page context is not an Activity.
        final Activity activity = (Activity) mListener.getPageContext();
        // QQ的分享页面要在主线程调起
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTencent.shareToQzone(activity, params, mListener);
            }
        });
        mHandler.sendEmptyMessage(2000);
    }
}
