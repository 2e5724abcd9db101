// Stand-in for the Weibo SDK set-up: the Weibo client is not installed, so there is nothing to register.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    private WbSdk() {
    }

    /**
     * Does nothing here. The Weibo SDK sets itself up.
     */
    public static void install(Context context, AuthInfo authInfo) {
    }
}
