/*
 * Lists banks from the server, 30 per page, through the base list activity. Tapping a bank returns
 * its id and name as RESULT_OK extras and closes the screen, which is how BankAddActivity gets the
 * bank name.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.MyCommodityClassListAdapter;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.BankListModel;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;

import java.util.List;

public class BankListActivity extends HHBaseListViewActivity<BankListModel> {

    @Override
    protected void loadActivityInfo() {
        setPageTitle(R.string.add_bank_card);
    }

    @Override
    protected List<BankListModel> getListDataInThread(int pageIndex) {
        String result = ZsjDataManager.getBankList(pageIndex);
        // Parses the "result" array of the response, using its "code" field.
        return HHModelUtils.getModelList("code", "result", BankListModel.class, result, true);
    }

    @Override
    protected BaseAdapter instanceAdapter(List<BankListModel> list) {
        return new MyCommodityClassListAdapter(getPageContext(), list);
    }

    @Override
    public void initValues() {
        super.initValues();
        // Rows are drawn with no divider.
        getPageListView().setDividerHeight(0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks on headers or past the last bank are ignored: with no header and 5 banks,
        // position 5 returns here.
        if (position < getPageListView().getHeaderViewsCount()) {
            return;
        }
        if (position > (getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount())) {
            return;
        }
        int checkPosition = position - getPageListView().getHeaderViewsCount();

        Intent intent = new Intent();
        // BankAddActivity reads only bank_name from these extras.
        intent.putExtra("bank_id",getPageDataList().get(checkPosition).getBank_id());
        intent.putExtra("bank_name",getPageDataList().get(checkPosition).getBank_name());
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    protected int getPageSize() {
        return 30;
    }
}
