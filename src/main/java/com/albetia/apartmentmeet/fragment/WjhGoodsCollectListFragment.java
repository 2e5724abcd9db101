/*
 * Lists the current user's collected goods, 30 per page, parsed from the "result" field of the
 * collect-list response for the user's id and page index. Tapping a data row opens the goods
 * details screen with that goods_id under request code 1000. When that screen returns RESULT_OK
 * with a non-negative "posi" index and is_collect "0", the row at that index is removed locally
 * without a reload. Once the list is empty, the page switches to the no-data state.
 */
package com.albetia.apartmentmeet.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.adapter.WjhMyPublishGoodsListAdapter;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.model.WjhMyPublishGoodsListModel;
import com.albetia.apartmentmeet.ui.vip.BusinessOrderGoodsDetailsActivity;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.frag.HHBaseListViewFragement;
import com.albetia.hhbaseutils.model.HHLoadState;

import java.util.List;

/**
 * 商品收藏列表fragment
 * 
 */
public class WjhGoodsCollectListFragment extends HHBaseListViewFragement<WjhMyPublishGoodsListModel> {
	/**
	 * Kept so onActivityResult can redraw the rows after it removes one.
	 */
	private WjhMyPublishGoodsListAdapter adapter;

	@Override
	protected void loadActivityInfo() {
		// Empties the base class's top bar area so nothing is shown above the list.
		getBaseTopLayout().removeAllViews();
	}

	@Override
	protected int getPageSize() {
		return 30;
	}

	@Override
	protected List<WjhMyPublishGoodsListModel> getListDataInThread(int pageIndex) {
		String userId = UserInfoUtils.getUserId(getPageContext());
		String json = WjhDataManager.getGoodsCollectList(userId, pageIndex);
		return HHModelUtils.getModelList("code", "result", WjhMyPublishGoodsListModel.class, json,
				true);
	}

	@Override
	protected BaseAdapter instanceAdapter(List<WjhMyPublishGoodsListModel> itemList) {
		adapter=new WjhMyPublishGoodsListAdapter(getPageContext(), itemList);
		return adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only taps on data rows pass this check: with one header and three items, positions 1 to
		// 3 map to indexes 0 to 2, while the header (0) or any position after the last item (4)
		// goes to the else branch.
		if (position >= getPageListView().getHeaderViewsCount()
				&& position <= getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount()) {
			int currentPosition = position - getPageListView().getHeaderViewsCount();
			Intent intent = new Intent(getPageContext(), BusinessOrderGoodsDetailsActivity.class);
			intent.putExtra("goods_id", getPageDataList().get(currentPosition).getGoods_id());
			// Request code 1000 is the one onActivityResult checks for.
			startActivityForResult(intent, 1000);
		} else {
			getPageListView().onRefreshComplete();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		getActivity();
		if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
			int intExtra = data.getIntExtra("posi", -1);
			if (intExtra >= 0) {
				String isCollect = data.getStringExtra("is_collect");
				// "0" means the goods is no longer collected, so it no longer belongs in this
				// list.
				if ("0".equals(isCollect)) {
					getPageDataList().remove(intExtra);
					// An empty list switches to NODATA instead of leaving an empty adapter on
					// screen.
					if (getPageDataList().size() > 0) {
						adapter.notifyDataSetChanged();
					}else{
						changeLoadState(HHLoadState.NODATA);
					}
				}
			}	
		}

	}

}
