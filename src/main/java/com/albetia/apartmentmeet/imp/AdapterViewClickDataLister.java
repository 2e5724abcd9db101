package com.albetia.apartmentmeet.imp;

import android.view.View;

/**
 * Like BaseAdapterListenerInterface, but carries one extra int of per-item data.
 */
public interface AdapterViewClickDataLister {
    /***
     * @param id  选项卡下标
     * @param view  当前点击view
     * @param data 当前选项卡得的数据
     */
    void adapterViewClick(int id, View view, int data);
}
