/*
 * Lists, page by page, the users returned for the current user's hotel user statistics. Tapping a
 * row opens that user's profile through CommonUtils.startFriendInfo. getListDataInThread records
 * the response code, and processHandlerMsg reads it to show the no-data state when the code is
 * 101.
 */
package com.albetia.apartmentmeet.fragment;

import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.HouseManagePeopleAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.LydDataManager;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.HouseManagePeopleModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.view.stickynav.BaseRefreshListViewFragement;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.model.HHLoadState;

import java.util.List;

public class HouseManagePeopleFragment extends BaseRefreshListViewFragement<HouseManagePeopleModel> implements AdapterClickListener {
    /**
     * Response code of the latest page request; 0 before any load.
     */
    private int code = 0;

    @Override
    public void initValues() {
        super.initValues();
        getPageListView().setDividerHeight(0);
        getPageListView().setBackgroundColor(ContextCompat.getColor(getPageContext(), R.color.white));
    }

    @Override
    protected void loadActivityInfo() {
        getBaseTopLayout().removeAllViews();
    }

    @Override
    protected List<HouseManagePeopleModel> getListDataInThread(int pageIndex) {
        String userId = UserInfoUtils.getUserId(getPageContext());

        String checkInStatistics = LydDataManager.getHotelUserStatistics(userId, pageIndex + "");
        code = JsonParse.getResponceCode(checkInStatistics);
        // Rows are parsed only on code 100; any other code returns null.
        if (code == 100) {
            return HHModelUtils.getModelList("code", "result", HouseManagePeopleModel.class, checkInStatistics, true);
        }

        return null;
    }

    @Override
    protected BaseAdapter instanceAdapter(List<HouseManagePeopleModel> list) {
        return new HouseManagePeopleAdapter(getPageContext(), list, this);
    }

    @Override
    protected void onItemClickListener(int position) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header views shift ListView positions, so only positions that land on a data row open a
        // profile. With one header, position 3 opens row 2.
        if (position >= getPageListView().getHeaderViewsCount() && position <= getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount()) {
            int realPosition = position - getPageListView().getHeaderViewsCount();
            // Passes the row's user id and nick name, together with "0" and false.
            CommonUtils.startFriendInfo(getPageContext(),getPageDataList().get(realPosition).getUser_id(),getPageDataList().get(realPosition).getNick_name(),"0",false);
        }
    }

    /**
     * 适配器上的点击事件监听(搭配{@linkplain AdapterClickListener}使用)
     *
     * @param position
     * @param v
     */
    @Override
    public void onAdapterClick(int position, View v) {
        switch (v.getId()) {
            default:

                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        super.processHandlerMsg(msg);
        switch (msg.what) {
            case 1000:

                // Code 101 from the last request switches the page to its no-data state.
                if (code == 101){
                    changeLoadState(HHLoadState.NODATA);
                }
                break;

        }
    }

    /**
     * 得到每页大小
     *
     * @return
     */
    @Override
    protected int getPageSize() {
        // Each page requests 30 rows.
        return 30;
    }
}
