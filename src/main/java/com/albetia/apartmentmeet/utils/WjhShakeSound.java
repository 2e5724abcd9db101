/*
 * Singleton that plays 300 ms tones through one ToneGenerator on the music stream at full volume;
 * addSound creates the generator and must run before either play method.
 */
package com.albetia.apartmentmeet.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * 摇一摇的提示音：开始摇和得到结果时各响一声
 */
public class WjhShakeSound {
    private static WjhShakeSound mInstance;
    private ToneGenerator mToneGenerator;

    public static WjhShakeSound getInstance() {
        if (mInstance == null) {
            mInstance = new WjhShakeSound();
        }
        return mInstance;
    }

    public void addSound(Context context) {
        // Created only once; later calls keep the first generator.
        if (mToneGenerator == null) {
            mToneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        }
    }

    public void playStartSound() {
        // Before addSound this field is null, and the call throws NullPointerException.
        mToneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP2, 300);
    }

    public void playEndSound() {
        mToneGenerator.startTone(ToneGenerator.TONE_PROP_ACK, 300);
    }
}
