/*
 * Lists scenic spots tied to the current user, loading each page off the main thread using the
 * stored location and user id. With the "is_choose" extra, a tap returns the chosen spot to the
 * caller unless its id is already in the caller's list. Otherwise a tap opens SpotsDetailActivity,
 * and an OK return from there refreshes the list.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.MtjJingQuListAdapter;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.model.XiangGuanJingQuModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * 我相关的景区
 */
public class MyGoodsSpotsActivity extends HHBaseListViewActivity<XiangGuanJingQuModel> {

    @Override
    protected void loadActivityInfo() {
        setPageTitle(R.string.spots);
    }

    @Override
    protected List<XiangGuanJingQuModel> getListDataInThread(int pageIndex) {
        // Latitude and longitude come from CommonUtils on each page load, so later pages use the
        // location stored at that moment.
        String la = CommonUtils.getLa(getPageContext());
        String lo = CommonUtils.getLo(getPageContext());
        String userId = UserInfoUtils.getUserId(getPageContext());

        // Longitude is passed before latitude, and the page index is sent as a string.
        String result = MtjDataManager.getMyJingQuListData(lo, la, userId, pageIndex + "");
        // The response is parsed like the hotel list, with "code" as status and "result" as the
        // model array.
        return HHModelUtils.getModelList("code", "result", XiangGuanJingQuModel.class, result, true);
    }

    @Override
    protected BaseAdapter instanceAdapter(List<XiangGuanJingQuModel> list) {
        return new MtjJingQuListAdapter(getPageContext(), list, 4);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows shift ListView positions; with 2 headers and 5 spots, only positions 2 to 6
        // are data rows, mapped to indexes 0 to 4.
        if (position >= getPageListView().getHeaderViewsCount() &&
                position <= getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount()) {
            position = position - getPageListView().getHeaderViewsCount();
            if (getIntent().getBooleanExtra("is_choose", false)) {
                //判断这个点是否被选中了
                if (Arrays.asList(getIntent().getStringExtra("spots_id_str").split("\\W+")).contains(getPageDataList().get(position).getSpots_id())) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.pleased);
                    return;
                }
                Intent intent = new Intent();
                // The spot model goes back to the caller under "model", so it has to be
                // Serializable.
                intent.putExtra("model", (Serializable) getPageDataList().get(position));
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // The detail page gets the spot's name as its title, the spot id and the list
                // position.
                Intent intent = new Intent(getPageContext(), SpotsDetailActivity.class);
                intent.putExtra("title", getPageDataList().get(position).getSpots_name());
                intent.putExtra("spots_id", getPageDataList().get(position).getSpots_id());
                intent.putExtra("posi", position);
                // Code 1000 pairs with the check in onActivityResult.
                startActivityForResult(intent, 1000);
            }
        }
    }

    @Override
    protected int getPageSize() {
        return 30;
    }

    //详情页返回成功后刷新列表
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the OK result and request code 1000 must match; any other result keeps the current
        // rows.
        if (RESULT_OK == resultCode && requestCode == 1000) {
            onRefresh();
        }
    }
}
