/*
 * Shows the user's collected MeiShiModel entries as a paged list. The base list fragment calls
 * getListDataInThread for each page, builds the adapter from the result through instanceAdapter,
 * and pages at 30 rows. When a result with request code 1000 comes back, the row it names is
 * dropped from the shared page data list, or the no-data state is shown when none are left.
 */
package com.albetia.apartmentmeet.fragment;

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
import com.albetia.hhbaseutils.frag.HHBaseListViewFragement;
import com.albetia.hhbaseutils.model.HHLoadState;

import java.util.List;

public class CollectMeishiListFragment extends HHBaseListViewFragement<MeiShiModel> {
	private MeiShiListAdapter meishiListAdapter;

	@Override
	protected void loadActivityInfo() {
		// Clears the base class's top layout, so this list shows no top bar of its own.
		getBaseTopLayout().removeAllViews();
	}

	@Override
	protected List<MeiShiModel> getListDataInThread(int pageIndex) {
		// Location and user id are read from stored user info on each page request. The page index
		// is sent as a decimal string, so page 2 becomes "2".
		String lo = UserInfoUtils.getUserInfo(getPageContext(), "lo");
		String la = UserInfoUtils.getUserInfo(getPageContext(), "la");
		String user_id = UserInfoUtils.getUserId(getPageContext());
		String json = MtjDataManager.getCollectMeiShiListData(lo, la, user_id,
				pageIndex + "");
		// The reply is parsed with "code" and "result" as the JSON keys.
		return HHModelUtils.getModelList("code", "result", MeiShiModel.class,
				json, true);
	}

	@Override
	protected BaseAdapter instanceAdapter(List<MeiShiModel> list) {
		// The adapter is kept in a field so onActivityResult can notify it after removing a row.
		meishiListAdapter = new MeiShiListAdapter(getPageContext(), list, 2);
		return meishiListAdapter;
	}

	@Override
	public void initValues() {
		super.initValues();
		getPageListView().setBackgroundColor(
				getResources().getColor(R.color.background));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// List positions count header rows first. A position is a data row only from the header
		// count up to size - 1 + header count; with 1 header and 5 items, positions 1 to 5 map to
		// indices 0 to 4.
		if (position >= getPageListView().getHeaderViewsCount()
				&& position <= getPageDataList().size() - 1
				+ getPageListView().getHeaderViewsCount()) {
			position = position - getPageListView().getHeaderViewsCount();
		}
	}

	@Override
	protected int getPageSize() {
		return 30;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (getActivity().RESULT_OK != resultCode) {
			return;
		}
		if (1000 == requestCode) {
			// A missing "posi" extra yields -1 and ends here, so remove never gets a negative
			// index.
			int posi = data.getIntExtra("posi", -1);
			if (posi < 0) {
				return;
			}
			String is_collect = data.getStringExtra("is_collect");
			// Only a returned is_collect of exactly "0" removes the row; null or any other value
			// keeps it.
			if (!"0".equals(is_collect)) {
				return;
			}
			getPageDataList().remove(posi);
			// Removing the last row switches to the no-data state instead of redrawing an empty
			// list.
			if (getPageDataList().size() > 0) {
				meishiListAdapter.notifyDataSetChanged();
			} else {
				changeLoadState(HHLoadState.NODATA);
			}
		}
	}

}
