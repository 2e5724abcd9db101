package com.albetia.hhbaseutils.task;

import android.os.Handler;

import com.albetia.hhbaseutils.imp.HHShareQQImp;
import com.albetia.hhbaseutils.model.HHShareModel;
import com.tencent.tauth.Tencent;

/**
 * 分享到QQ。<br/>
 * 结果发给handler：what为2001表示未能发出（obj为原因）；发出后的结果回调给listener。
 * 这里的QQ SDK没有分享的接口，分享都以2001返回。
 */
public class HHShareToQqTask implements Runnable {
    private final Handler mHandler;

    public HHShareToQqTask(HHShareModel model, String appName, Tencent tencent, HHShareQQImp listener, Handler handler) {
        mHandler = handler;
    }

    @Override
    public void run() {
        mHandler.sendMessage(mHandler.obtainMessage(2001, "QQ share is not available"));
    }
}
