/*
 * Shows the goods of one second-level type as a paged list, 30 per page, fetched on a worker
 * thread. Users select goods, set quantities and offer their own prices, and an order is then
 * placed. The "model" argument picks one of two bottom bars. When is_have_address is "1", the bar
 * shows a delivery address (a default one is fetched in the background) and the total. Otherwise
 * it shows a start and end date, and the total is multiplied by the days between them. Selection,
 * quantity and offer are kept on the list items, and calculateMoney recomputes the total after
 * each change. Worker threads report back through handler messages, which processHandlerMsg turns
 * into address display, a pay screen or an error toast.
 */
package com.albetia.apartmentmeet.third.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.WjhAddressListModel;
import com.albetia.apartmentmeet.third.adapter.GoodsListAdapter;
import com.albetia.apartmentmeet.third.data.ThirdDataManager;
import com.albetia.apartmentmeet.third.model.GoodsInfoOrderModel;
import com.albetia.apartmentmeet.third.model.GoodsTypeModel;
import com.albetia.apartmentmeet.ui.PayActivity;
import com.albetia.apartmentmeet.ui.WjhAddressListActivity;
import com.albetia.apartmentmeet.ui.vip.BusinessOrderGoodsDetailsActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.wheelview.TimePopupWindow;
import com.albetia.apartmentmeet.wheelview.TimePopupWindow.OnTimeSelectListener;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHFormatUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.frag.HHBaseListViewFragement;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 商品列表
 *
 */
public class GoodsListFragment extends HHBaseListViewFragement<GoodsInfoOrderModel> implements AdapterClickListener, OnClickListener {

	/**
	 * Handler message codes, kept apart from the failure code 100 that processHandlerMsg also
	 * handles; the request code below is used only with startActivityForResult, so sharing the
	 * value 0 does not clash.
	 */
	private static final int MSG_WHAT_ADD_ORDER = 0;
	private static final int MSG_WHAT_DEFAULT_ADDRESS = 1;
	private static final int REQUEST_CODE_CHOOSE_ADDRESS = 0;
	private LinearLayout addressLayout, startTimeLayout, endTimeLayout;
	private TextView nameTextView, telTextView, addressTextView, payTextView,
			chooseAddressTextView, haveAddressTotalMoneyTextView,
			startTimeTextView, startUnitTextView, endTimeTextView,
			endUnitTextView, totalMoneyTextView;

	/**
	 * Required argument "model"; every mode check below reads its is_have_address value, so it
	 * must be set before initValues and initListeners run.
	 */
	private GoodsTypeModel model;
	private GoodsListAdapter adapter;
	/**
	 * Dates as "yyyy-MM-dd" text; in address mode both stay empty and are sent empty with the
	 * order.
	 */
	private String startTime = "";
	private String endTime = "";
	/**
	 * Written by the worker thread in getDefaultAddress and by onActivityResult; addOrder requires
	 * it in address mode.
	 */
	private WjhAddressListModel defaultAddress;
	private View bottomView;

	@Override
	protected void loadActivityInfo() {
		getBaseTopLayout().removeAllViews();
		// getArguments must carry a Serializable under "model", otherwise the cast or the calls on
		// model fail.
		model = (GoodsTypeModel) getArguments().getSerializable("model");
		// Only address mode needs an address, so only then is the default fetched.
		if ("1".equals(model.getIs_have_address())) {
			getDefaultAddress();
		}
	}

