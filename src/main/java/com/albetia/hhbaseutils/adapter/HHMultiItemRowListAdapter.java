/*
 * Wraps another adapter and lays out its items in rows of itemCount equal-width cells inside a
 * single-column list. The row count and each cell's position come from the wrapped adapter's
 * count. A DataSetObserver passes on its change notifications so the list refreshes with it.
 * getView reuses row layouts and hands each cell's previous child back to the wrapped adapter as
 * its convertView.
 */
package com.albetia.hhbaseutils.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 把一个适配器的条目按每行itemCount个显示在列表中；点击条目时回调的位置是原适配器中的位置
 */
public class HHMultiItemRowListAdapter extends BaseAdapter {
    private Context mContext;
    private BaseAdapter mAdapter;
    private int mItemCount;
    private int mSpace;
    private AdapterView.OnItemClickListener mListener;

    /**
     * @param itemCount 每行的条目数
     * @param space     条目之间的间隔（px）
     */
    public HHMultiItemRowListAdapter(Context context, BaseAdapter adapter, int itemCount, int space,
                                     AdapterView.OnItemClickListener listener) {
        mContext = context;
        mAdapter = adapter;
        mItemCount = itemCount;
        mSpace = space;
        mListener = listener;
        // Passing on the wrapped adapter's notifications keeps the row count in step; without it
        // the list would show stale rows.
        mAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    @Override
    public int getCount() {
        // Ceiling division: 7 items at 3 per row gives (7 + 2) / 3 = 3 rows; itemCount must be
        // positive.
        return (mAdapter.getCount() + mItemCount - 1) / mItemCount;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(mContext);
            // Row padding on the right and bottom, plus each cell's left margin, gives a gap of
            // space between cells and around them.
            row.setPadding(0, 0, mSpace, mSpace);
            for (int i = 0; i < mItemCount; i++) {
                LinearLayout cell = new LinearLayout(mContext);
                // Zero width with weight 1 splits the row evenly among the cells.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                params.leftMargin = mSpace;
                row.addView(cell, params);
            }
        }
        for (int i = 0; i < mItemCount; i++) {
            LinearLayout cell = (LinearLayout) row.getChildAt(i);
            // Example: row 2 with itemCount 3 holds items 6, 7 and 8.
            final int itemPosition = position * mItemCount + i;
            // The previous child is taken before removeAllViews so the wrapped adapter can reuse
            // it.
            View oldView = cell.getChildAt(0);
            cell.removeAllViews();
            if (itemPosition >= mAdapter.getCount()) {
                // INVISIBLE rather than GONE keeps empty cells' space, so items in a short last
                // row keep the same width as in full rows.
                cell.setVisibility(View.INVISIBLE);
                continue;
            }
            cell.setVisibility(View.VISIBLE);
            final View itemView = mAdapter.getView(itemPosition, oldView, cell);
            cell.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The listener gets null as the AdapterView, plus the position and ID from
                        // the wrapped adapter.
                        mListener.onItemClick(null, itemView, itemPosition, mAdapter.getItemId(itemPosition));
                    }
                }
            });
        }
        return row;
    }
}
