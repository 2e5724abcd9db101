// Stand-in for the Weibo SDK's share handler: the Weibo client is not installed, so nothing can be shared (registerApp and shareMessage do nothing).
package com.sina.weibo.sdk.share;

import android.app.Activity;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    public WbShareHandler(Activity activity) {
    }

    /**
     * Always false, even with Weibo installed.
     */
    public boolean isWbAppInstalled() {
        return false;
    }

    public boolean registerApp() {
        return false;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
    }
}
