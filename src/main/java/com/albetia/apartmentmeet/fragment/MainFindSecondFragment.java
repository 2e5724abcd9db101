/*
 * Builds a discover tab whose thirteen text entries open feature screens, two of them with a
 * merchant type extra. Each time the fragment resumes or becomes visible again, it asks the server
 * on a background thread whether the friend circle has news. On a success code, the parsed result
 * is stored in the model field and a message is posted to the fragment's handler.
 * processHandlerMsg then reads that field and switches the friend circle icon between its
 * highlighted and plain drawables. The model field is the only state shared by the worker and the
 * handler, and it is written before the message is sent.
 */
package com.albetia.apartmentmeet.fragment;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.model.WjhFriendCircleInfoModel;
import com.albetia.apartmentmeet.ui.FriendCircleActivity;
import com.albetia.apartmentmeet.ui.NearbyListActivity;
import com.albetia.apartmentmeet.ui.ShangChengActivity;
import com.albetia.apartmentmeet.ui.WjhMerchantListActivity;
import com.albetia.apartmentmeet.ui.WjhMircoChipListActivity;
import com.albetia.apartmentmeet.ui.WjhMircoVideoActivity;
import com.albetia.apartmentmeet.ui.WjhShakeActivity;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.frag.HHBaseFragment;
import com.zxing.activity.CaptureActivity;

/**
 * 主页中发现页面
 */
public class MainFindSecondFragment extends HHBaseFragment implements View.OnClickListener {

	private TextView friendCircleTextView;
	private TextView scanTextView;
	private TextView nearbyTextView;
	private TextView shakeTextView;
	private TextView shoppingTextView;
	private TextView travelTextView;
	private TextView hotelTextView;
	private TextView cateTextView;
	private TextView rentCarTextView;
	private TextView viewSpotTextView;
	private TextView mircoChipTextView;
	private TextView mircoVideoTextView;
	private TextView ticketTextView;

