/*
 * Lists the current user's collected micro-chip items, 30 per page, parsed from the "result" field
 * of the response for the user's id and page index. Tapping a data row opens the details screen
 * with that item's crowd_founding_id as "crowdId". It uses startActivity, so nothing returns to
 * update the list afterwards.
 */
package com.albetia.apartmentmeet.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.adapter.WjhMircoChipCollectListAdapter;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.model.WjhMicroChipCollectListModel;
import com.albetia.apartmentmeet.ui.WjhMircoChipDetailsActivity;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.frag.HHBaseListViewFragement;

import java.util.List;

/**
 * 微筹收藏列表fragment
 * 
 */
public class WjhMircoChipCollectListFragment extends HHBaseListViewFragement<WjhMicroChipCollectListModel> {


	@Override
	protected void loadActivityInfo() {
		getBaseTopLayout().removeAllViews();
	}

	@Override
	protected int getPageSize() {
		return 30;
	}

	@Override
	protected List<WjhMicroChipCollectListModel> getListDataInThread(int pageIndex) {
		String userId = UserInfoUtils.getUserId(getPageContext());
		String json = WjhDataManager.getMircoChipCollectList(userId, pageIndex);
		return HHModelUtils.getModelList("code", "result",  WjhMicroChipCollectListModel.class, json, true);
	}

	@Override
	protected BaseAdapter instanceAdapter(List<WjhMicroChipCollectListModel> itemList) {
		return new WjhMircoChipCollectListAdapter(getPageContext(), itemList);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The header count offsets the tap position: with one header, position 1 is index 0, while
		// the header itself or a position past the last row falls to the else branch, which only
		// ends any pending refresh.
		if (position >= getPageListView().getHeaderViewsCount()
				&& position <= getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount()) {
			int currentPosition = position - getPageListView().getHeaderViewsCount();
			Intent intent = new Intent(getPageContext(), WjhMircoChipDetailsActivity.class);
			intent.putExtra("crowdId", getPageDataList().get(currentPosition).getCrowd_founding_id());
			startActivity(intent);
		} else {
			getPageListView().onRefreshComplete();
		}

	}

}
