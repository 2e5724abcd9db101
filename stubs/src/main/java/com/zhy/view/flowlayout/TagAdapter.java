// Stand-in for hongyang's TagAdapter: holds the tag items and makes a view for each (getView, written by the app).
package com.zhy.view.flowlayout;

import android.view.View;

public abstract class TagAdapter<T> {
    private final T[] datas;

    public TagAdapter(T[] datas) {
        this.datas = datas;
    }

    int getCount() {
        return datas == null ? 0 : datas.length;
    }

    T getItem(int position) {
        return datas[position];
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
