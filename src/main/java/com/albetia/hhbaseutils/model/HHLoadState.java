/*
 * The four states of a data page. The load hint hides for SUCCESS and shows for the other three.
 */
package com.albetia.hhbaseutils.model;

/**
 * 页面的加载状态
 */
public enum HHLoadState {
    LOADING, SUCCESS, FAILED, NODATA
}
