package com.zxing.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * QR scanner. Scanning needs the device camera, which this build has none of: the screen opens
 * no camera and closes at once, cancelled.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
