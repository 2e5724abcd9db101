/*
 * Lists activities that match a search key. Paging, loading and row clicks come from the base list
 * fragment; this class supplies the request, the adapter, a page size of 30 and the list styling.
 */
package com.albetia.apartmentmeet.fragment;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.MtjHuoDongListAdapter;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.model.SpecialModel;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.frag.HHBaseListViewFragement;

import java.util.List;

/**
 * 搜索：活动列表
 *
 */

public class SouSuoHuoDongListFragment extends HHBaseListViewFragement<SpecialModel>{

    @Override
    protected void loadActivityInfo() {
        // Clears the base top layout so no title appears above the search results.
        getBaseTopLayout().removeAllViews();
    }

    @Override
    protected List<SpecialModel> getListDataInThread(int i) {
        // Runs on the base class's worker thread; i is the page number, sent as text together with
        // the key and a fixed "1".
        String key = getArguments().getString("key");
        return HHModelUtils.getModelList("code","result", SpecialModel.class, MtjDataManager.getHListData(key,i+"","1"),true);

    }

    @Override
    protected BaseAdapter instanceAdapter(List<SpecialModel> list) {
        return new MtjHuoDongListAdapter(getPageContext(),list);
    }

    @Override
    protected int getPageSize() {
        return 30;
    }

    @Override
    public void initValues() {
        super.initValues();
        // The same 10dp value serves as bottom padding and as the gap between rows, and that gap
        // is drawn in the background colour.
        int padding = HHDensityUtils.dip2px(getPageContext(),10);
        getPageListView().setPadding(0,0,0,padding);
        getPageListView().setDivider(new ColorDrawable(getResources().getColor(R.color.background)));
        getPageListView().setDividerHeight(padding);
        getPageListView().setBackgroundColor(getResources().getColor(R.color.background));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores clicks on header or footer views: valid positions run from headerCount to
        // headerCount + size - 1. Example: with 1 header and 30 rows, positions 1 to 30 are
        // accepted and map to indices 0 to 29.
        if (position < getPageListView().getHeaderViewsCount() || position > getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount()) {
            return;
        }
        position = position - getPageListView().getHeaderViewsCount();
    }
}