	/**
	 * Handler what value for the friend circle reminder result.
	 */
	private static final int GET_FRIEND_CIRCLE_REMIND = 0;
	/**
	 * Latest parsed reminder, written on the worker thread and read in processHandlerMsg. It stays
	 * null until the first successful response, and it is only read after such a response has
	 * posted its message.
	 */
	private WjhFriendCircleInfoModel model;

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.fragment_main_find, null);
		friendCircleTextView = (TextView) getViewByID(view, R.id.tv_fmf_friend_circle);
		scanTextView = (TextView) getViewByID(view, R.id.tv_fmf_scan);
		nearbyTextView = (TextView) getViewByID(view, R.id.tv_fmf_nearby);
		shakeTextView = (TextView) getViewByID(view, R.id.tv_fmf_shake);
		shoppingTextView = (TextView) getViewByID(view, R.id.tv_fmf_shopping);
		travelTextView = (TextView) getViewByID(view, R.id.tv_fmf_travel);
		hotelTextView = (TextView) getViewByID(view, R.id.tv_fmf_hotel);
		cateTextView = (TextView) getViewByID(view, R.id.tv_fmf_cate);
		rentCarTextView = (TextView) getViewByID(view, R.id.tv_fmf_rent_car);
		viewSpotTextView = (TextView) getViewByID(view, R.id.tv_fmf_view_spot);
		mircoChipTextView = (TextView) getViewByID(view, R.id.tv_fmf_mirco_chip);
		mircoVideoTextView = (TextView) getViewByID(view, R.id.tv_fmf_mirco_video);
		ticketTextView = (TextView) getViewByID(view, R.id.tv_fmf_ticket);
		return view;
	}

	@Override
	public void initValues() {
		setPageTitle(R.string.main_find);

	}

	@Override
	public void initListeners() {
		friendCircleTextView.setOnClickListener(this);
		scanTextView.setOnClickListener(this);
		nearbyTextView.setOnClickListener(this);
		shakeTextView.setOnClickListener(this);
		shoppingTextView.setOnClickListener(this);
		travelTextView.setOnClickListener(this);
		hotelTextView.setOnClickListener(this);
		cateTextView.setOnClickListener(this);
		rentCarTextView.setOnClickListener(this);
		viewSpotTextView.setOnClickListener(this);
		mircoChipTextView.setOnClickListener(this);
		mircoVideoTextView.setOnClickListener(this);
		ticketTextView.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the reminder whenever the fragment returns to the front, so the icon can
		// change after other screens are closed.
		getFriendCircleRemind();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// onResume does not fire when a fragment is merely shown again through show and hide, so
		// tab switches are covered here. Only the change to visible triggers a request.
		if (!isHidden()) {
			getFriendCircleRemind();
		}
	}

	/**
	 * 获取朋友圈是否有新消息
	 */
	private void getFriendCircleRemind() {
		// The user id is read before the thread starts, and the worker only uses the captured
		// value.
		final String userId = UserInfoUtils.getUserId(getPageContext());
		new Thread(new Runnable() {
			@Override
			public void run() {
				String json = WjhDataManager.getFriendCircleRemind(userId);
				int responceCode = JsonParse.getResponceCode(json);
				// Responses without code 100 post nothing, so the icon keeps whatever drawable it
				// already had.
				if (responceCode == 100) {
					// Parses the JSON into the model using "code" and "result" as keys. It is
					// assigned before the message is posted, so the handler sees the new value.
					model = HHModelUtils.getModel("code", "result", WjhFriendCircleInfoModel.class, json, true);
					getHandler().obtainMessage().what = GET_FRIEND_CIRCLE_REMIND;
					// Only the what code is sent; processHandlerMsg takes its data from the model
					// field, not from the message.
					sendHandlerMessage(GET_FRIEND_CIRCLE_REMIND);
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_fmf_friend_circle://朋友圈
				startActivity(new Intent(getPageContext(), FriendCircleActivity.class));
				break;
			case R.id.tv_fmf_scan://扫一扫
				startActivity(new Intent(getPageContext(), CaptureActivity.class));
				break;
			case R.id.tv_fmf_nearby://附近
				startActivity(new Intent(getPageContext(), NearbyListActivity.class));
				break;
			case R.id.tv_fmf_shake://摇一摇
				startActivity(new Intent(getPageContext(), WjhShakeActivity.class));
				break;
			case R.id.tv_fmf_shopping://购物
				startActivity(new Intent(getPageContext(), ShangChengActivity.class));
				break;
			case R.id.tv_fmf_travel://旅游
				break;
			case R.id.tv_fmf_hotel://酒店
				// Hotel and car rental both open WjhMerchantListActivity and differ only in the
				// type extra: "1" here and "5" for car rental.
				Intent intent = new Intent(getPageContext(), WjhMerchantListActivity.class);
				intent.putExtra("type", "1");
				startActivity(intent);
				break;
			case R.id.tv_fmf_cate://美食
				break;
			case R.id.tv_fmf_rent_car://汽车租赁
				Intent carIntent = new Intent(getPageContext(), WjhMerchantListActivity.class);
				carIntent.putExtra("type", "5");
				startActivity(carIntent);
				break;
			case R.id.tv_fmf_view_spot://景点
				break;
			case R.id.tv_fmf_mirco_chip://微筹
				startActivity(new Intent(getPageContext(), WjhMircoChipListActivity.class));
				break;
			case R.id.tv_fmf_mirco_video://微视频
				startActivity(new Intent(getPageContext(), WjhMircoVideoActivity.class));
				break;
			case R.id.tv_fmf_ticket://购票
				break;
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
			case GET_FRIEND_CIRCLE_REMIND:
				// Highlighted icon if the flag equals "1" or the new word count is above 0, with 0
				// passed to TurnsUtils.getInt as its fallback. For example, flag "0" with count
				// "3" gives 3 > 0 and the highlighted icon. Flag "0" with count "0" gives the
				// plain icon.
				if ("1".equals(model.getIs_have_new_msg()) || TurnsUtils.getInt(model.getNew_word_msg_count(), 0) > 0) {
					// The drawable goes above the text, and the other three sides are left empty.
					friendCircleTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.mfsf_friend_circle_yes, 0, 0);
				} else {
					friendCircleTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.mfsf_friend_circle, 0, 0);
				}
				break;
		}
	}
}
