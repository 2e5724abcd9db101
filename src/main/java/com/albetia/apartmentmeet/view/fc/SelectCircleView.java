/*
 * Adds no behavior to HHSelectCircleView and only supplies the two usual view constructors, so it
 * can be built in code or inflated from layout XML.
 */
package com.albetia.apartmentmeet.view.fc;

import android.content.Context;
import android.util.AttributeSet;

import com.albetia.hhbaseutils.view.HHSelectCircleView;

/**
 * Page dots under the emotion pager.
 */
public class SelectCircleView extends HHSelectCircleView {

    public SelectCircleView(Context context) {
        super(context);
    }

    public SelectCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
