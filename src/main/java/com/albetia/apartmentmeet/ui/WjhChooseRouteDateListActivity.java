/*
 * Lists the trip dates of one route, page by page, and hands the tapped date back to the screen
 * that opened it. The base list activity asks getListDataInThread for each page, wraps the models
 * in the date adapter, and sends taps to onItemClick. onItemClick puts the chosen trip time and
 * trip id into the result intent and closes the page.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.WjhChooseRouteDateListAdapter;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.model.WjhChooseRouteDateListModel;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;

import java.util.List;

public class WjhChooseRouteDateListActivity extends HHBaseListViewActivity<WjhChooseRouteDateListModel>
{

	@Override
	protected void loadActivityInfo() {
		setPageTitle(R.string.choose_route_date);
	}

	@Override
	protected List<WjhChooseRouteDateListModel> getListDataInThread(int pageIndex) {
		Intent intent = getIntent();
		// The route id comes from the "route_id" extra of the launching intent.
		String rotId = intent.getStringExtra("route_id");
		String requestXML = WjhDataManager.getRouteDateList(rotId,pageIndex);
		String listNode = "result";
		// Reads the models under the "result" node of the response, with "code" as the status key.
		return HHModelUtils.getModelList("code", listNode, WjhChooseRouteDateListModel.class, requestXML, true);
	}

	@Override
	protected BaseAdapter instanceAdapter(List<WjhChooseRouteDateListModel> list) {
		return new WjhChooseRouteDateListAdapter(getPageContext(),list);
	}

	@Override
	protected int getPageSize() {
		return 30;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions count the list header rows too. With one header and 3 items, only positions 1
		// to 3 are data, and p = position - 1 gives indices 0 to 2. A tap on any other row only
		// ends the refresh.
		if (position >= getPageListView().getHeaderViewsCount() && position <= (getPageDataList().size()-1+getPageListView().getHeaderViewsCount())) 
		{
			int p  = position - getPageListView().getHeaderViewsCount();
			Intent intent = new Intent();
			intent.putExtra("date", getPageDataList().get(p).getTrip_time());
			intent.putExtra("id", getPageDataList().get(p).getRoute_trip_id());
			setResult(RESULT_OK,intent);
			finish();
		}else
		{
			getPageListView().onRefreshComplete();
		}
	}
}
