/*
 * Shows a paged list of recommended users in a recycler view fed by BaseRecycleViewActivity, 30
 * per page. It sends fixed filter values for age, sex and city with the current user id to the
 * server. The configuration hooks return fixed numbers to the base class, and the item spacing is
 * 10dp converted to pixels.
 */
package com.albetia.apartmentmeet.ui;

import android.view.View;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.RecommendFriendAllAdapter;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.model.RecommendUserListModel;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.view.HHBaseRecyclerViewAdapter;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;

import java.util.List;

/**
 * 推荐好友全部列表界面
 */
public class RecommendFriendAllActivity extends BaseRecycleViewActivity<RecommendUserListModel> {

    private String age_mark;
    private String sex;
    private String city_id;

    @Override
    protected void loadActivityInfo() {
        setPageTitle(R.string.recommend_friend);
        // These filter values are not changed anywhere in this class and go to every request.
        age_mark = "0";
        sex = "2";
        city_id = "0";
    }

    @Override
    protected List<RecommendUserListModel> getListDataInThread(int page) {
        // Runs off the UI thread in the base class; the reply is parsed from the "result" field
        // into the model list.
        String json = MtjDataManager.getRecommendFriendAll(UserInfoUtils.getUserId(getPageContext()), age_mark, sex, city_id, page);
        List<RecommendUserListModel> list = HHModelUtils.getModelList("code", "result", RecommendUserListModel.class, json, true);
        return list;
    }

    @Override
    protected int setCount() {
        return 3;
    }

    @Override
    protected HHBaseRecyclerViewAdapter instanceAdapter(List<RecommendUserListModel> list) {
        return new RecommendFriendAllAdapter(getPageContext(), list);
    }

    @Override
    protected int setItemDecoration() {
        // 10dp becomes a pixel count for the current screen density before the base class uses it.
        return HHDensityUtils.dip2px(getPageContext(), 10);
    }

    @Override
    protected int setLayoutManagerType() {
        return 1;
    }

    @Override
    protected int setPageSize() {
        return 30;
    }

    @Override
    public void onChatItemClick(View view, int position) {

    }

}
