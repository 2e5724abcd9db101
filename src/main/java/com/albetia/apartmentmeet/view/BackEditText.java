package com.albetia.apartmentmeet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

/**
 * EditText that reports the back key pressed while the soft keyboard is up, so the page can hide
 * its input bar together with the keyboard.
 */
public class BackEditText extends EditText {
    private BackListener backListener;

    public interface BackListener {
        void back(TextView textView);
    }

    public BackEditText(Context context) {
        super(context);
    }

    public BackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Reported on key up only, so one press calls the listener once. onKeyPreIme sees the key
        // before the keyboard handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && backListener != null) {
            backListener.back(this);
        }
        // super still runs, so the keyboard also gets back and hides itself.
        return super.onKeyPreIme(keyCode, event);
    }
}
