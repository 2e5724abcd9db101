/*
 * Shows a paged list of users for the intent's type and key_id, titled from the "title" extra, and
 * opens a user's profile when a row is tapped. The base list activity fetches each page in
 * getListDataInThread and shows it through WanGuoListAdapter.
 */
package com.albetia.apartmentmeet.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.adapter.WanGuoListAdapter;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.model.WanGuoModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;

import java.util.List;

/**
 * 玩过的人
 */
public class MtjYiWanGuoActivity extends HHBaseListViewActivity<WanGuoModel> {

	@Override
	protected void loadActivityInfo() {
		setPageTitle(getIntent().getStringExtra("title"));
	}

	@Override
	protected List<WanGuoModel> getListDataInThread(int pageIndex) {
		// A missing "type" extra defaults to 1 and is sent as the string "1".
		String type = getIntent().getIntExtra("type", 1) +"";
		String key_id = getIntent().getStringExtra("key_id");
		String dataJsonStr = MtjDataManager.getWanGuoListData(type, key_id,
				pageIndex + "");
		return HHModelUtils.getModelList("code", "result", WanGuoModel.class,
				dataJsonStr, true);
	}

	@Override
	protected BaseAdapter instanceAdapter(List<WanGuoModel> list) {
		return new WanGuoListAdapter(getPageContext(), list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only data rows pass this check; the position minus the header count gives the list
		// index, so position 3 with one header selects index 2.
		if (position >= getPageListView().getHeaderViewsCount()
				&& position <= getPageDataList().size() - 1
						+ getPageListView().getHeaderViewsCount()) {
			int pos = position - getPageListView().getHeaderViewsCount();
			// Opens the profile with the row's user id and nickname, plus fixed "0" and false
			// arguments.
			CommonUtils.startFriendInfo(getPageContext(), getPageDataList()
					.get(pos).getUser_id(), getPageDataList().get(pos)
					.getNick_name(), "0", false);
		}
	}

	@Override
	protected int getPageSize() {
		return 30;
	}
}
