/*
 * Map screen that either shows a position or lets the user pick one, depending on intent extras.
 * initValues hides the map view's zoom and image children and starts a location client that
 * reports every 5 seconds. When "choosePosi" is set, it also creates a GeoCoder and turns the top
 * bar's right button into a confirm that goes to sendLocation, getShopDetailsAddress or
 * getLocation. Map taps, reverse-geocode results and the first location fix write the shared
 * latLng, addr, detailsAddress and chengShi fields, and the confirm paths read them. The first fix
 * writes them only when no "la" extra was given. onDestroy stops the location client and releases
 * the coder and the map view.
 */
package com.albetia.apartmentmeet.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

import io.rong.message.LocationMessage;

@SuppressLint({"InflateParams", "DefaultLocale"})
public class MapActivity extends HHBaseActivity implements BaiduMap.OnMapClickListener, OnGetGeoCoderResultListener {
	// When the "keCheng" extra is set, getLocation also returns chengShi.
	private boolean keCheng;

	private Context context;
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private LocationClient mLocClient;
	private MyLocationListenner myListener = new MyLocationListenner();
	private MyLocationConfiguration.LocationMode mCurrentMode;
	// Limits recentring and address filling to the first fix after start; tapping addressTextView
	// sets it back to true, so a later fix (they arrive every 5 s) does this again.
	private boolean isFirstLoc = true;// 是否首次定位
	// Chosen point, taken from the la/lo extras, the first fix or a map tap, whichever came last;
	// null until one of them happens.
	private LatLng latLng;
	private String addr;
	private boolean chooseAddress;

	private LinearLayout topLinearLayout;
	private TextView addressTextView;
	private EditText detailsEditText;
	// Street plus street number; only getShopDetailsAddress returns it.
	private String detailsAddress;

	// 百度地理编码
	private GeoCoder coder = null;
	// City of the chosen point, taken from a fix or from reverse geocoding.
	private String chengShi;

	@Override
	public View initView() {
		context = getPageContext();
		mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
		View view = View.inflate(getPageContext(), R.layout.activity_bai_du_map,
				null);
		mMapView = getViewByID(view, R.id.mapview);
		topLinearLayout = getViewByID(view, R.id.ll_di_tu_ding);
		addressTextView = getViewByID(view, R.id.tv_di_tu_di_zhi);
		detailsEditText = getViewByID(view, R.id.et_di_tu_men_pai);
		return view;
	}

