/*
 * Draws a thin horizontal line in the theme's hhLocationSectionBackground colour under the items
 * of a RecyclerView. It also reserves that height below every item so the line does not overlap
 * content.
 */
package com.albetia.apartmentmeet.adapter.vip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.albetia.apartmentmeet.R;

/**
 *
 * 功能：RecyclerView分割线
 */

public class VipDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Paint mPaint;
    private float dividerHeight;

    public VipDividerItemDecoration(Context context) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TypedValue typedValue = new TypedValue();
        // Resolves the theme attribute to a colour resource id, which getColor then reads.
        context.getTheme().resolveAttribute(R.attr.hhLocationSectionBackground, typedValue, true);

        mPaint.setColor(context.getResources().getColor(typedValue.resourceId));
        // 0.5dp高的分割线
        dividerHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                0.5f, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Truncating to int can reserve less space than the line drawn. At density 1.5 the line is
        // 0.75 px tall, but the offset is 0.
        outRect.bottom = (int) dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        View child;
        // Stops before the last visible child, so the bottom item gets no line, although its space
        // is still reserved.
        for (int i = 0; i < childCount - 1; i++) {
            child = parent.getChildAt(i);
            c.drawRect(left, child.getBottom(), right, child.getBottom() + dividerHeight, mPaint);
        }
    }

}
