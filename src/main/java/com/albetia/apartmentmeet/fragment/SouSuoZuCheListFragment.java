/*
 * Shows a paginated search result of car-rental entries, 30 per page, and lets the user collect or
 * uncollect each one. The base list fragment calls getListDataInThread for each page, using the
 * stored location and the class_id, key and city_id arguments. instanceAdapter wires the adapter's
 * click to collectOrDiscollect, whose worker thread posts the outcome to processHandlerMsg. Both
 * paths share posi: the click stores the row, and the handler later flips is_collect on whatever
 * row posi then holds. Row taps open a detail screen, and its result writes the returned collect
 * state back into the list.
 */
package com.albetia.apartmentmeet.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.MtjZuCheAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.ZuCheIndexModel;
import com.albetia.apartmentmeet.model.ZuCheModel;
import com.albetia.apartmentmeet.ui.MtjZuCheXiangQingActivity;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.frag.HHBaseListViewFragement;

import java.util.List;

/**
 * @类描述：搜索租车列表
 */
public class SouSuoZuCheListFragment extends HHBaseListViewFragement<ZuCheModel> {
	
	/**
	 * Handler what code for a finished collect request; arg1 then carries the request type, 1 to
	 * collect or 2 to uncollect.
	 */
	private static final int COLLECT_OR_DISCOLLECT = 2;
	private String city_id;
	
	/**
	 * Last parsed page response, replaced on every page load.
	 */
	private ZuCheIndexModel model;
	private MtjZuCheAdapter zuCheAdapter;
	/**
	 * Row index of the last adapter click, read again when the collect reply arrives.
	 */
	private int posi=0;
	@Override
	protected void loadActivityInfo() {

		// city_id is read once here and reused by every page request; clearing the base top layout
		// leaves the list without its views.
		Bundle arguments = getArguments();
		city_id = arguments.getString("city_id");
		getBaseTopLayout().removeAllViews();
	}
	//返回要在Adapter中显示的数据
	@Override
	protected List<ZuCheModel> getListDataInThread(int pageIndex) {
		// Runs off the main thread. Location comes from stored user info under "lo" and "la", and
		// pageIndex is sent as text, so 2 becomes "2". A null parse result yields null rather than
		// an empty list.
		String longitude = UserInfoUtils.getUserInfo(getPageContext(), "lo");
		String latitude = UserInfoUtils.getUserInfo(getPageContext(), "la");
		String classId = getArguments().getString("class_id");
		String key = getArguments().getString("key");
		String city_id = this.city_id;
		
		
		model=HHModelUtils.getModel("code", "result",ZuCheIndexModel.class,
				MtjDataManager.getZuCheListData(longitude,latitude,classId,
						key, city_id, pageIndex+"", UserInfoUtils.getUserId(getPageContext()), "0"),true);
		
				if(model==null){
					return null;
				}
				else{
					return model.getRental_list();
				}
			}

	//lv设置adapter;
	@Override
	protected BaseAdapter instanceAdapter(List<ZuCheModel> list) {
		 zuCheAdapter = new MtjZuCheAdapter(getPageContext(),list);
		 zuCheAdapter.setAdapterClick(new AdapterClickListener() {
			
			@Override
			public void onAdapterClick(int position, View view) {
				// The row must be stored before the request starts, since the reply handler finds
				// the row only through posi.
				posi = position;
				collectOrDiscollect();//收藏或者取消收藏
			}
		});
		return zuCheAdapter;
	}
	//设置lv的颜色
	@Override
	public void initValues() {
		super.initValues();
		// A 10dp divider in the background colour, plus 10dp bottom padding, makes the gaps
		// between and below rows show the page background.
		getPageListView().setPadding(0, 0, 0, HHDensityUtils.dip2px(getPageContext(), 10));
		getPageListView().setDivider(new ColorDrawable(getResources().getColor(R.color.background)));
		getPageListView().setDividerHeight(HHDensityUtils.dip2px(getPageContext(), 10));
		getPageListView().setBackgroundColor(getResources().getColor(R.color.background));
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions include header rows, so data rows run from headerCount to headerCount+size-1.
		// With one header and five items, positions 1 to 5 map to indices 0 to 4, and position 0
		// or 6 is ignored.
		if (position < getPageListView().getHeaderViewsCount()
				|| position > getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount()) {
			return;
		}
		position = position - getPageListView().getHeaderViewsCount();
		Intent intent = new Intent(getPageContext(), 	MtjZuCheXiangQingActivity.class);
		intent.putExtra("title", getPageDataList().get(position).getCar_rental_name());
		intent.putExtra("type", 1);
		intent.putExtra("car_rental_id", getPageDataList().get(position).getCar_rental_id());
		// The detail screen is expected to return this index as "posi" so that onActivityResult
		// updates the same row.
		intent.putExtra("posi", position);
		startActivityForResult(intent, 1000);
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Activity activity = getActivity();
		if(resultCode==activity.RESULT_OK ){
			if(requestCode==1000){
				// A missing "posi" extra defaults to -1 and leaves the list untouched.
				int position=data.getIntExtra("posi", -1);
				if(position>=0){
					getPageDataList().get(position).setIs_collect(data.getStringExtra("is_collect"));
					zuCheAdapter.notifyDataSetChanged();
				}
			}
		}
	}
	
	/**
	 * 收藏取消
	 */
	private void collectOrDiscollect() {
		final String userId = UserInfoUtils.getUserId(getPageContext());
		final String keyId = getPageDataList().get(posi).getCar_rental_id();
		int g =0;
		// Only "1" counts as collected: such a row sends type 2 to uncollect, and any other value
		// sends type 1 to collect.
		if("1".equals(getPageDataList().get(posi).getIs_collect())){
			g = 2;
			HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.discollecting, false);
		}
		else{
			g=1;
			HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.collection, false);
		}
		final int type=g;
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Runs on a worker thread. A response code of 100 is the only success path, and
				// either branch passes the server's message text to the handler.
				String result = WjhDataManager.collectOrDiscollect(userId, keyId, type+"", "4");
				int responceCode = JsonParse.getResponceCode(result);
				if (100 == responceCode) {
					
					String json = JsonParse.getParamInfo(result, "message");
					Message msg = new Message();
					msg.what = COLLECT_OR_DISCOLLECT;
					msg.arg1 = type;
					msg.obj = json;
					sendHandlerMessage(msg);
				} else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode,
							JsonParse.getParamInfo(result, "message"));
				}
			}
		}).start();
		
	
	}
	
	@Override
	public void processHandlerMsg(Message msg) {

		// Every handled message closes the progress dialog, error messages included.
		HHTipUtils.getInstance().dismissProgressDialog();
		super.processHandlerMsg(msg);
		switch (msg.what) {
		case COLLECT_OR_DISCOLLECT:

			HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
			
			// Type 2 was an uncollect request, so the row becomes "0"; type 1 makes it "1".
			if(msg.arg1==2){
				getPageDataList().get(posi).setIs_collect("0");
			}
			else{
				getPageDataList().get(posi).setIs_collect("1");
			}
			zuCheAdapter.notifyDataSetChanged();
			
			break;
		case 100:
			// For a message whose what is 100, an arg1 of -1 shows the generic network error
			// string instead of the message text.
			if (msg.arg1 != -1) {
				HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
			}
			else{
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
			}
			break;
		}
		
	}
	
	
	@Override
	protected int getPageSize() {
		return 30;
	}
}
