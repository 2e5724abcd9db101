// Stand-in for the Weibo SDK's share handler: the Weibo client is not installed, so nothing can be shared.
package com.sina.weibo.sdk.share;

import android.app.Activity;

public class WbShareHandler {
    public WbShareHandler(Activity activity) {
    }

    public boolean isWbAppInstalled() {
        return false;
    }
}
