package com.albetia.apartmentmeet.view.shangpin;

import android.content.Context;
import android.view.View;

/**
 * Lower page of the goods detail (description and goods list). Its fragments report whether they
 * are at their top; pulling down there moves back to the upper page.
 */
public class ProductContentPage implements OnScrollTop {
    private final View rootView;
    /**
     * Starts true, so a drag down works before any fragment has reported.
     */
    private boolean isTop = true;

    public ProductContentPage(Context context, View rootView) {
        this.rootView = rootView;
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void returnTop(boolean isTop) {
        this.isTop = isTop;
    }

    public boolean isAtTop() {
        return isTop;
    }
}
