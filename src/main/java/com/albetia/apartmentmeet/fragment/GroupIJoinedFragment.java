/*
 * Lists the groups the user joined, fetched page by page with list type "5", and opens a group
 * chat when a row is tapped. It reloads when its tab becomes visible and on every resume after the
 * first, pages at 30 rows, and clears the base top layout.
 */
package com.albetia.apartmentmeet.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.adapter.PublicMsgGroupListAdapter;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.PublicMsgGroupListModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.frag.HHBaseListViewFragement;

import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * 加入的公众号群列表
 */
public class GroupIJoinedFragment extends
		HHBaseListViewFragement<PublicMsgGroupListModel> {
	private PublicMsgGroupListAdapter adapter;
	/**
	 * Skips refreshing on the first resume only; later resumes reload, so the list reflects
	 * changes made while away.
	 */
	private boolean isFirst = true;

	@Override
	public void initValues() {
		super.initValues();
		getPageListView().setDividerHeight(0);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// No refresh happens before the list view exists, since the hint can arrive before view
		// creation.
		if (isVisibleToUser && getPageListView() != null) {
			onRefresh();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!isFirst) {
			onRefresh();
		}
		isFirst = false;
	}

	@Override
	protected void loadActivityInfo() {
		getBaseTopLayout().removeAllViews();
	}

	@Override
	protected List<PublicMsgGroupListModel> getListDataInThread(int pageIndex) {
		// The request matches the created-groups list except for type "5", which is also given to
		// the adapter.
		String json = ZsjDataManager.getPublicMsgGroupList("",
				UserInfoUtils.getUserId(getPageContext()), "5", "0",
				UserInfoUtils.getUserInfo(getPageContext(), "la"),
				UserInfoUtils.getUserInfo(getPageContext(), "lo"), pageIndex);
		return HHModelUtils.getModelList("code", "result",
				PublicMsgGroupListModel.class, json, true);
	}

	@Override
	protected BaseAdapter instanceAdapter(List<PublicMsgGroupListModel> list) {
		adapter = new PublicMsgGroupListAdapter(getPageContext(), list, "5");
		return adapter;
	}

	@Override
	protected int getPageSize() {
		return 30;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The data index is position minus header rows; with 1 header, position 1 is item 0.
		if (position >= getPageListView().getHeaderViewsCount()
				&& position <= getPageDataList().size() - 1
						+ getPageListView().getHeaderViewsCount()) {
			position = position - getPageListView().getHeaderViewsCount();
			// The chat opens as a GROUP conversation keyed by the group id, with the group name as
			// the last argument.
			CommonUtils.startChat(getPageContext(),
					Conversation.ConversationType.GROUP, getPageDataList()
							.get(position).getGroup_id(), getPageDataList()
							.get(position).getGroup_name());
		} else {
			// Taps outside the data rows only finish the pull-to-refresh state.
			getPageListView().onRefreshComplete();
		}
	}
}
