package com.albetia.apartmentmeet.view.shangpin;

import android.content.Context;
import android.view.View;

/**
 * Upper page of the goods detail: the goods info in a scroll view. Pulling up at its end moves
 * to the lower page.
 */
public class ProductDetailInfoPage {
    private final View rootView;
    private final MyScrollView scrollView;

    public ProductDetailInfoPage(Context context, View rootView, MyScrollView scrollView) {
        this.rootView = rootView;
        this.scrollView = scrollView;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * SnapPageLayout asks this before letting an upward drag leave for the lower page.
     */
    public boolean isAtBottom() {
        return scrollView.isAtBottom();
    }
}
