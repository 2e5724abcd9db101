package com.albetia.apartmentmeet.view.shangpin;

/**
 * Told whether a scrolling page is at its top.
 */
public interface OnScrollTop {
    /**
     * SnapPageLayout reads this, through ProductContentPage, to allow a drag back to the upper
     * page.
     */
    void returnTop(boolean isTop);
}
