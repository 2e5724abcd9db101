/*
 * Lists food places for a search key, class and city near the user's stored location, using the
 * base list fragment for paging and loading. When the fragment is opened with is_choose set,
 * tapping a row returns that item to the calling activity and closes it.
 */
package com.albetia.apartmentmeet.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.MeiShiListAdapter;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.model.MeiShiListModel;
import com.albetia.apartmentmeet.model.MeiShiModel;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.frag.HHBaseListViewFragement;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索:美食
 *
 *
 */

public class SouSuoMeishiListFragment extends HHBaseListViewFragement<MeiShiModel> {

    private String city_id;
    private MeiShiListAdapter meishiListAdapter;
    private MeiShiListModel model;

    @Override
    protected void loadActivityInfo() {
        // city_id is read before loading so each page request can include it.
        city_id = getArguments().getString("city_id");
        getBaseTopLayout().removeAllViews();
    }

    @Override
    protected List<MeiShiModel> getListDataInThread(int i) {
        String longitude = UserInfoUtils.getUserInfo(getPageContext(), "lo");
        String latitude = UserInfoUtils.getUserInfo(getPageContext(), "la");
        // The class_id argument is sent as the food category type.
        String cate_type = getArguments().getString("class_id");
        String key = getArguments().getString("key");
        String cid = city_id;
        // Sends the longitude, latitude, category, key, city and the page number as text.
        model = HHModelUtils.getModel("code", "result", MeiShiListModel.class, MtjDataManager.getMeiShiListData(longitude, latitude, cate_type,key, cid, "" + i), true);
        // When the response cannot be parsed, the method returns null instead of reading the list.
        if (model==null) {
            return null;
        }
        return model.getCate_list();
    }

    @Override
    protected BaseAdapter instanceAdapter(List<MeiShiModel> list) {
        meishiListAdapter = new MeiShiListAdapter(getPageContext(), list, 2);
        return meishiListAdapter;
    }

    @Override
    protected int getPageSize() {
        return 30;
    }

    @Override
    public void initValues() {
        super.initValues();
        getPageListView().setBackgroundColor(getResources().getColor(R.color.background));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores header and footer positions before converting to a data index.
        if (position < getPageListView().getHeaderViewsCount() || position > getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount()) {
            return;
        }
        position = position - getPageListView().getHeaderViewsCount();
        // is_choose is false when the argument is absent.
        boolean is_choose = getArguments().getBoolean("is_choose", false);
        if (is_choose) {
            Intent data = new Intent();
            // The tapped row's model goes back as a Serializable extra named model, set as the
            // activity result before the activity finishes.
            data.putExtra("model", (Serializable) getPageDataList().get(position));
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }
}
