/*
 * Shows the project activity list for one MircoChip detail page, mirroring the join list but
 * calling a different WjhDataManager method and adapter. The list base class asks for each page
 * through getListDataInThread and turns the results into rows with the adapter from
 * instanceAdapter. The "id" string in the arguments Bundle selects the project.
 */
package com.albetia.apartmentmeet.fragment;

import com.albetia.apartmentmeet.adapter.MircoChipDetailsProjectDynamicAdapter;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.model.WjhMircoChipDetailsProjectDynamicListModel;
import com.albetia.apartmentmeet.view.HHBaseListRecyclerViewFragment;
import com.albetia.apartmentmeet.view.HHBaseRecyclerViewAdapter;
import com.albetia.hhbaseutils.HHModelUtils;

import java.util.List;

/**
 * 依赖于id
 * 微筹详情中的项目动态页面
 */
public class MircoChipDetailsProjectDynamicFragment extends HHBaseListRecyclerViewFragment<WjhMircoChipDetailsProjectDynamicListModel> {

	@Override
	protected void loadActivityInfo() {
		// Refresh is disabled, and the base top layout is emptied so the list shows without its
		// own top bar.
		setIsRefresh(false);
		getBaseTopLayout().removeAllViews();
	}

	@Override
	protected List<WjhMircoChipDetailsProjectDynamicListModel> getListDataInThread(int pageIndex) {
		// Reads "id" from the arguments on each page load; a fragment created without arguments
		// fails here. The parsed list comes from the "result" field.
		String json = WjhDataManager.getMircoChipDetailsProjectDynamic(getArguments().getString("id"), pageIndex);
		return HHModelUtils.getModelList("code", "result", WjhMircoChipDetailsProjectDynamicListModel.class, json, true);
	}

	@Override
	protected HHBaseRecyclerViewAdapter<WjhMircoChipDetailsProjectDynamicListModel> instanceAdapter(List<WjhMircoChipDetailsProjectDynamicListModel> list) {
		return new MircoChipDetailsProjectDynamicAdapter(getPageContext(), list);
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
		// Page size of thirty rows per request.
		return 30;
	}

}
