/*
 * Paged list of scenic spots related to the route given by the "route_id" extra. The base list
 * class calls getListDataInThread with a page number. That method fetches the page using stored
 * coordinates and parses it into models for MtjJingQuListAdapter. Tapping an item opens
 * SpotsDetailActivity for that spot.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.MtjJingQuListAdapter;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.model.XiangGuanJingQuModel;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;

import java.util.List;

/**
 * 相关旅游景区
 */
public class MtjXiangGuanJingQuActivity extends HHBaseListViewActivity<XiangGuanJingQuModel> {

    @Override
    protected void loadActivityInfo() {
        setPageTitle(R.string.xiangguan_jingqu);
    }

    @Override
    protected List<XiangGuanJingQuModel> getListDataInThread(int page) {
        // Coordinates come from stored user info under "lo" and "la" and, like the page number,
        // are sent as strings.
        String longitude = UserInfoUtils.getUserInfo(getPageContext(), "lo");
        String latitude = UserInfoUtils.getUserInfo(getPageContext(), "la");
        String routeId = getIntent().getStringExtra("route_id");
        String result = MtjDataManager.getJingQuData(longitude, latitude, routeId, page + "");
        return HHModelUtils.getModelList("code", "result", XiangGuanJingQuModel.class, result, true);
    }

    @Override
    protected BaseAdapter instanceAdapter(List<XiangGuanJingQuModel> list) {
        return new MtjJingQuListAdapter(getPageContext(), list);
    }

    @Override
    public void initValues() {
        super.initValues();
        //处理分割线
        int height = HHDensityUtils.dip2px(getPageContext(), 10);
        getPageListView().setDivider(new ColorDrawable(getResources().getColor(R.color.background)));
        getPageListView().setDividerHeight(height);
        getPageListView().setBackgroundColor(getResources().getColor(R.color.background));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 因为可能有headerview,所以需要判断位置
        int headerViewsCount = getPageListView().getHeaderViewsCount();
        // Positions include header views, so the index is shifted and checked. With 1 header and 5
        // items, only positions 1 to 5 are used, mapping to items 0 to 4; headers and anything
        // past the data are ignored.
        if (position < headerViewsCount || position > getPageDataList().size() - 1 + headerViewsCount) {
            return;
        }
        int currentPosition = position - headerViewsCount;
        Intent intent = new Intent(getPageContext(), SpotsDetailActivity.class);
        intent.putExtra("title", getPageDataList().get(currentPosition).getSpots_name());
        intent.putExtra("spots_id", getPageDataList().get(currentPosition).getSpots_id());
        startActivity(intent);
    }

    @Override
    protected int getPageSize() {
        // Page size reported to the base list class.
        return 30;
    }
}
