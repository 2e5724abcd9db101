/*
 * Creates the default header for a page and adds it at full width to the given top LinearLayout,
 * keeping it behind the HHTopViewManagerImp interface. The static TopViewInfo holds the style that
 * each HHDefaultTopViewManager reads in its constructor, so it takes effect only for headers built
 * after it is changed.
 */
package com.albetia.hhbaseutils.manager;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.albetia.hhbaseutils.imp.HHTopViewManagerImp;

/**
 * 页面头部：在头部布局中加入默认的头部（返回、标题、更多）
 */
public class HHUiTopManager {
    /**
     * 所有页面默认头部的样式，在Application中设置
     */
    public static final TopViewInfo mTopViewInfo = new TopViewInfo();
    private HHTopViewManagerImp mAvalibleManager;

    public HHUiTopManager(Context context, LinearLayout topLayout) {
        mAvalibleManager = new HHDefaultTopViewManager(context);
        topLayout.addView(mAvalibleManager.getTopView(),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 当前使用的头部管理器
     */
    public HHTopViewManagerImp getAvalibleManager() {
        return mAvalibleManager;
    }

    /**
     * 默认头部的样式
     */
    public static class TopViewInfo {
        /**
         * 标题字号（sp）
         */
        public int titleSize = 18;
        /**
         * The title text colour and the bar background colour, as colour ints.
         */
        public int titleTextColor = Color.BLACK;
        public int topBackgroundColor = Color.WHITE;
        /**
         * 头部下方横线的颜色和高度（px）
         */
        public int topLineColor = Color.LTGRAY;
        public int topLineHeight = 1;
        /**
         * 返回按钮的图片资源ID，0为没有图片
         */
        public int backLeftDrawable;
    }
}
