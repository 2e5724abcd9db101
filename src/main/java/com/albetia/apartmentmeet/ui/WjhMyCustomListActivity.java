/*
 * Lists the current user's customers page by page, 30 per page, through a base list activity that
 * calls getListDataInThread with a page index and wraps the results with instanceAdapter. Each
 * page is requested by user id and parsed from the "code" and "result" JSON fields into models.
 * Tapping a customer row opens a private chat with that user, titled with their nickname.
 */
package com.albetia.apartmentmeet.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.WjhMyCustomListAdapter;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.model.WjhMyCustomListModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;

import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * 我的客户页面
 */
public class WjhMyCustomListActivity extends HHBaseListViewActivity<WjhMyCustomListModel> {

	@Override
	protected void loadActivityInfo() {
		setPageTitle(R.string.my_custom);
	}

	@Override
	protected List<WjhMyCustomListModel> getListDataInThread(int pageIndex) {
		String myCustomList = WjhDataManager.getMyCustomList(UserInfoUtils
				.getUserId(getPageContext()), pageIndex);
		return HHModelUtils.getModelList("code", "result",
				WjhMyCustomListModel.class, myCustomList, true);
	}

	@Override
	protected BaseAdapter instanceAdapter(List<WjhMyCustomListModel> list) {
		return new WjhMyCustomListAdapter(getPageContext(), list);
	}

	@Override
	public void initValues() {
		super.initValues();
		// A divider height of 0 removes the gaps between rows.
		getPageListView().setDividerHeight(0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row positions include header views, so a tap counts only from the header count up to the
		// header count plus data size minus one; e.g. with 1 header and 5 items, positions 1 to 5
		// map to items 0 to 4.
		if (position >= getPageListView().getHeaderViewsCount()
				&& position <= (getPageDataList().size() - 1 + getPageListView()
						.getHeaderViewsCount())) {
			position = position - getPageListView().getHeaderViewsCount();
			WjhMyCustomListModel model = getPageDataList().get(position);
			String userId = model.getUser_id();
			String title = model.getNick_name();
			CommonUtils.startChat(getPageContext(),
					Conversation.ConversationType.PRIVATE, userId, title);
		} else {
			// Taps outside the data rows only end the list's refresh indicator.
			getPageListView().onRefreshComplete();
		}
	}

	@Override
	protected int getPageSize() {
		return 30;
	}
}
