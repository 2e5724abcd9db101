/*
 * Shows the user's collected goods as a paged list of 30 items per page. Tapping an item opens its
 * detail page with request code 1000 and saves the item's index in posi. When the detail page
 * returns RESULT_OK with is_collect "0", that item is removed, and an empty list switches the page
 * to NODATA.
 */
package com.albetia.apartmentmeet.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.WjhMyPublishGoodsListAdapter;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.model.WjhMyPublishGoodsListModel;
import com.albetia.apartmentmeet.ui.personal.FourGoodsDetailActivity;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseRefreshListViewActivity;

import java.util.List;

public class WjhGoodsCollectListActivity extends HHBaseRefreshListViewActivity<WjhMyPublishGoodsListModel> {

	private WjhMyPublishGoodsListAdapter adapter;
	/**
	 * Index in the data list of the last item opened; -1 until an item is tapped.
	 */
	private int	 posi = -1;

	@Override
	protected void loadActivityInfo() {
		setPageTitle(R.string.goods_collection);
	}

	@Override
	protected List<WjhMyPublishGoodsListModel> getListDataInThread(int pageIndex) {
		String json = WjhDataManager.getGoodsCollectList(UserInfoUtils.getUserId(getPageContext()), pageIndex);
		return HHModelUtils.getModelList(WjhMyPublishGoodsListModel.class, json);
	}

	@Override
	protected BaseAdapter instanceAdapter(List<WjhMyPublishGoodsListModel> list) {
		adapter = new WjhMyPublishGoodsListAdapter(getPageContext(), list);
		return adapter;
	}

	@Override
	protected int getPageSize() {
		return 30;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// ListView positions include header rows. With 1 header and 5 items, positions 1 to 5 are
		// items, while 0 and 6 only end the refresh and return.
		if (position < getPageListView().getHeaderViewsCount()
				|| position > getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount()) {
			getPageListView().onRefreshComplete();
			return;
		}
		// Turns the ListView position into a data-list index by subtracting the header count.
		posi=position - getPageListView().getHeaderViewsCount();
		Intent intent = new Intent(getPageContext(), FourGoodsDetailActivity.class);
		intent.putExtra("goods_id", getPageDataList().get(posi).getGoods_id());
		startActivityForResult(intent, 1000);
	}

	/**
	 * 商品详情改变商品是否收藏调用
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {// 判断resultCode应用于data对象的提供者
			// posi >= 0 means an item was opened from this list.
			if (requestCode == 1000&&posi>=0) {
				if ("0".equals(data.getStringExtra("is_collect"))) {//未被收藏触发删除,如果被收藏
					//则不触发
					getPageDataList().remove(posi);
					// Once the last item is gone, the page shows NODATA instead of refreshing an
					// empty adapter.
					if (getPageDataList().size()>0){
						adapter.notifyDataSetChanged();
					}else {
						changeLoadState(HHLoadState.NODATA);
					}
				}
			}
		}
	}
}
