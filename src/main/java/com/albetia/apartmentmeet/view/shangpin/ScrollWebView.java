/*
 * A WebView that forwards each scroll change, with the new and old offsets, to one optional
 * ScrollInterface after its own handling. Setting another interface replaces the one before.
 */
package com.albetia.apartmentmeet.view.shangpin;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that reports its scroll changes.
 */
public class ScrollWebView extends WebView {
    private ScrollInterface scrollInterface;

    public interface ScrollInterface {
        void onSChanged(int l, int t, int oldl, int oldt);
    }

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCustomScroolChangeListener(ScrollInterface scrollInterface) {
        this.scrollInterface = scrollInterface;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The WebView's own scroll handling runs before the listener hears of the change.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollInterface != null) {
            scrollInterface.onSChanged(l, t, oldl, oldt);
        }
    }
}
