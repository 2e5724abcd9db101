package com.albetia.hhbaseutils.ui;

/**
 * 下拉刷新、自动加载更多的列表页面的基类，同{@link HHBaseListViewActivity}
 */
public abstract class HHBaseRefreshListViewActivity<T> extends HHBaseListViewActivity<T> {
}
