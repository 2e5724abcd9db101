/*
 * Locates the device once, reverse-geocodes that point into a list of nearby places, and returns
 * the tapped place's name with its latitude and longitude as strings. The location callback starts
 * the reverse geocode. Its result stores the place list and posts GET_NEARBY_ADDRESS_LIST, and
 * processHandlerMsg binds the list to the view. The search icon in the top bar opens the search
 * page, and a result from there is forwarded to the caller with the same extras.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.WjhChooseNearbyAddressAdapter;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

import java.util.List;

/**
 * 用于选择附近位置的详细地址
 */
public class WjhChooseNearbyAddressActivity extends HHBaseDataActivity implements OnGetGeoCoderResultListener,AdapterView.OnItemClickListener,View.OnClickListener{
	
	/**
	 * Created in initOnCreate with the application context and configured by initLocation before
	 * start().
	 */
	public LocationClient mLocationClient = null;
	/**
	 * Registered with the location client before start(), so the single fix reaches it.
	 */
	public BDLocationListener myListener = new MyLocationListener();
	private ListView addressListView;//用于显示定位的数据集合
	private List<PoiInfo> list;//用于保存地理信息的集合
	/**
	 * Its result listener is set in initOnCreate before the location client starts, so every
	 * reverse geocode has a receiver.
	 */
	private GeoCoder geoCoder = GeoCoder.newInstance();//反地理编码的Coder
	/**
	 * Posted by onGetReverseGeoCodeResult and matched in processHandlerMsg.
	 */
	private static final int GET_NEARBY_ADDRESS_LIST = 0;//获取附近地址的标识
	/**
	 * Request code for the search page, matched in onActivityResult.
	 */
	private static final int SEARCH_ADDRESS = 1;//点击搜索的标识
	
	@Override
	public boolean initOnCreate() {
		setPageTitle(R.string.position);
		// The default top bar manager is needed to reach its more button, which is turned into the
		// search button.
		HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
		//手动设置搜索的按钮为可点击按钮
		manager.getMoreTextView().setCompoundDrawablesWithIntrinsicBounds(R.drawable.dynamic_bar_search, 0, 0, 0);
		//使用按显示的图标作为搜索的点击事件
		manager.getMoreLayout().setOnClickListener(this);
		//直接将页面设为已加载完毕的状态
		changeLoadState(HHLoadState.SUCCESS);
		//初始化反地理编译器
		geoCoder.setOnGetGeoCodeResultListener(this);
		
		// initLocation must run after this line because it sets options on this client.
		mLocationClient = new LocationClient(getApplicationContext());
		//设置定位参数
		initLocation();
		
	      //注册监听函数
	      mLocationClient.registerLocationListener( myListener );
	     //开始定位
	      mLocationClient.start();
		return true;
	}

	/**
	 * Empty because data comes only through the location and geocoder callbacks started in
	 * initOnCreate.
	 */
	@Override
	public void onPageLoad() {
	}
	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.wjh_activity_choose_nearby_address, null);
		addressListView = (ListView) getViewByID(view, R.id.lv_cna);
		return view;
	}

	@Override
	public void initValues() {
	}

	@Override
	public void initListeners() {
		addressListView.setOnItemClickListener(this);
	}
	
	/**
	 * Builds the options for a single high-accuracy fix that includes address and nearby place
	 * data.
	 */
	private void initLocation(){
	    LocationClientOption option = new LocationClientOption();
	    option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
	    option.setCoorType("bd09ll");//设置返回的定位结果坐标系
	    int span=0;
	    option.setScanSpan(span);//设置发起定位请求的间隔，0为仅定位一次
	    option.setIsNeedAddress(true);//设置需要地址信息
	    option.setOpenGps(true);//设置使用gps
	    option.setLocationNotify(true);//设置当gps有效时输出GPS结果
	    option.setIsNeedLocationDescribe(true);//设置需要位置语义化结果
	    option.setIsNeedLocationPoiList(true);//设置需要POI结果
	    option.setIgnoreKillProcess(false);//设置在stop的时候杀死定位进程
	    option.SetIgnoreCacheException(false);//设置收集CRASH信息
	    option.setEnableSimulateGps(false);//设置过滤gps仿真结果
	    mLocationClient.setLocOption(option);
	}
	//地理编码的回调，此处不需要
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {}
	//反地理编码的回调，获取地址的详情
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Replaces the shown data with the geocoder's place list, which may be null or empty;
			// processHandlerMsg checks both.
			list = result.getPoiList();
            sendHandlerMessage(GET_NEARBY_ADDRESS_LIST);
        }
	}
	//ListView的点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A place without coordinates cannot be returned, so a toast is shown instead; otherwise
		// the numbers go out as strings, so 39.9 becomes "39.9".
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
	//接收activity返回的数据
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK from the search page with non-null data is forwarded; any other result
		// leaves this page open.
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case SEARCH_ADDRESS:
				if (data != null) {
					String address = data.getStringExtra("address");
					// Copies the three extras under the same keys, so the caller reads one result
					// shape whether the place came from this list or from search.
					Intent intent = new Intent();
					intent.putExtra("address", address);
					intent.putExtra("la", data.getStringExtra("la"));
					intent.putExtra("lo", data.getStringExtra("lo"));
					setResult(RESULT_OK, intent);
					finish();
				}
				break;
			}
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hh_ll_top_more:
			// The search page's answer comes back to onActivityResult under SEARCH_ADDRESS.
			startActivityForResult(new Intent(getPageContext(), WjhChooseNearbyAddressSearchActivity.class), SEARCH_ADDRESS);
			break;
		}
	}
	@Override
	public void processHandlerMsg(Message msg) {
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case GET_NEARBY_ADDRESS_LIST:
			// A null or empty place list leaves the list view as it was.
			if (list != null && list.size() != 0) {
				addressListView.setAdapter(new WjhChooseNearbyAddressAdapter(getPageContext(), list));
			}
			break;
		}
		
	}
	  /**
     * 实现定位回调
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // The fix's latitude and longitude become a LatLng for reverse geocoding, whose answer
            // arrives in onGetReverseGeoCodeResult.
            if (location != null) {
                double la = location.getLatitude();
        		double lo = location.getLongitude();
        		LatLng data = new LatLng(la, lo);
        		ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        		ReverseGeoCodeOption locationLatLng = option.location(data);
        		geoCoder.reverseGeoCode(locationLatLng);
            }
		}
    }
}
