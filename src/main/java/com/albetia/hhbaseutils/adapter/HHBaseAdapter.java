/*
 * Abstract BaseAdapter that holds a context and the caller's list, leaving getView to subclasses.
 * The list is kept by reference, so changes to it appear after notifyDataSetChanged.
 */
package com.albetia.hhbaseutils.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器的基类，数据为一个集合
 */
public abstract class HHBaseAdapter<T> extends BaseAdapter {
    private Context mContext;
    private List<T> mList;

    public HHBaseAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
    }

    public Context getContext() {
        return mContext;
    }

    public List<T> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item ID.
        return position;
    }
}
