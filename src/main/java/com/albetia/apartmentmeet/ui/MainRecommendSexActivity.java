/*
 * Picker list that builds its rows from a string-array resource chosen by the "type" extra ("sex"
 * or "age") and returns the tapped row's id and name to the caller with RESULT_OK. The base list
 * activity calls getListDataInThread to get the rows and instanceAdapter to show them. Each row's
 * id is its array index as a string, so the first entry has id "0".
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.MainRecommendSexAdapter;
import com.albetia.apartmentmeet.model.MainRecommendFilterModel;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;

import java.util.ArrayList;
import java.util.List;

public class MainRecommendSexActivity extends HHBaseListViewActivity<MainRecommendFilterModel> {

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps on header views are ignored, and so are positions past the last data row. Any other
		// position is shifted by the header count to index the data list: with one header,
		// position 3 maps to item 2.
		if (position < getPageListView().getHeaderViewsCount()) {
			return;
		}
		if (position > getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount()) {
			return;
		}
		int pos = position - getPageListView().getHeaderViewsCount();
		Intent intent = new Intent();
		intent.putExtra("id", getPageDataList().get(pos).getId());
		intent.putExtra("name", getPageDataList().get(pos).getName());
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void loadActivityInfo() {
		setPageTitle(getIntent().getStringExtra("title"));
		// There is nothing to fetch up front, so the page is marked loaded at once and the rows
		// come from getListDataInThread.
		changeLoadState(HHLoadState.SUCCESS);
	}

	@Override
	protected List<MainRecommendFilterModel> getListDataInThread(int pageIndex) {
		if ("sex".equals(getIntent().getStringExtra("type"))) {
			String sexArray[] = getResources().getStringArray(
					R.array.recommend_sex);
			List<MainRecommendFilterModel> list = new ArrayList<MainRecommendFilterModel>();
			for (int i = 0; i < sexArray.length; i++) {
				MainRecommendFilterModel model = new MainRecommendFilterModel();
				model.setId(i + "");
				model.setName(sexArray[i]);
				list.add(model);
			}
			return list;
		} else if ("age".equals(getIntent().getStringExtra("type"))) {
			String ageArray[] = getResources().getStringArray(
					R.array.recommend_age);
			List<MainRecommendFilterModel> list = new ArrayList<MainRecommendFilterModel>();
			for (int i = 0; i < ageArray.length; i++) {
				MainRecommendFilterModel model = new MainRecommendFilterModel();
				model.setId(i + "");
				model.setName(ageArray[i]);
				list.add(model);
			}
			return list;
		}
		// Any other "type", or none, returns null rather than an empty list.
		return null;
	}

	@Override
	protected BaseAdapter instanceAdapter(List<MainRecommendFilterModel> list) {
		return new MainRecommendSexAdapter(getPageContext(), list);
	}

	@Override
	protected int getPageSize() {
		// Page size reported to the base list activity; getListDataInThread returns the whole
		// array whatever pageIndex it is given.
		return 30;
	}
}
