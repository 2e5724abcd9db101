/*
 * Searches places by keyword around the stored location and returns the tapped place's name,
 * latitude and longitude under the same keys as the nearby address page. initValues swaps the top
 * bar for a search bar and creates the place search. initListeners wires the keyboard Enter key to
 * searchPosiByKeyWords. Search results reach onGetPoiResult, which posts GET_DATA or
 * SEARCH_NO_DATA to processHandlerMsg to fill the list or show a toast.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.WjhChooseNearbyAddressAdapter;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHSystemUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

import java.util.List;

/**
 * 搜索地址页面
 */
public class WjhChooseNearbyAddressSearchActivity extends HHBaseActivity implements OnGetPoiSearchResultListener,View.OnClickListener,AdapterView.OnItemClickListener{

	private ImageView backImageView;
	private EditText searchEditText;
	private ListView listView;
	/**
	 * Inflated in initView and placed into the top bar in initValues.
	 */
	private View searchView;
	/**
	 * Created in initValues, given its listener in initListeners and destroyed in onDestroy, so
	 * initValues must run before initListeners.
	 */
	private PoiSearch search;
	private WjhChooseNearbyAddressAdapter adapter;
	/**
	 * Replaced only when a search returns at least one place.
	 */
	private List<PoiInfo> list;
	/**
	 * Handler message codes: GET_DATA shows the stored results, and SEARCH_NO_DATA shows a no-data
	 * toast.
	 */
	private static final int GET_DATA = 0, SEARCH_NO_DATA = 1;

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.wjh_include_listview, null);
		listView = (ListView) getViewByID(view, R.id.lv_wjh_common);
		searchView = View.inflate(getPageContext(), R.layout.wjh_include_search_top, null);
		searchEditText = (EditText) getViewByID(searchView, R.id.et_search);
		backImageView = (ImageView) getViewByID(searchView, R.id.iv_search_back);
		return view;
	}

	@Override
	public void initValues() {
		LinearLayout topLayout = getBaseTopLayout();
		// Clears the default top bar so the search view takes its place at 48dp, converted to
		// pixels.
		topLayout.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, HHDensityUtils.dip2px(getPageContext(), 48));
		searchView.setLayoutParams(params);
		topLayout.addView(searchView);
		search = PoiSearch.newInstance();
	}

	@Override
	public void initListeners() {
		search.setOnGetPoiSearchResultListener(this);
		backImageView.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		//监听搜索框点击软键盘上搜索按钮的点击事件
		searchEditText.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				//判断按钮是否点击的搜索键
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
					String keyWords = searchEditText.getText().toString().trim();
					// Input that is empty after trimming shows a prompt instead of searching.
					if (TextUtils.isEmpty(keyWords)) {
						HHTipUtils.getInstance().showToast(getPageContext(), R.string.kws_input_search_key_words);
					}else {
						//根据输入的搜索记录搜索匹配地址
						searchPosiByKeyWords(keyWords);
						InputMethodManager imm = (InputMethodManager) getPageContext()
								.getSystemService(INPUT_METHOD_SERVICE);
						// The keyboard is hidden only while the input method is active.
						if (imm.isActive()) {
							imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
						}

					}
				}
				// Returns false so the key event is not consumed.
				return false;
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the place search created in initValues.
		search.destroy();
	}
	
	/**
	 * 根据关键字搜索
	 * @param key 搜索的关键字
	 */
	private void searchPosiByKeyWords(String key) {
		// The search centre comes from the stored latitude and longitude strings, read through
		// CommonUtils and parsed with TurnsUtils.getDouble using 0 as its second argument.
		double la = TurnsUtils.getDouble(CommonUtils.getLa(getPageContext()),0);
		double lo = TurnsUtils.getDouble(CommonUtils.getLo(getPageContext()),0);
		LatLng data = new LatLng(la, lo);
		PoiNearbySearchOption option = new PoiNearbySearchOption();
		option = option.location(data);
		// Asks for the first page (0) of up to 30 places within a radius of 3000.
		option = option.pageCapacity(30);
		option = option.pageNum(0);
		option = option.keyword(key);
		option = option.radius(3000);
		// A false return is treated as no data and posts SEARCH_NO_DATA at once.
		boolean b = search.searchNearby(option);
		if (!b) {
			Message message = getHandler().obtainMessage();
			message.what = SEARCH_NO_DATA;
			sendHandlerMessage(message);
		}
		// The dialog is shown after the request is sent and dismissed by processHandlerMsg on
		// either message.
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.searching);
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// A null result or any error code ends in the no-data toast.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Message message = getHandler().obtainMessage();
			message.what = SEARCH_NO_DATA;
			sendHandlerMessage(message);
			return;
		}
		if (result != null) {
			List<PoiInfo> poiList = result.getAllPoi();
			Message message = getHandler().obtainMessage();
			// An empty place list also counts as no data, and list is left as it was, so the
			// previous results stay shown.
			if (poiList != null && poiList.size() > 0) {
				list = poiList;
				message.what = GET_DATA;
			}else {
				message.what = SEARCH_NO_DATA;
			}
			sendHandlerMessage(message);
		}
	}
	/**
	 * Left empty because only the nearby search results in onGetPoiResult are used.
	 */
	@Override
	public void onGetPoiDetailResult(PoiDetailResult arg0) {
		
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailSearchResult arg0) {
		
	}

	@Override
	public void onGetPoiIndoorResult(PoiIndoorResult arg0) {
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (list.get(position).location != null) {
			Intent intent = new Intent();
			intent.putExtra("address", list.get(position).name);
			intent.putExtra("la", list.get(position).location.latitude+"");
			intent.putExtra("lo", list.get(position).location.longitude+"");
			setResult(RESULT_OK, intent);
			finish();
		}else {
			HHTipUtils.getInstance().showToast(getPageContext(),
					R.string.third_no_use_address);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_search_back:
			
			// Hides the keyboard before the page closes.
			HHSystemUtils.hideSystemKeyBoard(getPageContext(), v);
			finish();
			break;
		}
	}
	@Override
	public void processHandlerMsg(Message msg) {
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case GET_DATA:
			// Each successful search binds a new adapter over the latest list.
			adapter = new WjhChooseNearbyAddressAdapter(getPageContext(), list);
			listView.setAdapter(adapter);
			break;
		case SEARCH_NO_DATA:
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_no_data);
			break;
		}
	}

}
