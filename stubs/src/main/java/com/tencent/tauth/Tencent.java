// Stand-in for the QQ SDK entry point: QQ is not installed, so login and share end in the listener's onCancel (on the main thread); the token and openid are kept as a local session.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.open.utils.Global;

public class Tencent {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String appId;
    private QQToken token;

    private Tencent(String appId) {
        this.appId = appId;
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        Global.setContext(context.getApplicationContext());
        return new Tencent(appId);
    }

    /** No QQ screen ever returns a result to parse. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /**
     * Opens no QQ login screen, unlike the SDK. The listener only gets onCancel, and 0 is
     * returned.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        cancel(listener);
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        cancel(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        cancel(listener);
    }

    public void logout(Context context) {
        token = new QQToken(appId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return token;
    }

    private void cancel(IUiListener listener) {
        handler.post(listener::onCancel);
    }
}
