/*
 * Shows a paged list of reward records for a user and an item named by the launching intent, 30
 * per page. The base list activity pages through getListDataInThread, and instanceAdapter binds
 * the rows. Tapping a row opens the current user's own profile, or otherwise that user's friend
 * page.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.FriendCircleRewardListAdapter;
import com.albetia.apartmentmeet.data.FriendCircleDataManager;
import com.albetia.apartmentmeet.model.FriendCircleRewardModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;

import java.util.List;

/**
 * @说       明：朋友圈打赏记录界面
 */

public class FriendCircleRewardListActivity extends HHBaseListViewActivity<FriendCircleRewardModel> {

    @Override
    protected void loadActivityInfo() {
        setPageTitle(R.string.fcrl_reward_record);

    }

    @Override
    protected List<FriendCircleRewardModel> getListDataInThread(int page) {
        String code = "code";
        String result = "result";
        Class<FriendCircleRewardModel> clazz = FriendCircleRewardModel.class;
        // The mark and key_id extras pass straight through as the query's key and value, alongside
        // the user_id extra and the page supplied by the base class.
        String key = getIntent().getStringExtra("mark");
        String value = getIntent().getStringExtra("key_id");
        String json = FriendCircleDataManager.getRewardRecord(getIntent().getStringExtra("user_id"), key, value, page);
        // Builds the models from the "result" part of the response, with "code" given as the
        // status field name.
        return HHModelUtils.getModelList(code, result, clazz, json, true);
    }

    @Override
    protected BaseAdapter instanceAdapter(List<FriendCircleRewardModel> list) {
        return new FriendCircleRewardListAdapter(getPageContext(), list);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions count list headers, so valid rows run from headerCount to headerCount + size -
        // 1; for example, one header and five rows accept positions 1 to 5, which map to indexes 0
        // to 4.
        if (position >= getPageListView().getHeaderViewsCount() && position <= getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount()) {
            position = position - getPageListView().getHeaderViewsCount();
            if (getPageDataList().get(position).getUser_id().equals(UserInfoUtils.getUserId(getPageContext()))) {
                startActivity(new Intent(getPageContext(), PersonInfoActivity.class));
            } else {
                CommonUtils.startFriendInfo(getPageContext(), getPageDataList().get(position).getUser_id(), "", "0", false);
            }
        } else {
            // Taps outside the data rows only end any pull-to-refresh in progress.
            getPageListView().onRefreshComplete();
        }
    }


    @Override
    protected int getPageSize() {
        // Page size the base class requests for each load.
        return 30;
    }
}
