// Stand-in for Baidu OCR's native camera-model helper: the native model is not bundled, so init reports error 10 (model failed to load).
package com.baidu.ocr.ui.camera;

import android.content.Context;

public class CameraNativeHelper {
    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }

    private CameraNativeHelper() {
    }

    public static void init(Context context, String license, CameraNativeInitCallback callback) {
        callback.onError(10, new UnsatisfiedLinkError("OCR native model not available"));
    }

    public static void release() {
    }
}
