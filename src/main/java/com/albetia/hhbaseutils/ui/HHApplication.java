/*
 * Base Application that exposes the subclass's accent color. It also holds one static,
 * process-wide map of load-state hints, filled from the subclass's getLoadViewInfo.
 */
package com.albetia.hhbaseutils.ui;

import android.app.Application;

import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.model.HHLoadViewInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用的基类：提供应用的主题色和各加载状态的提示
 */
public abstract class HHApplication extends Application {
    /**
     * Shared by every page through getAppLoadViewInfo; it stays empty until setAppLoadViewInfo
     * runs.
     */
    private static final Map<HHLoadState, HHLoadViewInfo> sLoadViewInfo = new HashMap<>();

    /**
     * 应用的主题色
     */
    protected abstract int getAppAcentColor();

    /**
     * 各加载状态下显示的文字和图片
     */
    protected abstract Map<HHLoadState, HHLoadViewInfo> getLoadViewInfo();

    protected HHApplication getHHApplicationInfo() {
        return this;
    }

    /**
     * 使用getLoadViewInfo中的提示作为所有页面的加载提示
     */
    public void setAppLoadViewInfo() {
        // Clearing first makes each call replace the map, so states the subclass drops do not
        // linger. getLoadViewInfo must not return null, or putAll throws.
        sLoadViewInfo.clear();
        sLoadViewInfo.putAll(getLoadViewInfo());
    }

    public int getAccentColor() {
        return getAppAcentColor();
    }

    /**
     * 所有页面的加载提示（setAppLoadViewInfo设置的）
     */
    public static Map<HHLoadState, HHLoadViewInfo> getAppLoadViewInfo() {
        // Returns a copy, so callers can change it without touching the shared map.
        return new HashMap<>(sLoadViewInfo);
    }
}
