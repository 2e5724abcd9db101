/*
 * Tints a view's background with the accent colour taken from the HHApplication instance.
 */
package com.albetia.hhbaseutils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;

import com.albetia.hhbaseutils.ui.HHApplication;

/**
 * 通用方法
 */
public class HHCommonUtils {
    /**
     * 把控件的背景染成应用的主题色（HHApplication的getAppAcentColor）
     */
    public static void tintViewBackground(Activity activity, View view) {
        Drawable background = view.getBackground();
        // Does nothing when the view has no background or the application is not an HHApplication.
        if (background == null || !(activity.getApplication() instanceof HHApplication)) {
            return;
        }
        // mutate gives this view its own drawable state, so other views sharing the same
        // background keep their colour; wrap lets DrawableCompat apply the tint on older
        // platforms.
        Drawable tinted = DrawableCompat.wrap(background.mutate());
        DrawableCompat.setTint(tinted, ((HHApplication) activity.getApplication()).getAccentColor());
        view.setBackground(tinted);
    }
}
