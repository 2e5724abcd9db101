/*
 * Lists scenic spots for a search key near the user's stored location, using the base list
 * fragment for paging, and opens a spot's detail screen when a row is tapped. The worker-thread
 * loader reads the user id, longitude and latitude from stored user info and sends fixed filter
 * values with each request.
 */
package com.albetia.apartmentmeet.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.MtjJingQuListAdapter;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.model.JingQuIndexModel;
import com.albetia.apartmentmeet.model.XiangGuanJingQuModel;
import com.albetia.apartmentmeet.ui.SpotsDetailActivity;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.frag.HHBaseListViewFragement;

import java.util.List;

/**
 * 搜索：景点列表
 *
 *
 */

public class SouSuoJingQuFragment extends HHBaseListViewFragement<XiangGuanJingQuModel> {

    /**
     * The last parsed response; only its spot list is passed on to the base class.
     */
    private JingQuIndexModel indexModel;
    /**
     * Fixed filter values sent with every request; no code in this class changes them.
     */
    private String class_id = "0";
    private String order_type = "1";
    private String spots_level = "5";

    @Override
    protected void loadActivityInfo() {
        getBaseTopLayout().removeAllViews();
    }

    @Override
    protected List<XiangGuanJingQuModel> getListDataInThread(int pageIndex) {
        String user_id = UserInfoUtils.getUserId(getPageContext());
        String longitude = UserInfoUtils.getUserInfo(getPageContext(), "lo");
        String latitude = UserInfoUtils.getUserInfo(getPageContext(), "la");
        String key = getArguments().getString("key");
        // pageIndex comes from the base class and is sent as text; key comes from the fragment
        // arguments.
        indexModel = HHModelUtils.getModel("code", "result", JingQuIndexModel.class, MtjDataManager.getJingQuListData(user_id, longitude, latitude, pageIndex + "", spots_level, order_type, class_id,key), true);
        // When the response cannot be parsed, the method returns null to the base class instead of
        // reading the spot list.
        if (indexModel==null) {
            return null;
        }
        return indexModel.getSpots_list();
    }

    @Override
    protected BaseAdapter instanceAdapter(List<XiangGuanJingQuModel> list) {
        return new MtjJingQuListAdapter(getPageContext(), list,2);
    }

    @Override
    protected int getPageSize() {
        return 30;
    }

    @Override
    public void initValues() {
        super.initValues();
        int padding = HHDensityUtils.dip2px(getPageContext(), 10);
        getPageListView().setPadding(0, 0, 0, padding);
        getPageListView().setDivider(new ColorDrawable(getResources().getColor(R.color.background)));
        getPageListView().setDividerHeight(padding);
        getPageListView().setBackgroundColor(getResources().getColor(R.color.background));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rejects header and footer positions, then converts the list position into a data index.
        if (position < getPageListView().getHeaderViewsCount() || position > getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount()) {
            return;
        }
        position = position - getPageListView().getHeaderViewsCount();
        // Opens the spot detail screen, passing the spot's name as the title and its spots_id.
        Intent intent = new Intent(getPageContext(), SpotsDetailActivity.class);
        intent.putExtra("title", getPageDataList().get(position).getSpots_name());
        intent.putExtra("spots_id", getPageDataList().get(position).getSpots_id());
        startActivity(intent);
    }
}
