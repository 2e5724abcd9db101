package com.albetia.hhbaseutils;

import android.app.Activity;
import android.view.View;

public class HHViewHelper {
    /**
     * 根据View对象 和 ID 获取控件
     *
     * @param view    视图
     * @param viewIDs 控件ID
     * @return 返回控件对象
     */
    @SuppressWarnings("unchecked")
    public static <T> T getViewByID(View view, int viewIDs) {
        // The unchecked cast is only checked where the caller assigns the result, so a wrong T
        // throws ClassCastException there. Returns null if the ID is not found.
        return (T) view.findViewById(viewIDs);
    }

    /**
     * 根据activity 和 ID 获取控件
     *
     * @param activity 页面
     * @param viewIDs  控件ID
     * @return 返回控件对象
     */
    @SuppressWarnings("unchecked")
    public static <T> T getViewByID(Activity activity, int viewIDs) {
        // Same as the View overload, but it searches the activity's content view.
        return (T) activity.findViewById(viewIDs);
    }
}
