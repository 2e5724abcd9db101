/*
 * Spaces grid cells by dividing a 2dp gap among each row's columns, so every cell gives up the
 * same total width.
 */
package com.albetia.hhbaseutils.model;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.albetia.hhbaseutils.HHDensityUtils;

/**
 * 网格列表的间隔：列与列、行与行之间各2dp
 */
public class HHGridItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpace;

    public HHGridItemDecoration(Context context) {
        mSpace = HHDensityUtils.dip2px(context, 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Any layout manager other than GridLayoutManager counts as a single column, which gives
        // no side gaps.
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        // Column c of n gets a left offset of c*s/n and a right offset of s-(c+1)*s/n. For
        // example, with s = 6px and n = 3: column 0 gets 0 and 4, column 1 gets 2 and 2, column 2
        // gets 4 and 0, so each cell loses 4px. Only rows after the first get a top gap.
        int column = position % spanCount;
        outRect.left = column * mSpace / spanCount;
        outRect.right = mSpace - (column + 1) * mSpace / spanCount;
        outRect.top = position >= spanCount ? mSpace : 0;
    }
}