	@Override
	public void initValues() {
		super.initValues();
		getPageListView().setDividerHeight(0);
		// Each mode inflates its own bottom layout, so the fields for the other mode stay null;
		// every later branch on is_have_address must match this one.
		if ("1".equals(model.getIs_have_address())) {
			bottomView = View.inflate(getPageContext(),
					R.layout.third_fragment_goods_list_bottom_2, null);
			addressLayout = getViewByID(bottomView, R.id.ll_fglb2_address);
			nameTextView = getViewByID(bottomView, R.id.tv_fglb2_name);
			telTextView = getViewByID(bottomView, R.id.tv_fglb2_tel);
			addressTextView = getViewByID(bottomView, R.id.tv_fglb2_address);
			chooseAddressTextView = getViewByID(bottomView,
					R.id.tv_fglb2_choose_address);
			haveAddressTotalMoneyTextView = getViewByID(bottomView,
					R.id.tv_fglb2_total_money);
			payTextView = getViewByID(bottomView, R.id.tv_fglb2_pay);
			getBaseBottomLayout().addView(bottomView);
			// Shows a zero total until calculateMoney runs after the first selection.
			String totalText = String.format(
					getString(R.string.third_format_total_money_2), "0.00");
			haveAddressTotalMoneyTextView.setText(totalText);
			// defaultAddress is filled by a background thread started in loadActivityInfo; if it
			// has not arrived yet, the "choose address" prompt shows until the handler shows it.
			setAddress();
		} else {
			bottomView = View.inflate(getPageContext(),
					R.layout.third_fragment_goods_list_bottom_1, null);
			startTimeLayout = getViewByID(bottomView, R.id.ll_fglb1_start);
			startTimeTextView = getViewByID(bottomView,
					R.id.tv_fglb1_start_time);
			startUnitTextView = getViewByID(bottomView,
					R.id.tv_fglb1_start_unit);
			endTimeLayout = getViewByID(bottomView, R.id.ll_fglb1_end);
			endTimeTextView = getViewByID(bottomView, R.id.tv_fglb1_end_time);
			endUnitTextView = getViewByID(bottomView, R.id.tv_fglb1_end_unit);
			totalMoneyTextView = getViewByID(bottomView,
					R.id.tv_fglb1_total_money);
			getBaseBottomLayout().addView(bottomView);
			// The default range is today to tomorrow, so differentDays gives 1 and the total
			// equals the plain sum of selected items.
			startTime = HHFormatUtils.getNowFormatString("yyyy-MM-dd");
			startTimeTextView.setText(startTime);
			startUnitTextView.setText(model.getStart_time_unit_name());
			Date date = new Date();
			Calendar calendar = new GregorianCalendar();
			calendar.setTime(date);
			calendar.add(Calendar.DATE, 1);// 把日期往后增加一天.整数往后推,负数往前移动
			endTime = HHFormatUtils.convertToString(calendar.getTime(),
					"yyyy-MM-dd");
			endTimeTextView.setText(endTime);
			endUnitTextView.setText(model.getEnd_time_unit_name());
			String totalText = String.format(
					getString(R.string.third_format_total_money), "0.00");
			totalMoneyTextView.setText(totalText);
		}

	}

	@Override
	public void initListeners() {
		super.initListeners();
		// Uses the same condition as initValues, because the listeners are set on views that exist
		// only in that branch.
		if ("1".equals(model.getIs_have_address())) {
			addressLayout.setOnClickListener(this);
			chooseAddressTextView.setOnClickListener(this);
			payTextView.setOnClickListener(this);
		} else {
			startTimeLayout.setOnClickListener(this);
			endTimeLayout.setOnClickListener(this);
			// In date mode the total-money text also acts as the order button; onClick routes it
			// to addOrder.
			totalMoneyTextView.setOnClickListener(this);
		}
	}

	/**
	 * 从服务器获取列表数据(此方法在子线程中调用)<br/>
	 * 可以根据当前页码获取你所需要的数据
	 * 
	 * @param page
	 *            页码
	 * @return 当前页的数据
	 */
	@Override
	protected List<GoodsInfoOrderModel> getListDataInThread(int page) {
		// The merchant id comes from the host activity's intent, and the page number is supplied
		// by the base list fragment.
		String result = ThirdDataManager.getGoodsList(
				UserInfoUtils.getUserId(getPageContext()),
				getActivity().getIntent().getStringExtra("merchant_user_id"),
				model.getSecond_goods_type_id(), "", page);
		return HHModelUtils.getModelList(GoodsInfoOrderModel.class, result);
	}

	/**
	 * 加载成功后需要返回适配器<br/>
	 * 不管是第一次加载还是第N次加载，这里都需要返回一个适配器，而且这个方法是在主线程中调用的
	 * 
	 * @param list
	 *            当前页的数据集合
	 * @return PullToRefreshListView的适配器
	 */
	@Override
	protected BaseAdapter instanceAdapter(List<GoodsInfoOrderModel> list) {
		// The latest adapter is kept so item changes can call notifyDataSetChanged on the adapter
		// that is shown.
		adapter = new GoodsListAdapter(getPageContext(), list, this);
		return adapter;
	}

	/**
	 * 设置每页加载数据的条数
	 * 
	 * @return 每页加载数据的条数
	 */
	@Override
	protected int getPageSize() {
		return 30;
	}

