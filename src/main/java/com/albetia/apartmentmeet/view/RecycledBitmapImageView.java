package com.albetia.apartmentmeet.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that skips drawing instead of crashing when its bitmap has been recycled elsewhere.
 */
public class RecycledBitmapImageView extends ImageView {

    public RecycledBitmapImageView(Context context) {
        super(context);
    }

    public RecycledBitmapImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Catches every RuntimeException from drawing, not just a recycled bitmap. The frame is
        // then drawn without this image.
        try {
            super.onDraw(canvas);
        } catch (RuntimeException e) {
            // "Canvas: trying to use a recycled bitmap": nothing to draw
        }
    }
}
