/*
 * Shows the join activity list for one MircoChip detail page. The list base class requests pages
 * through getListDataInThread and hands the rows to the adapter made in instanceAdapter. The
 * fragment needs an arguments Bundle holding an "id" string, which is read again on every page
 * load.
 */
package com.albetia.apartmentmeet.fragment;

import com.albetia.apartmentmeet.adapter.MircoChipDetailsJoinDynamicAdapter;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.model.WjhMircoChipDetailsJoinDynamicListModel;
import com.albetia.apartmentmeet.view.HHBaseListRecyclerViewFragment;
import com.albetia.apartmentmeet.view.HHBaseRecyclerViewAdapter;
import com.albetia.hhbaseutils.HHModelUtils;

import java.util.List;

/**
 * 依赖于id
 * 微筹详情中的参与动态页面
 */
public class MircoChipDetailsJoinDynamicFragment extends HHBaseListRecyclerViewFragment<WjhMircoChipDetailsJoinDynamicListModel> {

	@Override
	protected void loadActivityInfo() {
		// Turns off refresh and clears the base top layout, so no top bar appears above the list.
		setIsRefresh(false);
		getBaseTopLayout().removeAllViews();
	}

	@Override
	protected List<WjhMircoChipDetailsJoinDynamicListModel> getListDataInThread(int pageIndex) {
		// Needs an arguments Bundle: if getArguments() returns null, this call throws. The page
		// index passes straight through to the request.
		String json = WjhDataManager.getMircoChipDetailsJoinDynamic(getArguments().getString("id"), pageIndex);
		return HHModelUtils.getModelList("code", "result", WjhMircoChipDetailsJoinDynamicListModel.class, json, true);
	}

	@Override
	protected HHBaseRecyclerViewAdapter<WjhMircoChipDetailsJoinDynamicListModel> instanceAdapter(List<WjhMircoChipDetailsJoinDynamicListModel> list) {
		return new MircoChipDetailsJoinDynamicAdapter(getPageContext(), list);
	}

	@Override
	protected int setCount() {
		return 0;
	}

	@Override
	protected int setItemDecoration() {
		return 0;
	}

	@Override
	protected int setLayoutManagerType() {
		return 0;
	}

	@Override
	protected int setPageSize() {
		// Thirty rows are requested per page.
		return 30;
	}
}
