/*
 * Shows a paged list of micro-videos for the class id passed in the arguments, 30 items per page.
 * The list base class asks for each page through getListDataInThread and wraps the data in an
 * adapter. Tapping a row opens the details screen for that film.
 */
package com.albetia.apartmentmeet.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.adapter.WjhMircoVideoListAdapter;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.model.WjhMircoVideoListModel;
import com.albetia.apartmentmeet.ui.WjhMircoVideoDetailsActivity;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.frag.HHBaseListViewFragement;

import java.util.List;

/**
 * 微视频的二级页面
 * */
public class WjhMircoVideoListFragment  extends HHBaseListViewFragement<WjhMircoVideoListModel>{

	@Override
	protected void loadActivityInfo() {
		getBaseTopLayout().removeAllViews();
		
	}

	@Override
	protected List<WjhMircoVideoListModel> getListDataInThread(int pageIndex) {
		// pageIndex comes from the base class; "classId" must be present in the arguments.
		String responceString = WjhDataManager.getMircoVideoList(getArguments().getString("classId"), pageIndex);
		List<WjhMircoVideoListModel> list = HHModelUtils.getModelList("code", "result", WjhMircoVideoListModel.class, responceString, true);
		return list;
	}

	@Override
	protected BaseAdapter instanceAdapter(List<WjhMircoVideoListModel> list) {
		return new WjhMircoVideoListAdapter(getPageContext(), list);
	}

	@Override
	protected int getPageSize() {
		return 30;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps on header or footer rows are filtered out; with 1 header and 30 items, only
		// positions 1 to 30 are rows, and position 5 maps to data index 4.
		if (position>=getPageListView().getHeaderViewsCount()&&
				position<=getPageDataList().size()-1+getPageListView().getHeaderViewsCount()) {
			int relPosition = position-getPageListView().getHeaderViewsCount();
			Intent intent = new Intent(getPageContext(),WjhMircoVideoDetailsActivity.class);
			intent.putExtra("title",getPageDataList().get(relPosition).getMicro_film_name());
			intent.putExtra("filmId",getPageDataList().get(relPosition).getMicro_film_id());
			startActivity(intent);
		}else {
				getPageListView().onRefreshComplete();
			}
		
	}
}
