/*
 * Spaces the cells of a grid RecyclerView evenly: each column gets a share of the horizontal gap,
 * and every row but the first gets mSpace above it.
 */
package com.albetia.apartmentmeet.adapter.vip;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 功能：网格列表间距
 */
public class VipGridItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpanCount;  //  每行的个数
    private int mSpace;      // 每个的间距

    public VipGridItemDecoration(int spanCount, int space) {
        mSpanCount = spanCount;
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

        int childPosition = parent.getChildAdapterPosition(view);

        int column = childPosition % mSpanCount;

        // 按列均分左右间距
        outRect.left = column * mSpace / mSpanCount;
        outRect.right = mSpace - (column + 1) * mSpace / mSpanCount;

        // Positions below mSpanCount form the first row, which gets no top gap.
        if (childPosition >= mSpanCount) {
            // 第一行以外的顶部间距
            outRect.top = mSpace;
        }
    }
}
