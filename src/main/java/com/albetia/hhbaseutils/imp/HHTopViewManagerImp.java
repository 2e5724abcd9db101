/*
 * Contract for a page header: the view to place at the top of the page, and a way to set its
 * title.
 */
package com.albetia.hhbaseutils.imp;

import android.view.View;

/**
 * 页面头部的管理器
 */
public interface HHTopViewManagerImp {
    /**
     * 头部的视图
     */
    View getTopView();

    void setPageTitle(CharSequence title);
}
