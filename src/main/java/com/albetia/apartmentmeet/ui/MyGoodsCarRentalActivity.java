/*
 * Shows the signed-in user's car rental listings as a paged list that HHBaseListViewActivity loads
 * off the UI thread. Tapping a row does one of two things: in choose mode (is_choose) it returns
 * that car to the caller, unless the car is already listed in car_id_str; otherwise it opens the
 * car's detail screen and reloads the list when that screen returns OK.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.MtjZuCheAdapter;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.model.ZuCheModel;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class MyGoodsCarRentalActivity extends HHBaseListViewActivity<ZuCheModel> {

	@Override
	protected void loadActivityInfo() {
		setPageTitle(R.string.car_rental);
	}

	@Override
	protected List<ZuCheModel> getListDataInThread(int pageIndex) {
		String userid = UserInfoUtils.getUserId(getPageContext());
		// Fetches one page for the stored user id, sending the page index as a string, and builds
		// models from the response's code and result keys.
		return HHModelUtils.getModelList("code", "result",
				ZuCheModel.class,
				MtjDataManager.getMyZuCheListData(userid, "" + pageIndex), true);
	}

	@Override
	protected BaseAdapter instanceAdapter(List<ZuCheModel> list) {
		return new MtjZuCheAdapter(getPageContext(), list, 1);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Skips header and footer rows: with one header and 5 items, only positions 1 to 5 pass,
		// becoming list indices 0 to 4.
		if (position >= getPageListView().getHeaderViewsCount()
				&& position <= getPageDataList().size() - 1
						+ getPageListView().getHeaderViewsCount()) {
			int pos = position - getPageListView().getHeaderViewsCount();
			// Splitting car_id_str on runs of non-word characters turns "3,7" into 3 and 7, and a
			// car whose id is among them is refused with a toast.
			if (getIntent().getBooleanExtra("is_choose", false)) {
				// 判断车是否添加过
				if (!Arrays.asList((getIntent().getStringExtra("car_id_str")).split("\\W+")).contains(getPageDataList().get(pos).getCar_rental_id())) {
				Intent intent = new Intent();
				// Cast to Serializable so the model can ride back in the result intent under
				// model.
				intent.putExtra("model", (Serializable) getPageDataList().get(pos));
				setResult(RESULT_OK, intent);
				finish();
				}else{
					HHTipUtils.getInstance().showToast(getPageContext(), R.string.pleased);
				}
			}else{
				Intent intent1 = new Intent(getPageContext(),MtjZuCheXiangQingActivity.class);
				intent1.putExtra("title", getPageDataList().get(pos).getCar_rental_name());
				intent1.putExtra("type", 2);
				intent1.putExtra("car_rental_id", getPageDataList().get(pos).getCar_rental_id());
				intent1.putExtra("posi", pos);
				// Request code 1000 is what onActivityResult checks before refreshing.
				startActivityForResult(intent1, 1000);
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
		return 30;
	}

}
