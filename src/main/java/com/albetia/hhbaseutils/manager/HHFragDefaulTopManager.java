/*
 * The same header as HHDefaultTopViewManager, but with the back view set to GONE so it takes no
 * space in the bar.
 */
package com.albetia.hhbaseutils.manager;

import android.content.Context;
import android.view.View;

/**
 * 碎片的默认头部：和页面的默认头部一样，但不显示返回按钮
 */
public class HHFragDefaulTopManager extends HHDefaultTopViewManager {
    public HHFragDefaulTopManager(Context context) {
        super(context);
        getBackTextView().setVisibility(View.GONE);
    }
}
