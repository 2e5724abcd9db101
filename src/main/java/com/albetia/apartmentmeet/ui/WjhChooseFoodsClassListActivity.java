/*
 * Shows the current user's food menu classes through the base list activity and returns the tapped
 * class's id and name as the result.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.WjhChooseFoodsClassListAdapter;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.model.WjhFoodClassListModel;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;

import java.util.List;

/**
 * 菜品推荐有关部分------分类列表页面
 */
public class WjhChooseFoodsClassListActivity extends HHBaseListViewActivity<WjhFoodClassListModel> {

	@Override
	protected void loadActivityInfo() {
		setPageTitle(R.string.cfcl_choose_class);
	}

	@Override
	protected List<WjhFoodClassListModel> getListDataInThread(int pageIndex) {
		// The request takes only the user id, so the same class list comes back whatever pageIndex
		// is.
		String result = WjhDataManager.getFoodsClass(UserInfoUtils.getUserId(getPageContext()));
		return HHModelUtils.getModelList("code", "result", WjhFoodClassListModel.class,
				result, true);
	}

	@Override
	protected BaseAdapter instanceAdapter(List<WjhFoodClassListModel> pageList) {
		return new WjhChooseFoodsClassListAdapter(getPageContext(), pageList);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// ListView positions include header rows; with one header, position 3 maps to data index
		// 2.
		int section = position - getPageListView().getHeaderViewsCount();
		// Rejects header and footer taps; with one header and five items, only positions 1 to 5
		// reach the data.
		if (position < getPageListView().getHeaderViewsCount() || position > getPageDataList().size()-1+getPageListView().getHeaderViewsCount()) {
			//如果点击的是刷新的头布局或者尾布局（尾布局存在时），直接返回，不做任何操作
			getPageListView().onRefreshComplete();
			return;
		}
		WjhFoodClassListModel fcModel = getPageDataList().get(section);
		//返回选中分类的id和名称
		Intent intent = new Intent();
		intent.putExtra("id", fcModel.getFood_menu_class_id());
		intent.putExtra("name", fcModel.getFood_menu_class_name());
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected int getPageSize() {
		// Each page holds up to 30 rows.
		return 30;
	}

}
