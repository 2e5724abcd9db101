package com.albetia.apartmentmeet.view.shangpin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView of the goods page's upper part; it tells whether it is scrolled to its end.
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isAtBottom() {
        // With no child this counts as at the bottom. Equality counts too: child 1500, height 800,
        // scrollY 700.
        return getChildCount() == 0 || getScrollY() + getHeight() >= getChildAt(0).getHeight();
    }
}
