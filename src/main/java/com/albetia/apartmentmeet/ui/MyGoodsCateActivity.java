/*
 * Shows the signed-in user's food listings as a paged list, requested with the stored longitude,
 * latitude and user id. Tapping a row acts only in choose mode (is_choose): the dish goes back to
 * the caller, unless its id is already in food_id_str, in which case a toast is shown instead.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.MeiShiListAdapter;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.model.MeiShiModel;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class MyGoodsCateActivity extends HHBaseListViewActivity<MeiShiModel> {

	@Override
	protected void loadActivityInfo() {
		setPageTitle(R.string.cate);
	}

	@Override
	protected List<MeiShiModel> getListDataInThread(int pageIndex) {
		// Location comes from stored user info under the keys lo and la and is sent on as stored.
		String longitude = UserInfoUtils.getUserInfo(getPageContext(), "lo");
		String latitude = UserInfoUtils.getUserInfo(getPageContext(), "la");
		String userid = UserInfoUtils.getUserId(getPageContext());
		return HHModelUtils.getModelList("code", "result",
				MeiShiModel.class,
				MtjDataManager.getMyMeiShiListData(longitude, latitude, userid, "" + pageIndex), true);
	}

	@Override
	protected BaseAdapter instanceAdapter(List<MeiShiModel> list) {
		return new MeiShiListAdapter(getPageContext(), list, 2);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Header and footer taps fall outside this range: with two headers and 3 items, positions
		// 2 to 4 pass and map to indices 0 to 2.
		if (position >= getPageListView().getHeaderViewsCount()
				&& position <= getPageDataList().size() - 1
						+ getPageListView().getHeaderViewsCount()) {
			int pos = position - getPageListView().getHeaderViewsCount();
			// Splitting food_id_str on runs of non-word characters turns "5,9" into 5 and 9, and a
			// dish whose id matches one is refused.
			if (getIntent().getBooleanExtra("is_choose", false)) {
				// 判断菜品是否添加过
				if (!Arrays.asList(getIntent().getStringExtra("food_id_str").split("\\W+")).contains(getPageDataList().get(pos).getCate_id())) {
				Intent intent = new Intent();
				// Cast to Serializable so the model can travel back in the result intent under
				// model.
				intent.putExtra("model", (Serializable) getPageDataList().get(pos));
				setResult(RESULT_OK, intent);
				finish();
				}else{
					HHTipUtils.getInstance().showToast(getPageContext(), R.string.pleased);
				}
			}
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 1000) {
				onRefresh();
			}
		}
	}
	@Override
	protected int getPageSize() {
		// Each page asks for up to 30 rows.
		return 30;
	}

}
