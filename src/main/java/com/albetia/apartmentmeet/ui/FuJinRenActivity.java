/*
 * List screen of nearby users built on BaseListViewActivity, which it supplies with a title, a
 * 30-row page size, a FuJinRenAdapter and a per-page loader. The loader calls
 * TongXunLuShuJuGuanLi.getnearbyuserlist with the user id and the stored la and lo values. Tapping
 * a row opens that user's friend info through CommonUtils.startFriendInfo.
 */
package com.albetia.apartmentmeet.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.FuJinRenAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.model.FuJinRenModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;

import java.util.List;

/**
 * 附近人
 */
public class FuJinRenActivity extends BaseListViewActivity<FuJinRenModel> {

    @Override
    protected void loadActivityInfo() {
        setPageTitle(R.string.fu_jin_de_ren);
    }

    @Override
    protected List<FuJinRenModel> getListDataInThread(int pageIndex) {
        // Position comes from the stored la and lo user info; pageIndex is sent as a string and
        // the third argument is empty.
        String user_id = UserInfoUtils.getUserId(getPageContext());
        String lati = UserInfoUtils.getUserInfo(getPageContext(), "la");
        String longi = UserInfoUtils.getUserInfo(getPageContext(), "lo");
        String json = TongXunLuShuJuGuanLi.getnearbyuserlist(pageIndex + "", user_id, "", lati, longi);
        // code and message are inherited fields set here; only code 100 yields a parsed list, and
        // any other code returns null.
        code = JsonParse.getResponceCode(json);
        if (code != -1) {
            message = JsonParse.getParamInfo(json, "message");
        }
        switch (code) {
            case 100:
                return HHModelUtils.getModelList("code", "result", FuJinRenModel.class, json, true);
        }
        return null;
    }

    @Override
    public void initValues() {
        super.initValues();
        getListView().setDividerHeight(0);
    }

    @Override
    protected void addListViewHeader() {


    }

    @Override
    protected BaseAdapter instanceAdapter(List<FuJinRenModel> list) {
        return new FuJinRenAdapter(getPageContext(), list);
    }

    @Override
    protected int getPageSize() {
        return 30;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Maps a ListView position to a data index by skipping headers: with 1 header and 30
        // items, positions 1 to 30 map to 0 to 29; taps outside that range end the refresh
        // indicator instead.
        if (position >= getListView().getHeaderViewsCount() && position <= getPageDataList().size() - 1 + getListView().getHeaderViewsCount()) {
            position = position - getListView().getHeaderViewsCount();
            FuJinRenModel fuJinRenModel = getPageDataList().get(position);
            CommonUtils.startFriendInfo(getPageContext(), fuJinRenModel.getUser_id(), "", "0", false);
        } else {
            getListView().onRefreshComplete();
        }
    }

}
