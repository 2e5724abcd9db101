// Stand-in for the Baidu map SDK's initialiser: nothing to set up, since the map draws nothing and no Baidu service exists.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private SDKInitializer() {
    }

    public static void initialize(Context context) {
    }
}
