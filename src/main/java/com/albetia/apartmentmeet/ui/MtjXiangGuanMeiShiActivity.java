/*
 * Shows a paged list of MeiShiModel entries, 30 per page, fetched for the intent's route_id and
 * the location stored under the "lo" and "la" user-info keys. The base list activity drives
 * loading through getListDataInThread and renders rows with MeiShiListAdapter. Item clicks only
 * work out the data index.
 */
package com.albetia.apartmentmeet.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.MeiShiListAdapter;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.model.MeiShiModel;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;

import java.util.List;

public class MtjXiangGuanMeiShiActivity extends HHBaseListViewActivity<MeiShiModel> {

	@Override
	protected void loadActivityInfo() {
		setPageTitle(R.string.xiangguan_meishi);
	}

	@Override
	protected List<MeiShiModel> getListDataInThread(int pageIndex) {
		String longitude = UserInfoUtils.getUserInfo(getPageContext(), "lo");
		String latitude = UserInfoUtils.getUserInfo(getPageContext(), "la");
		String route_id = getIntent().getStringExtra("route_id");
		// Unlike the house list request, this request sends no user id.
		String dataJsonStr = MtjDataManager.getMeiShiData(longitude, latitude, route_id, pageIndex + "");
		return HHModelUtils.getModelList("code", "result", MeiShiModel.class, dataJsonStr, true);
	}

	@Override
	protected BaseAdapter instanceAdapter(List<MeiShiModel> list) {
		return new MeiShiListAdapter(getPageContext(), list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Header rows are excluded by subtracting the header count, so with one header, position 1
		// maps to index 0.
		if (position >= getPageListView().getHeaderViewsCount()
				&& position <= getPageDataList().size() - 1
						+ getPageListView().getHeaderViewsCount()) {
			int pos = position - getPageListView().getHeaderViewsCount();

		}
	}

	@Override
	protected int getPageSize() {
		return 30;
	}
}
