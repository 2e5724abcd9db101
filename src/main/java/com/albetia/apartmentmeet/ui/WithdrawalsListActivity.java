/*
 * Shows the current user's withdrawal records as a paged list. getListDataInThread fetches one
 * page for the stored user id and parses the "code" and "result" fields into WithdrawalsListModel
 * items. instanceAdapter wraps those items in a WithdrawalsListAdapter.
 */
package com.albetia.apartmentmeet.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.WithdrawalsListAdapter;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.WithdrawalsListModel;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;

import java.util.List;

/**
 * 提现记录
 * 
 */
public class WithdrawalsListActivity extends
		HHBaseListViewActivity<WithdrawalsListModel> {

	@Override
	protected void loadActivityInfo() {
		setPageTitle(R.string.withdraw_list);
	}

	@Override
	protected List<WithdrawalsListModel> getListDataInThread(int page) {
		String result = ZsjDataManager.getWithdrawList(
				UserInfoUtils.getUserId(getPageContext()), page);
		return HHModelUtils.getModelList("code", "result",
				WithdrawalsListModel.class, result, true);
	}

	@Override
	protected BaseAdapter instanceAdapter(List<WithdrawalsListModel> list) {
		return new WithdrawalsListAdapter(getPageContext(), list);
	}

	@Override
	protected int getPageSize() {
		// Number of records per page reported to the base list class.
		return 30;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

}