	/**
	 * 获取默认收货地址
	 */
	private void getDefaultAddress() {
		// The user id is read here, on the calling thread, before the worker starts.
		final String userId = UserInfoUtils.getUserId(getPageContext());
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Runs off the main thread and assigns the field, then the handler shows it; a
				// response code other than 100 leaves defaultAddress unchanged, which addOrder
				// later treats as "no address chosen".
				String json = TongXunLuShuJuGuanLi.defaultuseraddressinfo(userId);
				int code = JsonParse.getResponceCode(json);
				if (code == 100) {
					defaultAddress = HHModelUtils.getModel(WjhAddressListModel.class, json);
					sendHandlerMessage(MSG_WHAT_DEFAULT_ADDRESS);
				}
			}
		}).start();
	}

	/**
	 * 显示选择时间的popwindow
	 * 
	 * @param type
	 *            1-开始时间2-结束时间
	 */
	private void showSelectTimeWindow(final int type) {
		TimePopupWindow window = new TimePopupWindow(getPageContext(),
				TimePopupWindow.Type.YEAR_MONTH_DAY);
		window.setFocusable(true);
		// Limits the wheel to years 1970 to 2030; the listener below adds the real checks.
		window.setRange(1970, 2030);
		window.setOnTimeSelectListener(new OnTimeSelectListener() {

			@Override
			public void onTimeSelect(Date date) {
				String time = HHFormatUtils.convertToString(date, "yyyy-MM-dd");
				String nowTime = HHFormatUtils.convertToString(new Date(),
						"yyyy-MM-dd");
				// A picked day before today is rejected. The start must not be after endTime, and
				// the end must not be before startTime. Equal dates pass, which gives 0 days and a
				// total of 0.00.
				if (!compareHM(nowTime, time)) {
					HHTipUtils.getInstance().showToast(getPageContext(),
							R.string.choose_time_error);
				} else {
					if (type == 1) {
						if (!compareHM(time, endTime)) {
							HHTipUtils.getInstance().showToast(getPageContext(),
									R.string.choose_time_error);
						} else {
							startTime = time;
							startTimeTextView.setText(startTime);
							calculateMoney();
						}
					} else {
						if (!compareHM(startTime, time)) {
							HHTipUtils.getInstance().showToast(getPageContext(),
									R.string.choose_time_error);
						} else {
							endTime = time;
							endTimeTextView.setText(endTime);
							calculateMoney();
						}
					}
				}
			}
		});
		// The wheel opens at the current date, anchored to the bottom of the page.
		window.showAtLocation(getBaseBottomLayout(), Gravity.BOTTOM, 0, 0,
				new Date());
	}

	/**
	 * 比较两个时间
	 * 
	 * @param nearTime
	 *            较近的时间
	 * @param farTime
	 *            较远的时间
	 * @return true-符合预期的大小关系<br/>
	 *         false-不符合预期的大小关系
	 */
	private boolean compareHM(String nearTime, String farTime) {
		// An empty side counts as in order, so an unset date never blocks a choice.
		if (TextUtils.isEmpty(nearTime) || TextUtils.isEmpty(farTime)) {
			return true;
		}
		// Plain string order matches date order here because both values use zero-padded
		// "yyyy-MM-dd", with the largest unit first.
		if (nearTime.compareTo(farTime) <= 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 计算总金额
	 */
	private void calculateMoney() {
		// Only selected items count. An offer overrides the list price, an unparsable price counts
		// as 0 and a missing quantity as 1. Example: price 12.5 with quantity 2, plus an offer of
		// 8 with quantity 1, gives 33.0.
		double total = 0.00;
		for (int i = 0; i < getPageDataList().size(); i++) {
			GoodsInfoOrderModel goodsInfo = getPageDataList().get(i);
			if ("1".equals(goodsInfo.getIsChooseIgnore())) {
				String goods_price = goodsInfo.getGoods_price();
				if (!TextUtils.isEmpty(goodsInfo.getOfferIgnore())) {
					goods_price = goodsInfo.getOfferIgnore();
				}
				double price = TurnsUtils.getDouble(goods_price, 0.00);
				int buyNumIgnore = TurnsUtils
						.getInt(goodsInfo.getBuyNumIgnore(), 1);
				total += buyNumIgnore * price;
			}
		}
		if ("1".equals(model.getIs_have_address())) {
			// Formats the total to two decimals; in address mode no day factor applies.
			String totalMoney = TurnsUtils.getDecimal("" + total, 2.00);
			String totalText = String.format(
					getString(R.string.third_format_total_money_2), totalMoney);
			haveAddressTotalMoneyTextView.setText(totalText);
		} else {
			// Multiplies by the day span. With the total 33.0 above, one day gives 33.00 and three
			// days give 99.00.
			double days = differentDays(
					HHFormatUtils.convertToDate(startTime, "yyyy-MM-dd"),
					HHFormatUtils.convertToDate(endTime, "yyyy-MM-dd"));
			String totalMoney = TurnsUtils.getDecimal("" + total * days, 2.00);
			String totalText = String.format(
					getString(R.string.third_format_total_money), totalMoney);
			totalMoneyTextView.setText(totalText);
		}
	}

	/** 
	 * 两个日期之间的天数
	 * 
	 * @param date1
	 *            较早的日期
	 * @param date2
	 *            较晚的日期
	 * @return 两个日期之间的天数
	 */
	public static int differentDays(Date date1, Date date2) {
		// Counts calendar days by day of year, so the time of day is ignored. The result is
		// negative when date2 comes before date1.
		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(date1);

		Calendar cal2 = Calendar.getInstance();
		cal2.setTime(date2);
		int day1 = cal1.get(Calendar.DAY_OF_YEAR);
		int day2 = cal2.get(Calendar.DAY_OF_YEAR);

		int year1 = cal1.get(Calendar.YEAR);
		int year2 = cal2.get(Calendar.YEAR);
		// Across years, the full lengths of the years from year1 up to year2 - 1 are added. Leap
		// years are those divisible by 4 but not by 100, or divisible by 400. Example: day 365 of
		// a non-leap year to day 1 of the next year gives 365 + (1 - 365) = 1.
		if (year1 != year2) //不同年
		{
			int timeDistance = 0;
			for (int i = year1; i < year2; i++) {
				if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) //闰年            
				{
					timeDistance += 366;
				} else //不是闰年
				{
					timeDistance += 365;
				}
			}
			return timeDistance + (day2 - day1);
		} else //同年
		{
			return day2 - day1;
		}
	}

	/**
	 * 下单
	 */
	private void addOrder() {
		String orderItems = "";// 格式：商品id，商品数量，单价|商品id，商品数量，单价
		// Uses the same price and quantity rules as calculateMoney, so the order matches the total
		// shown.
		for (int i = 0; i < getPageDataList().size(); i++) {
			GoodsInfoOrderModel goodsInfo = getPageDataList().get(i);
			if ("1".equals(goodsInfo.getIsChooseIgnore())) {
				String goods_id = goodsInfo.getGoods_id();
				String goods_price = goodsInfo.getGoods_price();
				if (!TextUtils.isEmpty(goodsInfo.getOfferIgnore())) {
					goods_price = goodsInfo.getOfferIgnore();
				}
				int buyNumIgnore = TurnsUtils
						.getInt(goodsInfo.getBuyNumIgnore(), 1);
				// The first item is written without the "|" separator. Two items give, for
				// example, "12,2,12.5|15,1,8".
				if (TextUtils.isEmpty(orderItems)) {
					orderItems = goods_id + "," + buyNumIgnore + ","
							+ goods_price;
				} else {
					orderItems += "|" + goods_id + "," + buyNumIgnore + ","
							+ goods_price;
				}
			}
		}
		// Nothing selected means no request is sent and only a hint is shown.
		if (TextUtils.isEmpty(orderItems)) {
			HHTipUtils.getInstance().showToast(getPageContext(),
					R.string.third_choose_goods_hint);
			return;
		}
		// Address mode requires an address. Date mode sends "0" when no address is set.
		if ("1".equals(model.getIs_have_address()) && defaultAddress == null) {
			HHTipUtils.getInstance().showToast(getPageContext(),
					R.string.please_select_address);
			return;
		}
		String address_id = "0";
		if (defaultAddress != null) {
			address_id = defaultAddress.getId();
		}
		// Copies into finals for the worker thread. startTime and endTime are instead read from
		// the fields when the thread runs.
		final String orderItemsFinal = orderItems;
		final String addressId = address_id;
		final String merchantUserId = getActivity().getIntent().getStringExtra(
				"merchant_user_id");
		final String userId = UserInfoUtils.getUserId(getPageContext());
		final String teamUserId = getActivity().getIntent().getStringExtra(
				"team_user_id");
		// This progress dialog is dismissed by processHandlerMsg on any handler message.
		HHTipUtils.getInstance().showProgressDialog(getPageContext(),
				R.string.adding);
		new Thread(new Runnable() {

			@Override
			public void run() {
				String json = ThirdDataManager.addOrder(addressId,
						orderItemsFinal, startTime, endTime,
						model.getSecond_goods_type_id(), merchantUserId,
						userId, teamUserId);
				int code = JsonParse.getResponceCode(json);
				String msg = JsonParse.getHintMsg(json);
				// On success, the server hint and order_sn travel in a Bundle to the main thread.
				// Any other code goes to HandlerUtils.sendHandlerErrorMsg with the code and the
				// message.
				if (code == 100) {
					String orderSn = JsonParse.getResult(json, "result",
							"order_sn");
					Bundle bundle = new Bundle();
					bundle.putString("hint", msg);
					bundle.putString("order_sn", orderSn);
					Message message = getHandler().obtainMessage();
					message.what = MSG_WHAT_ADD_ORDER;
					message.obj = bundle;
					sendHandlerMessage(message);
				} else {
					HandlerUtils
							.sendHandlerErrorMsg(getHandler(), code, msg);
				}
			}
		}).start();
	}

	/**
	 * 设置地址
	 */
	private void setAddress() {
		// Shows the address as province, city, district and street joined with no separators; with
		// no address, only the choose prompt is visible.
		if (defaultAddress != null) {
			addressLayout.setVisibility(View.VISIBLE);
			chooseAddressTextView.setVisibility(View.GONE);
			nameTextView.setText(defaultAddress.getConsignee());
			telTextView.setText(defaultAddress.getTelphone());
			addressTextView.setText(defaultAddress.getProvince_name()
					+ defaultAddress.getCity_name()
					+ defaultAddress.getDistrict_name()
					+ defaultAddress.getAddress());
		} else {
			addressLayout.setVisibility(View.GONE);
			chooseAddressTextView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示报价框
	 * 
	 * @param position
	 *            商品在列表中的位置
	 */
	private void showOfferDialog(final int position) {
		// Reuses the collect-explain dialog layout as a price entry box limited to decimal
		// numbers.
		final Dialog dialog = new Dialog(getPageContext(),
				R.style.albetia_dialog);
		View dialogView = View.inflate(getPageContext(),
				R.layout.dialog_collect_explain, null);
		TextView titleTextView = getViewByID(dialogView,
				R.id.tv_collect_explain_title);
		final EditText contentEditText = getViewByID(dialogView,
				R.id.et_collect_explain_content);
		TextView cancelTextView = getViewByID(dialogView,
				R.id.tv_collect_explain_cancel);
		TextView sureTextView = getViewByID(dialogView,
				R.id.tv_collect_explain_sure);
		dialog.setContentView(dialogView);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// The dialog is the screen width minus 50dp, and its height wraps its content.
		params.width = HHScreenUtils.getScreenWidth(getPageContext())
				- HHDensityUtils.dip2px(getPageContext(), 50);
		params.height = LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(params);
		dialog.show();
		titleTextView.setText(R.string.third_offer_title);
		contentEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		CommonUtils.decimalNumber(contentEditText, 2, 5);
		contentEditText.setHint(R.string.third_offer_hint);
		cancelTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		sureTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog closes before the input is checked, so empty input only shows a hint
				// and keeps any earlier offer.
				dialog.dismiss();
				String offer = contentEditText.getText().toString().trim();
				if (TextUtils.isEmpty(offer)) {
					HHTipUtils.getInstance().showToast(getPageContext(),
							R.string.third_offer_hint);
				} else {
					// The offer is stored on the item. From then on it replaces goods_price in
					// both calculateMoney and addOrder.
					getPageDataList().get(position).setOfferIgnore(offer);
					adapter.notifyDataSetChanged();
					calculateMoney();
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for the address request is handled. The returned "model" extra becomes
		// the address used by addOrder.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_CHOOSE_ADDRESS:
				defaultAddress = (WjhAddressListModel) data
						.getSerializableExtra("model");
				setAddress();
				break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions include header rows. With one header and 30 items, positions 1 to 30 map
		// to items 0 to 29. Any other position, such as a footer, only ends the refresh.
		if (position >= getPageListView().getHeaderViewsCount()
				&& position <= getPageDataList().size() - 1
						+ getPageListView().getHeaderViewsCount()) {
			position -= getPageListView().getHeaderViewsCount();
			Intent intent = new Intent(getPageContext(),
                    BusinessOrderGoodsDetailsActivity.class);
			intent.putExtra("goods_id", getPageDataList().get(position)
									.getGoods_id());
			startActivity(intent);
		} else {
			getPageListView().onRefreshComplete();
		}
	}

	@Override
	public void onAdapterClick(int position, View view) {
		switch (view.getId()) {
		// Toggles selection between "1" and "0". Any other stored value counts as unselected, so
		// it becomes "1".
		case R.id.img_igl_choose_state:// 选中状态
			String isChooseIgnore = getPageDataList()
					.get(position).getIsChooseIgnore();
			String state = "1";
			if ("1".equals(isChooseIgnore)) {
				state = "0";
			}
			getPageDataList().get(position)
					.setIsChooseIgnore(state);
			adapter.notifyDataSetChanged();
			calculateMoney();
			break;
		// Making an offer selects the item first, so the total already counts it at its old price
		// while the dialog is open.
		case R.id.tv_igl_offer:// 报价
			getPageDataList().get(position)
					.setIsChooseIgnore("1");
			adapter.notifyDataSetChanged();
			calculateMoney();
			showOfferDialog(position);
			break;
		// Quantity never drops below 1. A missing quantity parses as 0 here, so the tap does
		// nothing.
		case R.id.img_igl_reduce:// 减
			int buyNum = TurnsUtils.getInt(getPageDataList().get(position)
					.getBuyNumIgnore(), 0);
			if (buyNum > 1) {
				getPageDataList().get(position)
						.setBuyNumIgnore((buyNum - 1) + "");
				adapter.notifyDataSetChanged();
				calculateMoney();
			}
			break;
		// A missing quantity is treated as 1 here, so the first tap sets it to 2.
		case R.id.img_igl_add:// 加
			int buyNum1 = TurnsUtils.getInt(getPageDataList().get(position)
					.getBuyNumIgnore(), 1);
			getPageDataList().get(position).setBuyNumIgnore(
					(buyNum1 + 1) + "");
			adapter.notifyDataSetChanged();
			calculateMoney();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_fglb2_address:// 地址
		// Both the shown address and the prompt open the address list in choose mode; the chosen
		// address returns through onActivityResult.
		case R.id.tv_fglb2_choose_address:// 选择收货地址
			Intent intent = new Intent(getPageContext(),
					WjhAddressListActivity.class);
			intent.putExtra("isChooseAddress", true);
			startActivityForResult(intent, REQUEST_CODE_CHOOSE_ADDRESS);
			break;
		case R.id.ll_fglb1_start:// 开始时间
			showSelectTimeWindow(1);
			break;
		case R.id.ll_fglb1_end:// 结束时间
			showSelectTimeWindow(2);
			break;
		case R.id.tv_fglb2_pay:// 去支付
		// Both modes place an order through the same addOrder call.
		case R.id.tv_fglb1_total_money:
			addOrder();
			break;
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		super.processHandlerMsg(msg);
		// Dismisses the order progress dialog on every message, including the default-address
		// message.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case MSG_WHAT_ADD_ORDER:
			Bundle bundle = (Bundle) msg.obj;
			String hint = bundle.getString("hint");
			String orderSn = bundle.getString("order_sn");
			// Shows the server hint, then opens the pay screen with the new order number.
			HHTipUtils.getInstance().showToast(getPageContext(), hint);
			Intent intent = new Intent(getPageContext(),
					PayActivity.class);
			intent.putExtra("pay_mark", "12");
			intent.putExtra("from", 24);
			intent.putExtra("order_sn", orderSn);
			startActivity(intent);
			break;
		case MSG_WHAT_DEFAULT_ADDRESS:
			// The address views exist once the first page has loaded; before that initValues
			// shows the address itself.
			if (addressLayout != null) {
				setAddress();
			}
			break;
		// An arg1 of -1 shows the generic network error; any other arg1 shows the text carried in
		// obj.
		case 100:// 请求失败
			if (msg.arg1 != -1) {
				HHTipUtils.getInstance().showToast(getPageContext(),
						(String) msg.obj);
			} else {
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.hh_net_error);
			}
			break;
		}
	}
}
