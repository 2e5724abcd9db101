/*
 * Lets the user drill down a region hierarchy of up to four levels (layers 0 to 3) and returns the
 * chosen province, city and district ids and names to the caller. Each level is fetched on a
 * background thread into its own cached list, and the response code is handed to
 * processHandlerMsg, which copies that cache into the shared displayed list. A tap either records
 * the item and moves one level down, or returns everything chosen so far. Back moves up one level
 * from the caches without refetching, and closes only at the level the page was opened with.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.WjhChooseAreaAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.model.WjhAreaModel;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHTopViewManagerImp;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 区域选择类
 * 
 */
public class WjhChooseAreaActivity extends HHBaseDataActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Used as message.what by getAreaList and matched in processHandlerMsg.
	 */
	private static final int GET_AREA_LIST = 0;//获取区域信息的标识
	/**
	 * Decides which of the four caches is filled and shown; it goes up by one on drill-down and
	 * down by one on back.
	 */
	private int layerId = 0;//区域的层级
	/**
	 * The parent region id sent with each fetch; a drill-down replaces it with the tapped region's
	 * id.
	 */
	private String pid = "0";//请求区域时需要传的父级ID
	private ListView listView;//用于显示区域信息的ListView
	private WjhChooseAreaAdapter adapter;//listView的适配器
	/**
	 * The one list instance bound to the adapter; it is cleared and refilled, never replaced, so
	 * notifyDataSetChanged sees the new rows.
	 */
	private List<WjhAreaModel> list;//当前显示的区域集合
	/**
	 * Each level keeps its last fetched list so backToHighLevel can restore it without a new
	 * request.
	 */
	private List<WjhAreaModel> countryList;//用于保存第一层级的集合
	private List<WjhAreaModel> provinceList;//用于保存第二层级的集合
	private List<WjhAreaModel> cityList;//用于保存第三层级的集合
	private List<WjhAreaModel> districtList;//用于保存第四层级的集合
	//国家 省 市 区
	private String provinceId = "",provinceName="", cityId = "",cityName="", districtId = "",districtName="";//用于记录用户选择的区域
	@Override
	public boolean initOnCreate() {
		setPageTitle(R.string.choose_area_address);
		// The starting level is read again in backToHighLevel to know when back should close the
		// page.
		layerId = getIntent().getIntExtra("layerId", 0);
		// A missing or empty pid falls back to "0".
		pid = TextUtils.isEmpty(getIntent().getStringExtra("pid"))?"0":getIntent().getStringExtra("pid");
		return false;
	}

	@Override
	public void onPageLoad() {
		getAreaList();
	}
	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_wjh_choose_area, null);
		listView = (ListView) getViewByID(view, R.id.lv_ca_choose_area);
		return view;
	}

	@Override
	public void initValues() {
		list = new ArrayList<WjhAreaModel>();
		HHTopViewManagerImp mImp = getTopManager().getAvalibleManager();
		//给头部的回退点击事件重新赋值
		if (mImp instanceof HHDefaultTopViewManager) {
			HHDefaultTopViewManager manager = (HHDefaultTopViewManager) mImp;
			// Routes the top bar's back text to onClick, so it moves up one level like the
			// hardware back key instead of closing the page.
			manager.getBackTextView().setOnClickListener(this);
		}
	}

	@Override
	public void initListeners() {
		listView.setOnItemClickListener(this);
	}

	/**
	 * 加载区域数据
	 */
	private void getAreaList() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Runs off the main thread; the level goes as a string, so layer 2 is sent as "2".
				String areaList = WjhDataManager.getAreaList(pid, layerId+"");
				int responceCode = JsonParse.getResponceCode(areaList);
				// Only the cache for the current level is written here; the displayed list is left
				// to processHandlerMsg.
				switch (layerId) {
				case 0:
					countryList = HHModelUtils.getModelList("code", "result", WjhAreaModel.class, areaList, true);
					break;
				case 1:
					provinceList = HHModelUtils.getModelList("code", "result", WjhAreaModel.class, areaList, true);
					break;
				case 2:
					cityList = HHModelUtils.getModelList("code", "result", WjhAreaModel.class, areaList, true);
					break;
				case 3:
					districtList = HHModelUtils.getModelList("code", "result", WjhAreaModel.class, areaList, true);
					break;
				}
				// Passes the response code through the base class handler so processHandlerMsg
				// decides the load state.
				Message message = getNewHandlerMessage();
				message.what = GET_AREA_LIST;
				message.arg1 = responceCode;
				sendHandlerMessage(message);
			}
		}).start();
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//判断跳转的层级
		switch (layerId) {
		case 1://当层级为1时，获取省份的Id和名称
			provinceId = list.get(position).getRegion_id();
			provinceName = list.get(position).getRegion_name();
			break;
		case 2://当层级为2时，获取城市的Id和名称
			cityId = list.get(position).getRegion_id();
			cityName = list.get(position).getRegion_name();
			break;
		case 3://当层级为3时，获取区域的Id和名称
			districtId = list.get(position).getRegion_id();
			districtName = list.get(position).getRegion_name();
			break;
		}
		//如果点击的区域有下级，并且当前层级既不是第三级也不是最后层级，则向下跳转
		if (!"0".equals(list.get(position).getChild_count()) && (layerId != 3 && layerId != getIntent().getIntExtra("finalLayerId", 3))) {
			// layerId and pid change before the loading state is set, so the next fetch uses the
			// tapped item's level and id.
			layerId++;
			pid = list.get(position).getRegion_id();
			changeLoadState(HHLoadState.LOADING);
		}else {//如果没有下级了，或者调用层级是该层级，则将得到的信息返回；
			// Levels not reached keep their "" value in the result.
			Intent intent = new Intent();
			intent.putExtra("provinceId", provinceId);
			intent.putExtra("provinceName", provinceName);
			intent.putExtra("cityId", cityId);
			intent.putExtra("cityName", cityName);
			intent.putExtra("districtId", districtId);
			intent.putExtra("districtName", districtName);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
	/**
	 * 返回上一级目录方法
	 */
	private void backToHighLevel() {
		// At the level the page was opened with, back closes the page without setting a result.
		if (layerId == getIntent().getIntExtra("layerId", 0)) {
			finish();
		}else {
			changeLoadState(HHLoadState.SUCCESS);
			list.clear();
			// Stepping up also clears the selections of the level left and any below it; returning
			// to layer 1 clears the city and district but keeps the province.
			layerId --;
			switch (layerId) {
			case 0:
				list.addAll(countryList);
				provinceId = provinceName = cityId = cityName = districtId = districtName = "";
				break;
			case 1:
				list.addAll(provinceList);
				cityId = cityName = districtId = districtName = "";
				break;
			case 2:
				list.addAll(cityList);
				districtId = districtName = "";
				break;
			}
			adapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onBackPressed() {
		backToHighLevel();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hh_tv_top_back:
			backToHighLevel();
			break;
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// The progress dialog is dismissed whatever the outcome.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case GET_AREA_LIST:
			switch (msg.arg1) {
			// -1 marks a failed load, 100 a successful one, and any other code shows the no-data
			// state.
			case -1:
				changeLoadState(HHLoadState.FAILED);
				break;
			case 100:
				changeLoadState(HHLoadState.SUCCESS);
				list.clear();
				switch (layerId) {
				case 0:
					list.addAll(countryList);
					break;
				case 1:
					list.addAll(provinceList);
					break;
				case 2:
					list.addAll(cityList);
					break;
				case 3:
					list.addAll(districtList);
					break;
				}
				// The adapter is created on the first success only; later levels reuse it because
				// list stays the same instance.
				if (adapter == null) {
					adapter = new WjhChooseAreaAdapter(getPageContext(), list);
					listView.setAdapter(adapter);
				}else {
					adapter.notifyDataSetChanged();
				}
				break;
			default:
				changeLoadState(HHLoadState.NODATA);
				break;
			}
			break;
		}
	}

}
