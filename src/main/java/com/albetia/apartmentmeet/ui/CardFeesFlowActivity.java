/*
 * Shows a paged, refreshable list of card fee flow records for the signed-in user. Each page is
 * requested from LydDataManager with the user id, the page index and the "mark" intent extra. The
 * "result" list is parsed out of the JSON reply, and the rows are bound through a
 * CardFeesFlowAdapter. Pages hold 30 rows.
 */
package com.albetia.apartmentmeet.ui;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.CardFeesFlowAdapter;
import com.albetia.apartmentmeet.data.LydDataManager;
import com.albetia.apartmentmeet.model.CardFeesFlowModel;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.ui.HHBaseRefreshListViewActivity;

import java.util.List;

public class CardFeesFlowActivity extends HHBaseRefreshListViewActivity<CardFeesFlowModel> {
    private CardFeesFlowAdapter adapter;

    @Override
    protected void loadActivityInfo() {
        setPageTitle(R.string.card_fees_flow);
    }

    @Override
    protected List<CardFeesFlowModel> getListDataInThread(int pageIndex) {
        String userId = UserInfoUtils.getUserId(getPageContext());
        // The page index is sent as a decimal string, and "mark" is null when the launching intent
        // did not set that extra.
        String requestJson = LydDataManager.getCardFeesFlow(userId, pageIndex + "", getIntent().getStringExtra("mark"));
        return HHModelUtils.getModelList("code", "result", CardFeesFlowModel.class, requestJson, true);
    }

    @Override
    protected BaseAdapter instanceAdapter(List<CardFeesFlowModel> list) {
        // The adapter is kept in a field as well as returned, so later code can reach the same
        // instance the list uses.
        adapter = new CardFeesFlowAdapter(getPageContext(), list);
        return adapter;
    }

    @Override
    public void processHandlerMsg(Message msg) {
        super.processHandlerMsg(msg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected int getPageSize() {
        return 30;
    }


}
