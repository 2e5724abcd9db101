/*
 * Lists saved refusal-reason templates for the current user, loaded page by page through the
 * HHBaseListViewActivity base class (30 items per page), and returns the chosen template's text to
 * BusinessRefuseOrderActivity. Only a tap on a data row produces a result; taps elsewhere leave
 * the page open.
 */
package com.albetia.apartmentmeet.third.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.third.adapter.BusinessRefuseOrderReasonModuleAdapter;
import com.albetia.apartmentmeet.third.data.ThirdDataManager;
import com.albetia.apartmentmeet.third.model.RefuseReasonModuleModel;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;

import java.util.List;

/**
 * 拒绝订单--拒绝原因选择页
 */
public class BusinessRefuseOrderReasonModuleListActivity extends HHBaseListViewActivity<RefuseReasonModuleModel> {

	@Override
	protected void loadActivityInfo() {
		setPageTitle(R.string.third_refuse_reason);
	}

	@Override
	protected List<RefuseReasonModuleModel> getListDataInThread(int pageIndex) {
		String json = ThirdDataManager.getRefuseReasonList(UserInfoUtils.getUserId(getPageContext()), pageIndex);
		return HHModelUtils.getModelList(RefuseReasonModuleModel.class, json);
	}

	@Override
	protected BaseAdapter instanceAdapter(List<RefuseReasonModuleModel> list) {
		return new BusinessRefuseOrderReasonModuleAdapter(getPageContext(), list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Accepts only positions that map to a data row, skipping header views. For example, with
		// 1 header and 3 items, positions 1 to 3 are accepted and map to list indexes 0 to 2.
		if (position >= getPageListView().getHeaderViewsCount()
				&& position <= getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount()) {
			int posi = position - getPageListView().getHeaderViewsCount();
			Intent intent = new Intent();
			// The text is returned under the "content" key, which BusinessRefuseOrderActivity
			// reads in onActivityResult.
			intent.putExtra("content", getPageDataList().get(posi).getRefuse_reason_content());
			setResult(RESULT_OK, intent);
			finish();
		} else {
			// For a header or footer tap, ends any refresh state the list is showing instead of
			// returning a result.
			getPageListView().onRefreshComplete();
		}
	}

	@Override
	protected int getPageSize() {
		return 30;
	}
}
