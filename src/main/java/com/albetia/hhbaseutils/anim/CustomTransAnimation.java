/*
 * A TranslateAnimation that, on each frame and after the translation is applied, passes the
 * frame's progress to an optional listener so other views can follow the movement.
 */
package com.albetia.hhbaseutils.anim;

import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

/**
 * 平移动画，每一帧通知动画进度（0到1）
 */
public class CustomTransAnimation extends TranslateAnimation {
    /**
     * Null until set; while it is null, frames are applied without any notification.
     */
    private OnAnimUpdateListener mListener;

    public CustomTransAnimation(int fromXType, float fromXValue, int toXType, float toXValue,
                                int fromYType, float fromYValue, int toYType, float toYValue) {
        super(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType, toYValue);
    }

    public void setOnAnimUpdateListener(OnAnimUpdateListener listener) {
        mListener = listener;
    }

    /**
     * The framework calls this on every frame. super first writes the translation into t, and then
     * the listener receives interpolatedTime, which is the interpolator's output for that frame.
     */
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (mListener != null) {
            mListener.onAnimUpdate(interpolatedTime);
        }
    }

    public interface OnAnimUpdateListener {
        void onAnimUpdate(float fraction);
    }
}
