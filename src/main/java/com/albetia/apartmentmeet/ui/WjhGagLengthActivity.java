/*
 * Picks a gag duration in minutes for one group member, from four presets or a day/hour/minute
 * wheel, then submits it. The host, group and user ids come from the starting Intent, and gagTime
 * is shared between the click handlers and the submit thread. The request runs on a background
 * thread. A success message shows the server text and returns RESULT_OK before finishing.
 */
package com.albetia.apartmentmeet.ui;

import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.wheelview.SelectorPopupWindow;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述：禁言时长
 */
public class WjhGagLengthActivity extends HHBaseActivity implements View.OnClickListener
{
	private static final int GAG = 0;

	private TextView tenMinuteTextView, oneHourTextView, twelveTextView,
			oneDayTextView, customTextView, customTimeTextView, sureTextView;

	private LinearLayout customLayout;

	/**
	 * Duration in minutes; it starts at 0 and keeps the last preset or the last positive custom
	 * value.
	 */
	private int gagTime;

	@Override
	public View initView()
	{
		View view = View.inflate(getPageContext(), R.layout.wjh_activity_gag_length, null);
		tenMinuteTextView = (TextView) getViewByID(view, R.id.tv_gl_ten_minute);
		oneHourTextView = (TextView) getViewByID(view, R.id.tv_gl_one_hour);
		twelveTextView = (TextView) getViewByID(view, R.id.tv_gl_twelve_hour);
		oneDayTextView = (TextView) getViewByID(view, R.id.tv_gl_one_day);
		customLayout = (LinearLayout) getViewByID(view, R.id.ll_gl_custom);
		customTextView = (TextView) getViewByID(view, R.id.tv_gl_custom);
		customTimeTextView = (TextView) getViewByID(view,R.id.tv_gl_custom_time);
		sureTextView = (TextView) getViewByID(view, R.id.tv_gl_sure);
		return view;
	}

	@Override
	public void initValues()
	{
		setPageTitle(R.string.gl_gag_length);
	}

	@Override
	public void initListeners()
	{
		tenMinuteTextView.setOnClickListener(this);
		oneHourTextView.setOnClickListener(this);
		twelveTextView.setOnClickListener(this);
		oneDayTextView.setOnClickListener(this);
		customLayout.setOnClickListener(this);
		sureTextView.setOnClickListener(this);
	}

	/**
	 * 打开自定义时间选择框
	 */
	private void showCustomTimeWindow() {
		// Wheel columns by key: 0 holds 0–29 day labels, 1 holds 0–23 hour labels and 2 holds 0–59
		// minute labels.
		Map<Integer, String[]> dateMap = new HashMap<Integer, String[]>();
		final String[] dayArr = new String[30];
		for (int i = 0; i < 30; i++) {
			dayArr[i] = i + "天";
		}
		final String[] hourArr = new String[24];
		for (int i = 0; i < 24; i++) {
			hourArr[i] = i + "小时";
		}
		final String[] secondArr = new String[60];
		for (int i = 0; i < 60; i++) {
			secondArr[i] = i + "分钟";
		}
		dateMap.put(0, dayArr);
		dateMap.put(1, hourArr);
		dateMap.put(2, secondArr);
		Map<Integer, Integer> selectedMap = new HashMap<Integer, Integer>();
		// The day column starts at index 2, so the wheel opens at two days, zero hours and zero
		// minutes.
		selectedMap.put(0, 2);
		selectedMap.put(1, 0);
		selectedMap.put(2, 0);
		SelectorPopupWindow popupWindow = new SelectorPopupWindow(
				getPageContext(), "", 3, dateMap, selectedMap);
		popupWindow.setOnSelectListener(new SelectorPopupWindow.OnSelectListener() {
			@Override
			public void onSelect(int[] values) {
				// Converts the picked indexes to minutes, e.g. 2 days 3 hours 5 minutes → 2880 +
				// 180 + 5 = 3065.
				gagTime = values[0] * 24 * 60 + values[1] * 60 + values[2];
				// An all-zero pick is rejected, and gagTime keeps that zero until another choice
				// is made.
				if(gagTime>0){
					customTimeTextView.setText(dayArr[values[0]] + hourArr[values[1]]
							+ secondArr[values[2]]);
					// Clears every checkmark first so only the custom row shows as chosen.
					clearChooseState();
					customTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gl_yes,0,0,0);
				}else {
					HHTipUtils.getInstance().showToast(getPageContext(),R.string.gl_choose_right_length);
				}
			}
		});
		popupWindow.showAtLocation(getWindow().getDecorView(),
				Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 清除禁言时长选择状态
	 */
	private void clearChooseState() {
		// Resets all five option rows to the unchecked icon; each choice calls this before marking
		// itself.
		tenMinuteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gl_no,0,0,0);
		oneHourTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gl_no,0,0,0);
		twelveTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gl_no,0,0,0);
		oneDayTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gl_no,0,0,0);
		customTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gl_no,0,0,0);
	}

	/**
	 * 对成员进行禁言
	 */
	private void gag(){
		// These ids must be supplied by the caller's Intent; they are read again on each submit.
		final String hostId = getIntent().getStringExtra("host_id");
		final String groupId = getIntent().getStringExtra("group_id");
		final String userId = getIntent().getStringExtra("user_id");
		HHTipUtils.getInstance().showProgressDialog(getPageContext(),R.string.dealing);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// gagTime is sent as a decimal string of minutes, with no check that an option was
				// picked.
				String result = WjhDataManager.gagMember(hostId,groupId,userId,gagTime+"");
				int code = JsonParse.getResponceCode(result);
				String msg = JsonParse.getParamInfo(result,"message");
				if (code == 100) {
					Message message = getNewHandlerMessage();
					message.what = GAG;
					message.obj = msg;
					sendHandlerMessage(message);
				}else{
					HandlerUtils.sendHandlerErrorMsg(getHandler(),code,msg);
				}

			}
		}).start();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.tv_gl_ten_minute:
				clearChooseState();
				// Presets are minutes as well: 10, 60, 720 (12 hours) and 1440 (one day).
				gagTime = 10;
				tenMinuteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gl_yes,0,0,0);
				break;
			case R.id.tv_gl_one_hour:
				clearChooseState();
				gagTime = 60;
				oneHourTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gl_yes,0,0,0);
				break;
			case R.id.tv_gl_twelve_hour:
				clearChooseState();
				gagTime = 720;
				twelveTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gl_yes,0,0,0);
				break;
			case R.id.tv_gl_one_day:
				clearChooseState();
				gagTime = 1440;
				oneDayTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gl_yes,0,0,0);
				break;
			case R.id.ll_gl_custom:
				showCustomTimeWindow();
				break;
			case R.id.tv_gl_sure:
				gag();
				break;
		}
	}

	@Override
	public void processHandlerMsg(Message msg)
	{
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what)
		{
			case GAG:
				HHTipUtils.getInstance().showToast(getPageContext(),(String)msg.obj);
				// RESULT_OK lets the caller know the member was gagged.
				setResult(RESULT_OK);
				finish();
				break;
			// Error messages sent with what 100 show the server text, or the network-error text
			// when arg1 is -1.
			case 100:
				if (msg.arg1 != -1) {
					HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
				} else {
					HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
				}
				break;
		}
	}

}
