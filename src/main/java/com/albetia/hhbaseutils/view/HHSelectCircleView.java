/*
 * Horizontal row of round dots used as a page indicator: addChild builds the dots, and
 * setSelectPosition paints one white and the rest translucent grey.
 */
package com.albetia.hhbaseutils.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.albetia.hhbaseutils.HHDensityUtils;

/**
 * A row of small dots showing which page of a pager is selected.
 */
public class HHSelectCircleView extends LinearLayout {
    private static final int SELECTED_COLOR = 0xFFFFFFFF;
    private static final int NORMAL_COLOR = 0x80999999;

    public HHSelectCircleView(Context context) {
        this(context, null);
    }

    public HHSelectCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Adds count dots; the first one is selected.
     */
    public void addChild(int count) {
        // Each dot is 6 dp square with 3 dp on both sides, so neighbouring dots sit 12 dp apart
        // centre to centre.
        int size = HHDensityUtils.dip2px(getContext(), 6);
        int margin = HHDensityUtils.dip2px(getContext(), 3);
        // Dots are appended to any already present, so call clear first when the page count
        // changes; either way the first dot ends up selected.
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = params.rightMargin = margin;
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            dot.setBackground(drawable);
            addView(dot, params);
        }
        setSelectPosition(0);
    }

    public void clear() {
        removeAllViews();
    }

    public void setSelectPosition(int position) {
        // The cast needs every child to carry the GradientDrawable set in addChild; a position
        // outside the range leaves all dots grey.
        for (int i = 0; i < getChildCount(); i++) {
            ((GradientDrawable) getChildAt(i).getBackground()).setColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }
}
