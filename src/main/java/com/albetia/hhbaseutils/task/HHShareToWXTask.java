/*
 * Sends a share model to WeChat as a web-page message, to a chat or to the timeline depending on
 * isTimeline. run puts the link in a WXWebpageObject and the title, description and thumbnail in a
 * WXMediaMessage. It wraps these in a SendMessageToWX.Req with the chosen scene and calls sendReq
 * on the calling thread. The handler learns only whether WeChat accepted the request; the final
 * outcome arrives later, outside this class.
 */
package com.albetia.hhbaseutils.task;

import android.graphics.Bitmap;
import android.os.Handler;

import com.albetia.hhbaseutils.model.HHShareModel;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;

/**
 * 分享到微信好友或朋友圈（网页消息）。<br/>
 * 结果发给handler：what为2000表示已发出，2001表示微信未能接收（obj为原因）；发出后的结果由微信回调页面以广播返回。
 */
public class HHShareToWXTask implements Runnable {
    /**
     * Thumbnails are scaled to a 120 by 120 pixel square whatever the source's aspect ratio.
     */
    private static final int THUMB_SIZE = 120;
    private final HHShareModel mModel;
    private final IWXAPI mApi;
    private final boolean mIsTimeline;
    private final Handler mHandler;

    /**
     * @param isTimeline 是否分享到朋友圈
     */
    public HHShareToWXTask(HHShareModel model, boolean isTimeline, IWXAPI api, Handler handler) {
        mModel = model;
        mApi = api;
        mIsTimeline = isTimeline;
        mHandler = handler;
    }

    /**
     * 缩略图压缩成JPEG数据，没有图时为null
     */
    static byte[] getThumbData(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The scaled copy is JPEG-compressed at quality 90 into memory.
        Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Override
    public void run() {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = mModel.getLinkUrl();
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = mModel.getTitle();
        message.description = mModel.getDescription();
        message.thumbData = getThumbData(mModel.getThumpBitmap());
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = message;
        req.scene = mIsTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (mApi.sendReq(req)) {
            mHandler.sendEmptyMessage(2000);
        } else {
            // The reason tells a missing app apart from a refusal, and a timeline share appends "
            // (timeline)", e.g. "WeChat is not installed (timeline)".
            String reason = mApi.isWXAppInstalled() ? "WeChat refused the share" : "WeChat is not installed";
            mHandler.sendMessage(mHandler.obtainMessage(2001, reason + (mIsTimeline ? " (timeline)" : "")));
        }
    }
}
