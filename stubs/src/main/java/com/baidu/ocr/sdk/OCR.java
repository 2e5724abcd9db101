// Stand-in for Baidu OCR (a cloud service): there is no licence and no service here, so getting the token and recognising an ID card both fail through onError (283504, network request error) on the main thread.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

public class OCR {
    private static OCR instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /** No licence file is bundled. */
    public String getLicense() {
        return null;
    }

    public void release() {
    }

    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        fail(listener);
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        fail(listener);
    }

    private void fail(OnResultListener<?> listener) {
        handler.post(() -> listener.onError(new OCRError(OCRError.NETWORK_REQUEST_ERROR, "OCR service unavailable")));
    }
}
