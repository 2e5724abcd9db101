/*
 * Shows the user's saved scenic spots as a paged list. The base list fragment fetches each page
 * through getListDataInThread and wraps the rows with instanceAdapter. A row tap opens
 * SpotsDetailActivity for a result, with the row index in "posi". onActivityResult reads that
 * index back and drops the row when the detail screen returns is_collect "0", switching to the
 * no-data state once the list is empty.
 */
package com.albetia.apartmentmeet.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.WjhCollectSpotsListAdapter;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.model.WjhCollectSpotsListModel;
import com.albetia.apartmentmeet.ui.SpotsDetailActivity;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.frag.HHBaseListViewFragement;
import com.albetia.hhbaseutils.model.HHLoadState;

import java.util.List;

/**
 * 我的收藏 -- 景区列表
 *
 */
public class CollectJingQuListFragment extends HHBaseListViewFragement<WjhCollectSpotsListModel> {

	/**
	 * Kept so onActivityResult can redraw the same adapter the list view uses.
	 */
	private WjhCollectSpotsListAdapter adapter;
	
	@Override
	protected void loadActivityInfo() {
		// Clears the base top layout so no bar is shown above the list.
		getBaseTopLayout().removeAllViews();
	}

	@Override
	protected List<WjhCollectSpotsListModel> getListDataInThread(int page) {
		String longitude = UserInfoUtils.getUserInfo(getPageContext(), "lo");
		String latitude = UserInfoUtils.getUserInfo(getPageContext(), "la");
		String userid = UserInfoUtils.getUserId(getPageContext());
		// The page number is sent as a string, and the location comes from the stored "lo" and
		// "la" user info.
		String json = MtjDataManager.getCollectJingQuListData(userid, page+"", longitude, latitude);
		return HHModelUtils.getModelList("code", "result", WjhCollectSpotsListModel.class, json, true);
	}

	@Override
	protected BaseAdapter instanceAdapter(List<WjhCollectSpotsListModel> list) {
		adapter = new WjhCollectSpotsListAdapter(getPageContext(), list);
		return adapter;
	}
	
	@Override
	public void initValues() {
		super.initValues();
		// 10dp converted to pixels serves as both the bottom padding and the divider height, so
		// rows sit apart on background-colored gaps.
		int padding = HHDensityUtils.dip2px(getPageContext(), 10);
		getPageListView().setPadding(0, 0, 0, padding);
		getPageListView().setDivider(new ColorDrawable(getResources().getColor(R.color.background)));
		getPageListView().setDividerHeight(padding);
		getPageListView().setBackgroundColor(getResources().getColor(R.color.background));
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With one header and 5 items, valid positions are 1 to 5; positions 0 and 6 are ignored,
		// and position 3 maps to index 2.
		if(position < getPageListView().getHeaderViewsCount() || position > (getPageDataList().size()-1+getPageListView().getHeaderViewsCount())){
			//点击的不是列表数据项，不处理
			return;
		}
		position = position - getPageListView().getHeaderViewsCount();
		Intent it = new Intent(getPageContext(), SpotsDetailActivity.class);
		it.putExtra("title", getPageDataList().get(position).getSpots_name());
		it.putExtra("spots_id", getPageDataList().get(position).getSpots_id());
		it.putExtra("posi", position);
		// Request code 1000 is the one onActivityResult checks for.
		startActivityForResult(it, 1000);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		int positon;
		String is_collect;
		if(resultCode == getActivity().RESULT_OK && requestCode == 1000){
			positon = data.getIntExtra("posi", -1);
			if(positon >= 0){
				is_collect = data.getStringExtra("is_collect");
				if("0".equals(is_collect)){
					getPageDataList().remove(positon);
					if(getPageDataList().size()>0){
						adapter.notifyDataSetChanged();
					}else {
						changeLoadState(HHLoadState.NODATA);
					}
				}
			}
		}
	}
	@Override
	protected int getPageSize() {
		return 30;
	}
}
