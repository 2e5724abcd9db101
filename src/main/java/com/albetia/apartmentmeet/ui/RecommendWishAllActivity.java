/*
 * Shows a paged list of wish entries in a ListView, 30 per page, using a title and an optional
 * user id passed by the caller. Each page request sends that user id with fixed age, sex and city
 * filters, and the reply is parsed into models for MainWishAdapter. The list's divider height is
 * set to 10dp once the base class has built the view.
 */
package com.albetia.apartmentmeet.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.adapter.MainWishAdapter;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.model.MainAppointMeetSecondActivityListModel;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;

import java.util.List;

/**
 * 首页心愿的全部列表界面
 */
public class RecommendWishAllActivity extends HHBaseListViewActivity<MainAppointMeetSecondActivityListModel> {
    private String age_mark;
    private String sex;
    private String city_id;
    private String userid;

    @Override
    protected void loadActivityInfo() {
        // The title comes entirely from the caller; without a "title" extra, null is passed to
        // setPageTitle.
        setPageTitle(getIntent().getStringExtra("title"));
        age_mark = "0";
        sex = "2";
        city_id = "0";
        // A missing or empty "userid" extra becomes "0" before any page request is made.
        userid = getIntent().getStringExtra("userid");
        if (TextUtils.isEmpty(userid)) {
            userid = "0";
        }
    }

    @Override
    protected List<MainAppointMeetSecondActivityListModel> getListDataInThread(int page) {
        String json = MtjDataManager.getRecommendWishAll("", userid, age_mark, sex, city_id, page);
        // Reads the "result" field of the reply into the list, keyed on "code" as the other list
        // pages do.
        List<MainAppointMeetSecondActivityListModel> modelList = HHModelUtils.getModelList("code", "result", MainAppointMeetSecondActivityListModel.class, json, true);
        return modelList;
    }

    @Override
    protected BaseAdapter instanceAdapter(List<MainAppointMeetSecondActivityListModel> list) {
        return new MainWishAdapter(getPageContext(), list, 1);
    }

    @Override
    public void initValues() {
        super.initValues();
        // Runs after super.initValues so the base class has already set up the list view.
        getPageListView().setDividerHeight(HHDensityUtils.dip2px(getPageContext(), 10));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The same header offset check as the other list pages keeps taps on header rows from
        // indexing the data list.
        if (position >= getPageListView().getHeaderViewsCount() && position <= (getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount())) {
            int indx = position - getPageListView().getHeaderViewsCount();

        }
    }

    @Override
    protected int getPageSize() {
        return 30;
    }
}