	@Override
	public void initValues() {
		Intent intent = getIntent();
		// 设置Title
		if (TextUtils.isEmpty(intent.getStringExtra("title"))) {
			setPageTitle(getString(R.string.address));
		} else {
			setPageTitle(intent.getStringExtra("title"));
		}

		// 是否选择位置
		boolean isChoosePosi = intent.getBooleanExtra("choosePosi", false);
		chooseAddress = intent.getBooleanExtra("chooseAddress", false);
		keCheng = intent.getBooleanExtra("keCheng", false);

		// Declared final because the confirm listener below reads it.
		final boolean isRong = intent.getBooleanExtra("rong", false);
		if (chooseAddress) {
			topLinearLayout.setVisibility(View.VISIBLE);
		}
		mBaiduMap = mMapView.getMap();
		// 地图标的去掉
		int count = mMapView.getChildCount();
		// Every direct child of the map view that is a ZoomControls or an ImageView is made
		// invisible.
		for (int i = 0; i < count; i++) {
			View child = mMapView.getChildAt(i);
			if (child instanceof ZoomControls || child instanceof ImageView) {
				// 隐藏掉 缩放控件

				child.setVisibility(View.INVISIBLE);
			}
		}

		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// 定位初始化
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				mCurrentMode, true, null));
		mLocClient = new LocationClient(context);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		// 打开gps
		option.setOpenGps(true);
		// 设置坐标类型
		option.setCoorType("bd09ll");
		// A fix is requested every 5000 ms with address details, so onReceiveLocation keeps
		// running while the screen is open; only isFirstLoc limits what it changes.
		option.setScanSpan(5000);
		option.setIsNeedAddress(true);

		mLocClient.setLocOption(option);
		mLocClient.start();

		// 是定位地图，还是选择位置
		if (isChoosePosi) {
			coder = GeoCoder.newInstance();

			// 顶部布局管理器
			HHDefaultTopViewManager avalibleManager = (HHDefaultTopViewManager) getTopManager()
					.getAvalibleManager();
			avalibleManager.getMoreTextView().setText(getString(R.string.sure));
			avalibleManager.getMoreTextView().setTextColor(
					ContextCompat.getColor(getPageContext(), R.color.black_text));

			avalibleManager.getMoreLayout().setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The chat caller gets the location through sendLocation, which
							// finishes; the other callers get it as a result.
							if (isRong) {
								sendLocation();
							} else if (getIntent().getBooleanExtra("fromShopInfo",
									false)) {
								getShopDetailsAddress();
							} else {
								getLocation();
							}
						}
					});
		}

		double la = TurnsUtils.getDouble(getIntent().getStringExtra("la"), 0);
		double lo = TurnsUtils.getDouble(getIntent().getStringExtra("lo"), 0);

		LatLng ll = new LatLng(la, lo);
		// Only a latitude above 0 counts as a given position. In that case it is marked, set as
		// location data and zoomed to, and latLng is preset so that confirming without a tap
		// returns it.
		if (la > 0) {
			latLng = ll;
			BitmapDescriptor bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.map_my_location);
			MarkerOptions option2 = new MarkerOptions()
					.position(new LatLng(la, lo)).icon(bitmap);
			mBaiduMap.addOverlay(option2);
			// 设置定位数据
			MyLocationData locData = new MyLocationData.Builder()
					.latitude(la).longitude(lo).build();
			mBaiduMap.setMyLocationData(locData);
			// 设置默认缩放显示地图
			MapStatusUpdate newLatLng = MapStatusUpdateFactory.newLatLng(ll);
			// zoomBy is relative: it adds 4 zoom levels to the current level and does not set a
			// fixed level.
			MapStatusUpdate msu1 = MapStatusUpdateFactory.zoomBy(4);// 不指定缩放级别
			mBaiduMap.setMapStatus(newLatLng);
			mBaiduMap.animateMapStatus(msu1);
		}

	}

	@Override
	public void initListeners() {
		// Map taps and geocode callbacks are wired only in choose mode, matching initValues, which
		// creates coder only in that case; otherwise coder stays null.
		if (getIntent().getBooleanExtra("choosePosi", false)) {
			mBaiduMap.setOnMapClickListener(this);
			coder.setOnGetGeoCodeResultListener(this);
		}
		if (chooseAddress) {
			// In address-entry mode, tapping the address text lets the next fix recentre the map
			// and replace addr, latLng and the label.
			addressTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isFirstLoc = true;
				}
			});
		}
	}

	/**
	 * 发送位置
	 */
	private void sendLocation() {
		// With no point chosen yet, the failure goes to the shared ConstantParam.callback; either
		// way the screen then finishes.
		if (null == latLng) {

			ConstantParam.callback.onFailure(getString(R.string.seek_failed));
		} else {
			// The preview image URI puts longitude before latitude in both the center and markers
			// parameters, while LocationMessage.obtain takes latitude first.
			Uri mImageUri = Uri
					.parse("http://api.map.baidu.com/staticimage?center="
							+ latLng.longitude + "," + latLng.latitude
							+ "&width=600&height=400&zoom=16&markers="
							+ latLng.longitude + "," + latLng.latitude
							+ "&markerStyles=m,A");

			LocationMessage content = LocationMessage.obtain(latLng.latitude,
					latLng.longitude, addr, mImageUri);

			ConstantParam.callback.onSuccess(content);
		}
		finish();
	}

	private void getShopDetailsAddress() {
		Intent intent = new Intent();
		// Coordinates are returned as strings, the same form in which the la/lo extras are read.
		intent.putExtra("la", latLng.latitude + "");
		intent.putExtra("lo", latLng.longitude + "");
		intent.putExtra("details", detailsAddress);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void getLocation() {
		Intent intent = new Intent();
		intent.putExtra("la", latLng.latitude + "");
		intent.putExtra("lo", latLng.longitude + "");
		intent.putExtra("addr", addr);

		// In address-entry mode the typed detail is required; if it is empty, a toast is shown and
		// the screen stays open with no result set.
		if (chooseAddress) {
			String string = detailsEditText.getText().toString().trim();
			if (TextUtils.isEmpty(string)) {
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.input_info_address);
				return;
			}
			intent.putExtra("addr_num", string);

		}
		if (keCheng) {
			intent.putExtra("chengShi", chengShi);
		}

		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			// The location dot follows every fix, even when a position was passed in through the
			// extras.
			mBaiduMap.setMyLocationData(locData);
			// The map recentres only on the first fix, and only when no "la" extra was supplied,
			// so a position passed in keeps its marker and camera.
			if (isFirstLoc
					&& TextUtils.isEmpty(getIntent().getStringExtra("la"))) {
				isFirstLoc = false;
				addr = location.getAddrStr();
				chengShi = location.getCity();
				LatLng ll1 = new LatLng(location.getLatitude(),
						location.getLongitude());
				latLng = ll1;
				// The street is taken with the position, so a later fix keeps a street from a map tap.
				detailsAddress = location.getStreet() + location.getStreetNumber();
				MapStatusUpdate newLatLng = MapStatusUpdateFactory
						.newLatLng(ll1);
				MapStatusUpdate msu1 = MapStatusUpdateFactory.zoomBy(4);// 不指定缩放级别
				mBaiduMap.setMapStatus(newLatLng);
				mBaiduMap.animateMapStatus(msu1);
				// The label is filled through the handler with what 155, which processHandlerMsg
				// handles.
				Message message = getNewHandlerMessage();
				message.what = 155;
				sendHandlerMessage(message);
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Unregistering and stopping the client before the map view is destroyed keeps later fixes
		// from reaching mBaiduMap.
		mLocClient.unRegisterLocationListener(myListener);
		mLocClient.stop();
		mBaiduMap.setMyLocationEnabled(false);
		if (coder != null) {
			coder.destroy();
		}
		mMapView.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

		mMapView.onPause();
	}

	@Override
	public void onMapClick(LatLng latLng) {
		this.latLng = latLng;
		// Clearing removes every overlay, including a marker placed from the la/lo extras, so only
		// the tapped point stays marked.
		mBaiduMap.clear();
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.map_my_location);
		MarkerOptions option = new MarkerOptions().position(latLng).icon(
				bitmap);
		mBaiduMap.addOverlay(option);
		// The address fields change only when the reverse-geocode answer arrives; until then addr
		// and detailsAddress still describe the earlier point, while latLng already holds the new
		// one.
		coder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		// Returning false leaves POI taps unhandled here.
		return false;
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
		// A null or failed result leaves the previous address fields and label unchanged.
		if (reverseGeoCodeResult != null
				&& reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
			addr = reverseGeoCodeResult.getAddress();
			detailsAddress = reverseGeoCodeResult.getAddressDetail().street
					+ reverseGeoCodeResult.getAddressDetail().streetNumber;
			addressTextView.setText(addr);
			chengShi = reverseGeoCodeResult.getAddressDetail().city;
		}

	}

	@Override
	public void processHandlerMsg(Message msg) {
		switch (msg.what) {
		case 155:

			addressTextView.setText(addr);
			break;

		default:
			break;
		}
	}

}
