/*
 * Gives empty bodies for all three Animation.AnimationListener callbacks, so a subclass overrides
 * only the ones it needs.
 */
package com.albetia.hhbaseutils.anim;

import android.view.animation.Animation;

/**
 * 动画监听的空实现，只需重写用到的方法
 */
public abstract class AnimationAdapter implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
