/*
 * Lets the user pick a shop category and returns it to the calling activity. getShopClassify loads
 * the category list on a worker thread into list and posts GET_SHOP_CLASSIFY with the response
 * code in arg1. processHandlerMsg turns that code into the page's load state. initValues binds the
 * adapter to list, and a tap returns the chosen category's name and id and closes the page.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.WjhShopClassifyListAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.model.WjhShopClassifyListModel;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

import java.util.List;

/**
 * 店铺分类
 */
public class WjhShopClassifyListActivity extends HHBaseDataActivity implements OnItemClickListener {
	private static final int GET_SHOP_CLASSIFY = 0;
	private ListView listView;
	private WjhShopClassifyListAdapter adapter;
	private List<WjhShopClassifyListModel> list;
	/** 初始化 */
	@Override
	public boolean initOnCreate() {
		setPageTitle(R.string.shop_classify);
		return false;
	}

	@Override
	public void onPageLoad() {
		getShopClassify();
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.wjh_include_listview, null);
		listView = getViewByID(view, R.id.lv_wjh_common);
		listView.setDividerHeight(0);
		return view;
	}

	@Override
	public void initValues() {
		// Binds to list as filled by getShopClassify, so it depends on that load having finished.
		adapter = new WjhShopClassifyListAdapter(getPageContext(),list);
		listView.setAdapter(adapter);
	}

	@Override
	public void initListeners() {
		listView.setOnItemClickListener(this);
	}


	private void getShopClassify() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String json = WjhDataManager.getShopClassList();
				// list is replaced here on the worker thread; the response code goes separately in
				// the message's arg1.
				list =  HHModelUtils.getModelList("code", "result", WjhShopClassifyListModel.class, json, true);
				int code = JsonParse.getResponceCode(json);
				Message msg = getNewHandlerMessage();
				msg.what = GET_SHOP_CLASSIFY;
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	@Override
	public void processHandlerMsg(Message msg) {
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case GET_SHOP_CLASSIFY:
			// -1 means the request failed, 100 means success, and any other code is shown as no
			// data.
			switch (msg.arg1) {
			case -1:
				changeLoadState(HHLoadState.FAILED);
				break;
			case 100:
				changeLoadState(HHLoadState.SUCCESS);;
				break;
			default:
				changeLoadState(HHLoadState.NODATA);
				break;
			}
			break;
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is used directly as the index into list; the caller receives the name and id
		// with RESULT_OK.
		Intent intent = new Intent();
		intent.putExtra("name", list.get(position).getMerchant_class_name());
		intent.putExtra("id", list.get(position).getMerchant_class_id());
		setResult(RESULT_OK, intent);
		finish();
	}



}
