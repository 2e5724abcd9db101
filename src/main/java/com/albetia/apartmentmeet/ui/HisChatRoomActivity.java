/*
 * Lists, thirty per page, the chat groups of the user whose id arrives in the "userid" intent
 * extra. It supplies the page loader, the adapter and the item clicks for the list that
 * BaseListViewActivity manages. Tapping a row opens that group's info page only when its is_aduit
 * value is "3".
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.PublicMsgGroupListAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.PublicMsgGroupListModel;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;

import java.util.List;

public class HisChatRoomActivity extends BaseListViewActivity<PublicMsgGroupListModel>{
	private String userid;
	private PublicMsgGroupListAdapter adapter;

	@Override
	protected void loadActivityInfo() {
		Intent intent = getIntent();
		userid = intent.getStringExtra("userid");
		setPageTitle(R.string.ta_de_liao_tian_shi);
	}

	@Override
	protected void addListViewHeader() {

	}

	@Override
	protected List<PublicMsgGroupListModel> getListDataInThread(int pageIndex) {
		// The values stored under the keys "la" and "lo" are passed as the token and latitude
		// arguments of the request.
		String token = UserInfoUtils.getUserInfo(getPageContext(),"la");
		String latitude =  UserInfoUtils.getUserInfo(getPageContext(),"lo");
		String pwdJson = ZsjDataManager.getPublicMsgGroupList("", userid, "7", "0", token, latitude, pageIndex);
		// code and message are fields of the base list page; message is read only when the code is
		// not -1.
		code = JsonParse.getResponceCode(pwdJson);
		if (code != -1) {
			message = JsonParse.getParamInfo(pwdJson, "message");
		}
		// Only code 100 yields rows, parsed from "result"; every other code returns null.
		switch (code) {
			case 100:
				return HHModelUtils.getModelList("code", "result", PublicMsgGroupListModel.class, pwdJson, true);
		}
		return null;
	}

	@Override
	protected BaseAdapter instanceAdapter(List<PublicMsgGroupListModel> pageDataList) {
		adapter = new PublicMsgGroupListAdapter(getPageContext(), pageDataList,"7");
		return adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		int headerViewsCount = getListView().getHeaderViewsCount();
		// Clicks on header rows or past the data are rejected. Example: with one header and 30
		// rows, only i from 1 to 30 pass.
		if (i < headerViewsCount || i > getPageDataList().size() - 1 + headerViewsCount) {
			getListView().onRefreshComplete();
			return;
		}
		int position = i - headerViewsCount;
		String is_aduit = getPageDataList().get(position).getIs_aduit();
		// Rows whose is_aduit is anything other than "3" do nothing on tap.
		if("3".equals(is_aduit)){
			// 查看群信息
			Intent intent = new Intent(getPageContext(), WjhNewGroupInfoActivity.class);
			intent.putExtra("group_id",getPageDataList().get(position).getGroup_id());
			startActivity(intent);
		}
	}

	@Override
	protected int getPageSize() {
		return 30;
	}

}
