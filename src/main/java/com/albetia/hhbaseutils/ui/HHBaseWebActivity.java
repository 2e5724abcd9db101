package com.albetia.hhbaseutils.ui;

/**
 * 显示网页的页面的基类：网页在成功状态时创建，加载完成前可以切换到加载中状态
 */
public abstract class HHBaseWebActivity extends HHBaseDataActivity {
}
