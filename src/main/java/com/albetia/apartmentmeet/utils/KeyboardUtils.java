/*
 * Static helpers around InputMethodManager. One estimates whether the soft keyboard is up for an
 * activity; the others show, hide or toggle it using a given view.
 */
package com.albetia.apartmentmeet.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 描述：键盘的工具类
 * 1.判断键盘是否显示
 * 2.弹出键盘和隐藏键盘(包括toggle)
 */
public class KeyboardUtils {

    /**
     * 判断当前键盘是否处于展现状态
     *
     * @param activity
     * @return
     * true:键盘处于展现状态,
     * false:键盘处于隐藏状态或未初始化
     */
    public static boolean isSoftInputShow(Activity activity) {

        // Returns true only when the decor view exists, the input method manager reports itself
        // active, and the window has a focused view; if any check fails, the result is false.
        if (activity.getWindow().peekDecorView() != null) {

            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

            if (imm.isActive()) {

                if (activity.getWindow().getCurrentFocus() != null) {

                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 显示键盘
     *
     * @param focusView
     */
    public static void showKeyboard(View focusView) {
        InputMethodManager imm = (InputMethodManager) focusView.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Focus must be on the view first, because showSoftInput acts on the view that holds
            // input focus.
            focusView.requestFocus();
            imm.showSoftInput(focusView, 0);
        }
    }

    /**
     * 隐藏键盘
     *
     * @param focusView
     */
    public static void hideKeyboard(View focusView) {
        InputMethodManager imm = (InputMethodManager) focusView.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides the keyboard using the view's window token, so the view must be attached to a
            // window.
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }

    /**
     * toggle 键盘
     *
     * @param focusView
     */
    public static void toggleSoftInput(View focusView) {
        InputMethodManager imm = (InputMethodManager) focusView.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // focusView is used only to reach the service; the toggle applies to whatever
            // currently receives input.
            imm.toggleSoftInput(0, 0);
        }
    }

}
