package com.albetia.hhbaseutils.frag;

/**
 * 下拉刷新、自动加载更多的列表碎片的基类，同{@link HHBaseListViewFragement}
 */
public abstract class HHBaseRefreshListViewFragement<T> extends HHBaseListViewFragement<T> {
}
