/*
 * Clips the image to a rounded rectangle covering the whole view. The clip path is rebuilt from
 * the stored corner radii whenever the radii or the view's size change, and onDraw applies it
 * around the normal ImageView drawing.
 */
package com.albetia.hhbaseutils.view.roundimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.albetia.hhbaseutils.HHDensityUtils;

/**
 * ImageView that shows its image with rounded corners (5dp unless set otherwise).
 */
public class RoundedImageView extends ImageView {
    private final Path clipPath = new Path();
    /**
     * Eight values, an x and a y radius for each corner, clockwise from top-left, in the order
     * Path.addRoundRect reads them.
     */
    private final float[] radii = new float[8];

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int radius = HHDensityUtils.dip2px(context, 5);
        setCornerRadius(radius, radius, radius, radius);
    }

    /**
     * Sets the corner radii in pixels.
     */
    public void setCornerRadius(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        // Each corner gets the same x and y radius, so its curve is circular.
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
        // Before the first layout the size is 0, so this path covers nothing until onSizeChanged
        // rebuilds it.
        updatePath();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePath();
    }

    private void updatePath() {
        clipPath.reset();
        clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
