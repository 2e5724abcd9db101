/*
 * Shows a paged list of card fee flow records for the current user on the cash register bill page.
 * For each page, the base list activity calls getListDataInThread, which requests and parses one
 * page, and instanceAdapter wraps the rows in a CardFeesFlowAdapter.
 */
package com.albetia.apartmentmeet.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.CardFeesFlowAdapter;
import com.albetia.apartmentmeet.data.LydDataManager;
import com.albetia.apartmentmeet.model.CardFeesFlowModel;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;

import java.util.List;

/**
 * <p>
 * 收银台 账单列表
 */

public class CollectBillActivity extends HHBaseListViewActivity<CardFeesFlowModel> {
    @Override
    protected void loadActivityInfo() {
        setPageTitle(R.string.collect_bill);
    }

    @Override
    protected List<CardFeesFlowModel> getListDataInThread(int pageIndex) {
        String userId = UserInfoUtils.getUserId(getPageContext());
        // The base class's page index is sent as a string in the devindex parameter.
        String devindex = pageIndex + "";
        // "3" is the ledger kind; the page size is set in getCardFeesFlow.
        String mark = "3";
        String result = LydDataManager.getCardFeesFlow(userId, devindex, mark);

        // Parses the list from the response's "code" and "result" fields into CardFeesFlowModel
        // rows.
        return HHModelUtils.getModelList("code", "result", CardFeesFlowModel.class, result, true);
    }

    @Override
    protected BaseAdapter instanceAdapter(List<CardFeesFlowModel> list) {
        // The 3 passed to the adapter matches the mark "3" sent with the request.
        return new CardFeesFlowAdapter(getPageContext(), list, 3);
    }

    @Override
    protected int getPageSize() {
        // Rows per page for the base list class; getListDataInThread does not pass this value to
        // the request.
        return 30;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
