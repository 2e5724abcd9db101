/*
 * Shows the current user's card charge records as a paged, refreshable list. Paging and refresh
 * come from the base class. The base class calls `getListDataInThread` with a page index, and this
 * class fetches that page from the server and parses it into models. It also supplies a page size
 * of 30 and an adapter for the rows. Tapping a row does nothing.
 */
package com.albetia.apartmentmeet.ui;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.CardChargeRecordListAdapter;
import com.albetia.apartmentmeet.data.LydDataManager;
import com.albetia.apartmentmeet.model.CardChargeRecordListModel;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.ui.HHBaseRefreshListViewActivity;

import java.util.List;

/**
 * 卡充值记录列表
 */
public class CardChargeRecordListActivity extends HHBaseRefreshListViewActivity<CardChargeRecordListModel> {
    private CardChargeRecordListAdapter adapter;

    @Override
    protected void loadActivityInfo() {
        setPageTitle(R.string.card_charge_account);
    }

    @Override
    protected List<CardChargeRecordListModel> getListDataInThread(int pageIndex) {
        // The user id is read again for each page request, and the page index is sent as a decimal
        // string.
        String user_id = UserInfoUtils.getUserId(getPageContext());
        String resultJson = LydDataManager.getCardChargeRecord(user_id, pageIndex + "");
        // The models are parsed from the `result` field of the response JSON, with `code` passed
        // as the status key.
        return HHModelUtils.getModelList("code", "result", CardChargeRecordListModel.class, resultJson, true);
    }

    @Override
    protected BaseAdapter instanceAdapter(List<CardChargeRecordListModel> list) {
        // The adapter is kept in a field as well as returned to the base class.
        adapter = new CardChargeRecordListAdapter(getPageContext(),list);
        return adapter;
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // All messages, including paging results, are left to the base class.
        super.processHandlerMsg(msg);

    }

    @Override
    protected int getPageSize() {
        // 30 rows per page are requested from the base class.
        return 30;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
