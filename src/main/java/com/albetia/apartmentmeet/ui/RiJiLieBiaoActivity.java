/*
 * Shows a keyword search over diary entries in one group as a paged list, styles the list once,
 * and opens an entry's detail screen when a row is tapped. The screen overrides hooks of a generic
 * paged list activity. For each page, getListDataInThread queries the server and stores the
 * response code and message in inherited fields. instanceAdapter then wraps the returned models in
 * a MeiWenAdapter, and onItemClick maps the tapped row back to a model in the loaded data.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.MeiWenAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.model.MeiWenModel;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;

import java.util.List;

public class RiJiLieBiaoActivity extends BaseListViewActivity<MeiWenModel>
{
	private String keyWords;
	private String group_id;
	private String userid;

	@Override
	protected void loadActivityInfo()
	{
		keyWords = getIntent().getStringExtra("keyWords");
		group_id = getIntent().getStringExtra("group_id");
		setPageTitle(R.string.sou_suo);
		userid=UserInfoUtils.getUserId(getPageContext());
		// Requests the one-time list styling in addListViewHeader, which clears this flag again.
		addHeader = true;
	}

	@Override
	protected void addListViewHeader()
	{
		addHeader = false;
		getListView().setBackgroundColor(ContextCompat.getColor(getPageContext(), R.color.white));
		getListView().setDivider(new ColorDrawable(ContextCompat.getColor(getPageContext(), R.color.background)));
	}

	@Override
	protected int getPageSize()
	{
		return 30;
	}

	@Override
	protected List<MeiWenModel> getListDataInThread(int page)
	{
		// The page number is sent as a string, alongside the current user and the group and
		// keywords taken from the launching intent.
		String result = TongXunLuShuJuGuanLi.diarylistsecond(page + "", userid, "0",
				"3", "0", "0", group_id, keyWords);
		code = JsonParse.getResponceCode(result);
		// The message is read only when a response code could be parsed.
		if (code != -1)
		{
			message = JsonParse.getParamInfo(result, "message");
		}
		// Only code 100 yields models; any other code returns null and leaves code and message set
		// for the base screen.
		if (code == 100)
		{
			List<MeiWenModel> dataList = HHModelUtils.getModelList("code", "result", MeiWenModel.class, result, true);
			return dataList;
		}
		return null;

	}

	@Override
	protected BaseAdapter instanceAdapter(List<MeiWenModel> list)
	{
		return new MeiWenAdapter(getPageContext(), list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Accepts only rows that map to loaded data, e.g. with 1 header and 3 items, positions 1
		// to 3 become indexes 0 to 2; other taps just end the refresh indicator.
		if (position >= getListView().getHeaderViewsCount() && position <= getPageDataList().size() - 1 + getListView().getHeaderViewsCount())
		{
			position = position - getListView().getHeaderViewsCount();// 获得所点击列表的所在位置
			MeiWenModel model = getPageDataList().get(position);
			Intent intent = new Intent(getPageContext(), RiJiXiangQingActivity.class);
			intent.putExtra("see_user_id", UserInfoUtils.getUserId(getPageContext()));
			intent.putExtra("id", model.getDiary_id());
			intent.putExtra("group_id", group_id);
			startActivity(intent);// 启动该意图
		}
		else
		{
			getListView().onRefreshComplete();
		}
	}
}
