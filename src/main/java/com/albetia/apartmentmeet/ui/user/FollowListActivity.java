/*
 * Shows the users the current user follows and lets them unfollow. getListDataInThread loads the
 * whole relation list with relation type "2" and the stored "la" and "lo" values. FansListAdapter
 * in mode 2 passes row button taps to onAdapterClick, which calls unFollow. unFollow sends
 * addmsguserrelation with "0" on a worker thread and posts MSG_CODE_REMOVE_FOLLOW on code 100,
 * after which processHandlerMsg reloads the list and toasts the hint. Row taps open
 * PersonalIndexActivity for request 1, and coming back with RESULT_OK reloads the list.
 */
package com.albetia.apartmentmeet.ui.user;

import android.content.Intent;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.user.FansListAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.FriendsListModel;
import com.albetia.apartmentmeet.ui.personal.PersonalIndexActivity;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseRefreshListViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：关注列表
 */
public class FollowListActivity extends HHBaseRefreshListViewActivity<FriendsListModel> implements AdapterClickListener {
	/**
	 * The what value for a successful unfollow; arg1 holds the position and obj the hint text.
	 */
	private static final int MSG_CODE_REMOVE_FOLLOW = 0;
	private static final int MSG_CODE_REFRESH_LIST = 1;

	@Override
	protected void loadActivityInfo() {
		setPageTitle(R.string.guan_zhu);
	}

	@Override
	protected int getPageSize() {
		// The relation list comes whole, not in pages, so no next page is loaded.
		return 0;
	}

	@Override
	public void onAdapterClick(int position, View v) {
		unFollow(position);
	}

	@Override
	protected List<FriendsListModel> getListDataInThread(int pageIndex) {
		String userId = UserInfoUtils.getUserId(getApplicationContext());
		String json = TongXunLuShuJuGuanLi.getmsguserrelation(userId, "", "2", "0",
				UserInfoUtils.getUserInfo(getPageContext(), "la"), UserInfoUtils.getUserInfo(getPageContext(), "lo"));
		int responseCode = JsonParse.getResponceCode(json);
		// Code 100 yields the parsed rows if there are any, and 101 yields an empty list. Every
		// other outcome, including 100 with nothing parsed, yields null.
		if (responseCode == 100) {
			List<FriendsListModel> modelList = HHModelUtils.getModelList("code", "result", FriendsListModel.class, json, true);
			if (modelList != null && modelList.size() > 0) {
				return modelList;
			}
		} else if (101 == responseCode) {
			return new ArrayList<>();
		}
		return null;
	}

	@Override
	protected BaseAdapter instanceAdapter(List<FriendsListModel> list) {
		return new FansListAdapter(getPageContext(), list, this, 2);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getPageContext(), PersonalIndexActivity.class);
		// Subtracts one because the list view counts one row ahead of the data list.
		intent.putExtra("puser_id", getPageDataList().get(position - 1).getUser_id());
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
				case 1:
					onRefresh();
					break;
			}
		}
	}

	/**
	 * 取消关注
	 *
	 * @param position 用户位置
	 */
	private void unFollow(final int position) {
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.waiting);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The adapter position is a direct index into the data list here. The request
				// sends "0" with an empty last argument.
				String json = TongXunLuShuJuGuanLi.addmsguserrelation(
						UserInfoUtils.getUserId(getPageContext()),
						getPageDataList().get(position).getUser_id(), "0", "");
				int responceCode = JsonParse.getResponceCode(json);
				if (responceCode == 100) {
					HandlerUtils.sendHandlerMessage(getHandler(), MSG_CODE_REMOVE_FOLLOW, position,
							JsonParse.getHintMsg(json));
				} else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, JsonParse.getHintMsg(json));
				}
			}
		}).start();
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// super runs first; the progress dialog is then closed for every message, whatever its
		// source.
		super.processHandlerMsg(msg);
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
			case MSG_CODE_REMOVE_FOLLOW:
				// A full reload drops the row instead of it being removed locally.
				onRefresh();
				HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
				break;
			case 100:
				if (-1 == msg.arg1) {
					HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
				} else {
					HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
				}
				break;
		}
	}
}
