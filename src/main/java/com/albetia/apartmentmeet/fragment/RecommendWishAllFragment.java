/*
 * Shows a paged list of activity entries through MainWishAdapter. The base list fragment asks
 * getListDataInThread for each page index, 30 rows per page, and wraps the rows in the adapter
 * built by instanceAdapter.
 */
package com.albetia.apartmentmeet.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.adapter.MainWishAdapter;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.model.MainAppointMeetSecondActivityListModel;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.frag.HHBaseListViewFragement;

import java.util.List;

/**
 * 推荐陪玩全部
 */

public class RecommendWishAllFragment extends HHBaseListViewFragement<MainAppointMeetSecondActivityListModel> {

    @Override
    protected void loadActivityInfo() {
        getBaseTopLayout().removeAllViews();
    }

    @Override
    protected List<MainAppointMeetSecondActivityListModel> getListDataInThread(int pageIndex) {
        String userId = UserInfoUtils.getUserId(getPageContext()); //用户ID
        // getArguments must be non-null; a missing key_word becomes an empty string, while the
        // other three values are fixed strings.
        String json = MtjDataManager.getRecommendWishAll(getArguments().getString("key_word", ""),
                userId,
                "0",
                "2",
                "0", pageIndex);
        // The parsed list for this page goes back to the base fragment as it comes from
        // getModelList.
        return HHModelUtils.getModelList("code", "result", MainAppointMeetSecondActivityListModel.class, json, true);
    }

    @Override
    protected BaseAdapter instanceAdapter(List<MainAppointMeetSecondActivityListModel> list) {
        return new MainWishAdapter(getPageContext(), list, 1);
    }

    @Override
    public void initValues() {
        super.initValues();
        // Sets a 10 dp gap between rows, converted to pixels for the current screen density.
        getPageListView().setDividerHeight(HHDensityUtils.dip2px(getPageContext(), 10));
    }

    @Override
    protected int getPageSize() {
        return 30;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count the header rows first; with 1 header and 5 items, valid positions
        // are 1 to 5 and realPosition runs from 0 to 4, so the header and any footer fall outside
        // the range.
        int headersCount = getPageListView().getHeaderViewsCount(); //在listView中的索引中要去掉头部的个数。
        if (position >= headersCount && position <= getPageDataList().size() - 1 + headersCount) {
            int realPosition = position - headersCount;

        }
    }
}
