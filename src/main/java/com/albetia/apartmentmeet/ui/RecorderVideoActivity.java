package com.albetia.apartmentmeet.ui;

import android.app.Activity;
import android.os.Bundle;

/**
 * Video recorder; its callers read the recorded file from the "flag_result" extra. Recording needs
 * the device camera, which this build has none of: the screen records nothing and closes at once,
 * cancelled.
 */
public class RecorderVideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
