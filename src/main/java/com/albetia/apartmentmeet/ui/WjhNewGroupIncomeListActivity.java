/*
 * Lists a group's income records page by page, 30 per page, for the group named by the "group_id"
 * intent extra. The base list activity requests each page through getListDataInThread, which
 * parses the "code" and "result" JSON into models that instanceAdapter wraps for display. Tapping
 * a row does nothing.
 */
package com.albetia.apartmentmeet.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.WjhNewGroupIncomeListAdapter;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.model.WjhNewGroupIncomeListModel;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;

import java.util.List;

/**
 * 群收益
 */
public class WjhNewGroupIncomeListActivity extends HHBaseListViewActivity<WjhNewGroupIncomeListModel> {

	@Override
	protected void loadActivityInfo() {
		setPageTitle(R.string.ngil_group_income);
	}

	@Override
	protected List<WjhNewGroupIncomeListModel> getListDataInThread(
			int pageIndex) {
		// A missing "group_id" extra gives null, which is passed on to the request unchanged,
		// together with the page index.
		String incomeList = WjhDataManager.getGroupIncomeList(getIntent()
				.getStringExtra("group_id"), pageIndex);
		return HHModelUtils.getModelList("code", "result",
				WjhNewGroupIncomeListModel.class, incomeList, true);
	}

	@Override
	protected BaseAdapter instanceAdapter(
			List<WjhNewGroupIncomeListModel> list) {
		return new WjhNewGroupIncomeListAdapter(getPageContext(), list);
	}

	@Override
	protected int getPageSize() {
		return 30;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}
}
