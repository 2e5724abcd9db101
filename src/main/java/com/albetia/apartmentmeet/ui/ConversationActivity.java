/*
 * Hosts a RongIM private or group conversation screen, choosing which from the intent URI's last
 * path segment and taking the peer or group id from its targetId query parameter. For a private
 * chat it fetches the peer's profile on a worker thread. For a group it fetches the group detail
 * and member list. Both results come back as handler messages to processHandlerMsg, which
 * refreshes RongIM's user and group caches and the page title. The activity registers itself with
 * RongIM as behaviour listener and user-info provider, and it supplies group members to RongIM and
 * RongCallKit from the shared groupModel. Red-packet and transfer taps arrive through onclick,
 * while a bottom goods panel built from intent extras lets the user set a quantity or date range,
 * edit the offer price and open the order screen.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.PacketDataManager;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.imp.RongClick;
import com.albetia.apartmentmeet.model.FriendGroupDetailModel;
import com.albetia.apartmentmeet.model.FriendGroupMemberModel;
import com.albetia.apartmentmeet.model.RedPacketMessage;
import com.albetia.apartmentmeet.model.RedPacketStateModel;
import com.albetia.apartmentmeet.model.RongUserInfoModel;
import com.albetia.apartmentmeet.model.TransferAccountMessage;
import com.albetia.apartmentmeet.model.VideoMessage;
import com.albetia.apartmentmeet.third.activity.UserOrderAddActivity;
import com.albetia.apartmentmeet.third.glide.GlideImageUtils;
import com.albetia.apartmentmeet.ui.personal.FourGoodsOrderActivity;
import com.albetia.apartmentmeet.ui.personal.PersonalIndexActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.utils.version.VersionUtils;
import com.albetia.hhbaseutils.HHActivityUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHFormatUtils;
import com.albetia.hhbaseutils.HHLog;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

import io.rong.callkit.RongCallKit;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 融云聊天界面
 */
public class ConversationActivity extends HHBaseActivity implements
		RongIM.ConversationBehaviorListener, RongIM.UserInfoProvider, RongClick, View.OnClickListener {

	private String userid;
	private String targetId;
	private String groupId;

	/**
	 * Handler message codes for the peer-profile and group-detail fetches. They must differ from
	 * ROB_PACKET (0), GET_PACKET_STATE (1) and PAI_SHE (114), because processHandlerMsg switches
	 * on msg.what alone.
	 */
	private final int GET_DATA = 111;
	private final int GET_GROUP = 112;
	/**
	 * Group detail from the latest getGroupData call, assigned on a worker thread. While it is
	 * null, the member providers answer with an empty list or null and the group-info button does
	 * nothing.
	 */
	private FriendGroupDetailModel groupModel;

	/**
	 * Packet from the most recent red-packet tap in onclick. getPacketState, robPacket,
	 * showHongBaoDialog and the result handler all read its id, so a tap must set it before any of
	 * them run.
	 */
	private RedPacketMessage redPacketMessage;
	private UIMessage uiMsg;
	private String sendId;
	private static final int ROB_PACKET = 0;// 抢红包
	private static final int GET_PACKET_STATE = 1;// 获取红包状态
	private AnimationDrawable animationDrawable;
	private ImageView openImageView;// 红包的图片
	private Dialog dialog;
	/**
	 * Server message text from the last packet-state or grab response, kept for the toast shown on
	 * any result code other than -1 and 100.
	 */
	private String string = "";
	/**
	 * Set to true when a tapped packet is in a group conversation, and never set back to false
	 * within this activity instance.
	 */
	private boolean group = false;
	/**
	 * Copied from the self flag of the tap; decides whose avatar and name the packet dialog shows.
	 */
	private boolean own;// 是否是自己发的红包
	private LinearLayout chujiaLayout;
	private ImageView photoImageView;
	private TextView goodsNameTextView, goodsPriceTextView, btnChuJiaTextView,
			btnBuyTextView, numTextView, chujiaNumTextView, startTextView, endTextView;
	private LinearLayout orderNumLayout, timeLayout;
	private ImageView minusImageView, addImageView;
	// 公告
	private LinearLayout noticeLinearLayout;// 公告布局
	private TextView contentTextView;// 公告内容
	private ImageView closeImageView;// 关闭图标

	private TransferAccountMessage transferAccountMessage;
	/**
	 * Inflates the conversation layout and caches the goods-panel, date and notice views in
	 * fields. setChuJiaData in initValues writes into these views, so they must be bound before it
	 * runs.
	 */
	@Override
	public View initView() {
		View inflate = View.inflate(getPageContext(),
				R.layout.activity_conversation, null);
		// 出价商品布局
		chujiaLayout = (LinearLayout) getViewByID(inflate, R.id.llayout_chujia_layout);
		photoImageView = (ImageView) getViewByID(inflate, R.id.img_goods_img);
		goodsNameTextView = (TextView) getViewByID(inflate, R.id.tv_goods_name);
		goodsPriceTextView = (TextView) getViewByID(inflate, R.id.tv_goods_price);
		btnChuJiaTextView = (TextView) getViewByID(inflate, R.id.tv_third_offer);
		btnBuyTextView = (TextView) getViewByID(inflate, R.id.tv_go_buy);
		orderNumLayout = (LinearLayout) getViewByID(inflate, R.id.ll_chat_order_num);
		minusImageView = (ImageView) getViewByID(inflate, R.id.iv_chat_goods_order_minus);
		numTextView = (TextView) getViewByID(inflate, R.id.tv_chat_goods_order_num);
		addImageView = (ImageView) getViewByID(inflate, R.id.iv_chat_goods_order_add);
		// 时间
		timeLayout = (LinearLayout) getViewByID(inflate, R.id.ll_chat_time);
		startTextView = (TextView) getViewByID(inflate, R.id.tv_chat_start_time);
		endTextView = (TextView) getViewByID(inflate, R.id.tv_chat_end_time);
		// 出价
		chujiaNumTextView = (TextView) getViewByID(inflate, R.id.tv_chat_chujia_num);

		noticeLinearLayout = (LinearLayout) getViewByID(inflate, R.id.llayout_notice_layout);// 公告布局
		contentTextView = (TextView) getViewByID(inflate, R.id.tv_notice_content);// 公告内容
		closeImageView = (ImageView) getViewByID(inflate, R.id.img_close_notice);// 关闭图标
		return inflate;
	}

	@Override
	public void initValues() {
		setChuJiaData();
		// getIntent().getData() is dereferenced without a check here and below, so the activity
		// must be started with a conversation URI. A title parameter replaces the page title only
		// when it is non-empty.
		String title = getIntent().getData().getQueryParameter("title");
		if (!TextUtils.isEmpty(title)) {
			setPageTitle(title);
		}
		userid = UserInfoUtils.getUserInfo(getPageContext(), "user_id");
		// The segment is upper-cased in the default locale and passed to Enum.valueOf, so
		// "private" becomes PRIVATE, while a segment that matches no ConversationType constant
		// throws IllegalArgumentException.
		String type = getIntent().getData().getLastPathSegment()
				.toUpperCase(Locale.getDefault());
		Conversation.ConversationType conversationType = Conversation.ConversationType.valueOf(type);
		HHDefaultTopViewManager topManager = (HHDefaultTopViewManager) getTopManager()
				.getAvalibleManager();
		topManager.setLineHeight(0);
		// Only PRIVATE takes this branch; every other type, GROUP included, falls into the else
		// branch and is handled as a group.
		if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
			TextView moreTv = topManager.getMoreTextView();
			moreTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hao_you, 0,
					0, 0);
			moreTv.setPadding(0, 0, 10, 0);
			moreTv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getPageContext(),ChatMessageActivity.class);
					intent.putExtra("id", targetId);
					// Opened with request code 199. onActivityResult acts on the result codes 199
					// and 198 it returns, not on this request code.
					startActivityForResult(intent,199);
				}
			});

			targetId = getIntent().getData().getQueryParameter("targetId");// 聊天对象的id
			getData2();
		} else {
			TextView moreTv = topManager.getMoreTextView();
			moreTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.qun_liao,
					0, 0, 0);
			moreTv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Ignores taps until getGroupData has parsed groupModel.
					if (groupModel != null) {
						Intent intent = new Intent(getPageContext(),
								WjhNewGroupInfoActivity.class);
						intent.putExtra("group_id", getIntent().getData()
								.getQueryParameter("targetId"));// 群id
						intent.putExtra("chat", true);
						startActivityForResult(intent, 199);
					}
				}
			});
			groupId = getIntent().getData().getQueryParameter("targetId");
			getGroupData();
		}
		// Asks RongIM to attach the sender's user info to outgoing messages.
		RongIM.getInstance().setMessageAttachedUserInfo(true);
	}

	/**
	 * Builds the date-only picker on first use and reuses it afterwards. isStart, set by onClick
	 * just before this call, decides whether a pick fills the start field or the end field.
	 */
	private void initTimePicker() {
		if (timePickerView == null) {
			// 时间选择器
			Calendar selectedDate = Calendar.getInstance();
			selectedDate.setTime(new Date());
			Calendar endDate = Calendar.getInstance();
			endDate.set(2120, 12, 30);


			// A start pick is accepted only if it is strictly before the current end, or if there
			// is no end yet. An end pick must be strictly after the start, or it is taken as-is
			// when there is no start. Picking an end equal to the start is rejected, because
			// after() is false for equal dates.
			timePickerView = new TimePickerBuilder(getPageContext(), (date, v) -> {// 选中事件回调
				String time = HHFormatUtils.convertToString(date, "yyyy-MM-dd");
				// Both fields are re-parsed on each pick. The null checks below treat a field
				// whose text gives no date as having no bound.
				Date startDate = HHFormatUtils.convertToDate(startTextView.getText().toString(),"yyyy-MM-dd");
				Date endDate1 = HHFormatUtils.convertToDate(endTextView.getText().toString(),"yyyy-MM-dd");
				if (isStart) {
					if (endDate1==null || date.before(endDate1)){
						startTextView.setText(time);
					}else{
						HHTipUtils.getInstance().showToast(getPageContext(), R.string.time_error_hint);
					}
				}else{
					if (startDate!=null){
						if (HHFormatUtils.convertToDate(time,"yyyy-MM-dd").after(startDate)){
							endTextView.setText(time);
						}else{
							HHTipUtils.getInstance().showToast(getPageContext(), R.string.cost_time_is_logical);
						}
					}else{
						endTextView.setText(time);
					}
				}

			})
					.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
						@Override
						public void onTimeSelectChanged(Date date) {
						}
					})
					.setType(new boolean[]{true, true, true, false, false, false})
					.setLabel("年","月","日","","","")
					.setTitleColor(Color.rgb(32, 32, 32))
					.setDividerColor(Color.GRAY)
					.setTextColorCenter(getResources().getColor(R.color.black_text))
					.setTitleColor(getResources().getColor(R.color.black_text))
					.setCancelText(getString(R.string.cancel))
					.setCancelColor(getResources().getColor(R.color.gray_text))
					.setSubmitText(getString(R.string.sure))
					.setSubmitColor(getResources().getColor(R.color.black_text))
					.setBgColor(getResources().getColor(R.color.white))
					.setContentTextSize(16)
					.setDate(selectedDate)
					.setRangDate(selectedDate, endDate)
					.isDialog(true)
					.build();

			// Because isDialog(true) is set, the picker lives in a dialog. Its container is
			// stretched to full width and its window is pinned to the bottom with a slide
			// animation.
			Dialog mDialog = timePickerView.getDialog();
			if (mDialog != null) {
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.WRAP_CONTENT,
						Gravity.BOTTOM);
				params.leftMargin = 0;
				params.rightMargin = 0;
				timePickerView.getDialogContainerLayout().setLayoutParams(params);
				Window dialogWindow = mDialog.getWindow();
				if (dialogWindow != null) {
					dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
					dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
				}
			}
		}
		timePickerView.show();
	}

	/**
	 * Fills the goods panel from intent extras. The panel becomes visible only when the isMearcht
	 * extra is true, but its views are filled either way.
	 */
	private void setChuJiaData() {
		if(getIntent().getBooleanExtra("isMearcht",false)){
			chujiaLayout.setVisibility(View.VISIBLE);
		}
		String goodsImage = getIntent().getStringExtra("goodsImage");
		String goodsName = getIntent().getStringExtra("goodsName");
		String goodsPrice = getIntent().getStringExtra("goodsPrice");
		String offerPrice = getIntent().getStringExtra("offerPrice");
		String startTime = getIntent().getStringExtra("startTime");
		String endTime = getIntent().getStringExtra("endTime");

		if (TextUtils.isEmpty(offerPrice))offerPrice = " ";
		chujiaNumTextView.setText(String.format(getString(R.string.format_packet_monty_total), offerPrice));
		GlideImageUtils.getInstance().loadRoundImage(getPageContext(), R.drawable.default_img, goodsImage, photoImageView);
		goodsNameTextView.setText(goodsName);
		goodsPriceTextView.setText(String.format(getString(R.string.format_packet_monty_total), goodsPrice));

		// Goods type "3" hides the date range and keeps the quantity stepper; any other type shows
		// the dates and hides the stepper. goToBuy reads the dates only when the type is "2".
		if ("3".equals(getIntent().getStringExtra("goodsType"))){
			timeLayout.setVisibility(View.GONE);
		}else{
			timeLayout.setVisibility(View.VISIBLE);
			orderNumLayout.setVisibility(View.GONE);
		}
		// Preset dates are applied only when both are supplied, so a lone start or end is ignored.
		if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)){
			startTextView.setText(startTime);
			endTextView.setText(endTime);
		}

	}

	@Override
	public void initListeners() {
		// Stores RongIM's location callback in the static ConstantParam.callback, then opens
		// MapActivity in picking mode through the rong and choosePosi extras.
		RongIM.setLocationProvider(new RongIM.LocationProvider() {

			@Override
			public void onStartLocation(Context context,
					RongIM.LocationProvider.LocationCallback callback) {
				ConstantParam.callback = callback;
				Intent intent = new Intent(getPageContext(),
						MapActivity.class);
				intent.putExtra("rong", true);
				intent.putExtra("choosePosi", true);
				intent.putExtra("title", getString(R.string.position));
				startActivity(intent);
			}
		});
		RongIM.setConversationBehaviorListener(this);
		// The second argument true lets RongIM cache the UserInfo objects that getUserInfo
		// returns.
		RongIM.setUserInfoProvider(this, true);
		RongIM.getInstance().setGroupMembersProvider(
				new RongIM.IGroupMembersProvider() {
					@Override
					public void getGroupMembers(String s,
							RongIM.IGroupMemberCallback iGroupMemberCallback) {
						// Answers at once from the cached groupModel. The list is empty until
						// group data has arrived.
						List<UserInfo> groupMember = getGroupMember();
						iGroupMemberCallback.onGetGroupMembersResult(groupMember);
					}
				});

		RongCallKit.setGroupMemberProvider(new RongCallKit.GroupMembersProvider() {
			@Override
			public ArrayList<String> getMemberList(String groupId,
					RongCallKit.OnGroupMembersResult callback) {
				// The callback is saved first because getGroupMembersForCall both reports through
				// it and returns the list. onDestroy clears this provider.
				mCallMemberResult = callback;
				return getGroupMembersForCall();
			}
		});

		btnChuJiaTextView.setOnClickListener(this);
		btnBuyTextView.setOnClickListener(this);
		addImageView.setOnClickListener(this);
		minusImageView.setOnClickListener(this);
		startTextView.setOnClickListener(this);
		endTextView.setOnClickListener(this);
	}

	/**
	 * Routes taps from the goods panel. Quantity, offer price and date fields are kept only in
	 * their TextViews, and goToBuy reads them from there.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.iv_chat_goods_order_add:
				// Quantity is capped by the goodsStock extra, which falls back to 1 when it cannot
				// be parsed. For example, with stock "3", a shown 2 becomes 3, and a shown 3 gives
				// the stock_num_less toast.
				int stock = TurnsUtils.getInt(numTextView.getText().toString(),1);
				int goodsStock = TurnsUtils.getInt(getIntent().getStringExtra("goodsStock"),1);
				if (stock >= goodsStock){
					HHTipUtils.getInstance().showToast(getPageContext(),R.string.stock_num_less);
					return;
				}
				stock++;
				numTextView.setText(stock+"");
				break;
			case R.id.iv_chat_goods_order_minus:
				// Quantity never goes below 1; a minus tap at 1 changes nothing.
				int stock1 = TurnsUtils.getInt(numTextView.getText().toString(),1);
				if (stock1 > 1){
					stock1--;
					numTextView.setText(stock1+"");
				}
				break;
			case R.id.tv_go_buy:
				goToBuy();
				break;
			case R.id.tv_third_offer:
				// The current offer label, with its "¥" sign removed, seeds the edit dialog.
				String price = chujiaNumTextView.getText().toString().replace("¥","");
				showAdvisePriceDialog(price);
				break;
			case R.id.tv_chat_start_time:
				// isStart must be set before initTimePicker shows the shared picker, because the
				// picker's callback reads it.
				isStart = true;
				initTimePicker();
				break;
			case R.id.tv_chat_end_time:
				isStart = false;
				initTimePicker();
				break;
		}
	}

	/**
	 * Opens a modal price editor. Confirm accepts only a non-empty value above zero (unparsable
	 * text counts as 0.00) and writes it back into the offer label that goToBuy reads later.
	 */
	private void showAdvisePriceDialog(String price) {
		final Dialog dialog = new Dialog(getPageContext(),R.style.hh_dialog);
		View view = View.inflate(getPageContext(), R.layout.dialog_edit_price, null);
		EditText priceEditText = (EditText) getViewByID(view,R.id.et_price);
		TextView calcelTextView = (TextView) getViewByID(view,R.id.tv_cancel);
		TextView sureTextView = (TextView) getViewByID(view,R.id.tv_sure);
		priceEditText.setText(price);
		priceEditText.setSelection(priceEditText.getText().toString().length());
		priceEditText.requestFocus();
		CommonUtils.decimalNumber(priceEditText,2,7);
		dialog.setContentView(view);
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		int screenWidth = HHScreenUtils.getScreenWidth(getPageContext());
		// The dialog is the screen width less 100dp, which leaves 50dp on each side.
		layoutParams.width = screenWidth- HHDensityUtils.dip2px(getPageContext(),100);
		dialog.getWindow().setAttributes(layoutParams);

		calcelTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		sureTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String editPrice = priceEditText.getText().toString().trim();
				if (TextUtils.isEmpty(editPrice)){
					HHTipUtils.getInstance().showToast(getPageContext(),R.string.third_offer_hint);
					return;
				}else if (TurnsUtils.getDouble(editPrice,0.00) <= 0){
					HHTipUtils.getInstance().showToast(getPageContext(),R.string.chujia_not_zero);
					return;
				}
				chujiaNumTextView.setText(String.format(getString(R.string.format_packet_monty_total), editPrice));
				dialog.dismiss();
			}
		});
		dialog.show();
		// The keyboard toggle waits 100 ms so that it runs after dialog.show() and after the field
		// has taken focus.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				//弹出输入键盘的方法
				showInputMethod();
			}
		},100);

	}

	private void showInputMethod(){
		InputMethodManager imm = (InputMethodManager) getPageContext().getSystemService
				(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard state rather than forcing it open, so it hides a
		// keyboard that is already showing.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Chooses which field the next picker selection fills: true for start, false for end.
	 */
	private boolean isStart = true;
	private TimePickerView timePickerView;
	/**
	 * Checks stock, then the offer price, then, for goodsType "2", both dates, and only then opens
	 * FourGoodsOrderActivity. Each failed check shows its toast and returns without navigating.
	 */
	private void goToBuy() {
		// Here the stock falls back to 0, unlike the stepper's 1, so a missing or unparsable
		// goodsStock blocks the purchase.
		int goodsStock = TurnsUtils.getInt(getIntent().getStringExtra("goodsStock"),0);
		if(goodsStock<=0){
			HHTipUtils.getInstance().showToast(getPageContext(),R.string.stock_num_less);
			return;
		}
		String myPrice = chujiaNumTextView.getText().toString().trim();
		myPrice = myPrice.replace("¥","");
		if (TextUtils.isEmpty(myPrice)){
			HHTipUtils.getInstance().showToast(getPageContext(),R.string.third_offer_hint);
			return;
		}
		if (TurnsUtils.getDouble(myPrice,0.00) <= 0){
			HHTipUtils.getInstance().showToast(getPageContext(),R.string.chujia_not_zero);
			return;
		}
		String goodsType = getIntent().getStringExtra("goodsType");
		Intent intent = new Intent(getPageContext(), FourGoodsOrderActivity.class);
		intent.putExtra("goodsId", getIntent().getStringExtra("goodsId"));
		intent.putExtra("goodsPrice", getIntent().getStringExtra("goodsPrice"));
		// Type "2" sends the date range; every other type sends the stepper's quantity as buyNum.
		if ("2".equals(goodsType)){
			String startTime = startTextView.getText().toString().trim();
			String endTime = endTextView.getText().toString().trim();
			if (TextUtils.isEmpty(startTime)){
				HHTipUtils.getInstance().showToast(getPageContext(),R.string.please_choose_start_time);
				return;
			}
			if (TextUtils.isEmpty(endTime)){
				HHTipUtils.getInstance().showToast(getPageContext(),R.string.please_choose_end_time);
				return;
			}
			intent.putExtra("startTime", startTime);
			intent.putExtra("endTime", endTime);
		}else{
			intent.putExtra("buyNum", numTextView.getText().toString().trim());
		}
		intent.putExtra("myPrice", myPrice);
		// The merchant id passed on is the conversation's targetId taken from the URI.
		intent.putExtra("merchantUserId", getIntent().getData().getQueryParameter("targetId"));

		startActivity(intent);
	}

	/**
	 * Collects member ids from groupModel and skips null entries. It reports the list through
	 * mCallMemberResult and also returns it, or reports and returns null when no group data or no
	 * members are loaded. It depends on the provider having set mCallMemberResult just before the
	 * call.
	 */
	private ArrayList<String> getGroupMembersForCall() {
		ArrayList<String> ids = new ArrayList<>();

		if (groupModel !=null && groupModel.getMemberlist().size()>0){
			for (FriendGroupMemberModel model : groupModel.getMemberlist()){
				if (model != null) {
					ids.add(model.getUser_id());
				}
			}
			mCallMemberResult.onGotMemberList(ids);
			return ids;
		}
		mCallMemberResult.onGotMemberList(null);
		return null;
	}

	/**
	 * Peer profile from getData2; null until parsed. The GET_DATA branch and
	 * jumpToUserOrderAddActivity read it.
	 */
	private RongUserInfoModel model;
	/**
	 * Fetches the peer profile off the main thread and posts GET_DATA with the response code in
	 * arg1. model is assigned before the message is sent, so the handler sees the parsed result.
	 */
	private void getData2() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String data = TongXunLuShuJuGuanLi.ronguserinfo(userid, targetId);
				model = HHModelUtils.getModel("code", "result",
						RongUserInfoModel.class, data, true);
				int responceCode = JsonParse.getResponceCode(data);
				Message msg = getHandler().obtainMessage();
				msg.what = GET_DATA;
				msg.arg1 = responceCode;
				sendHandlerMessage(msg);
			}
		}).start();
	}
	/**
	 * Uses the same pattern for the group: groupModel is assigned before GET_GROUP is posted. It
	 * runs again whenever a group-info screen returns result 199, and each run replaces
	 * groupModel.
	 */
	private void getGroupData() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String data = TongXunLuShuJuGuanLi.msggroup(userid, groupId);
				Log.i("zhang", "data="+data);
				groupModel = HHModelUtils.getModel("code", "result",
						FriendGroupDetailModel.class, data, true);
				int responceCode = JsonParse.getResponceCode(data);
				Message msg = getHandler().obtainMessage();
				msg.what = GET_GROUP;
				msg.arg1 = responceCode;
				sendHandlerMessage(msg);
				
			}
		}).start();
	}

	/**
	 * Branches on resultCode for the info screens: 199 refreshes the title and group data, and 198
	 * closes the chat. Separately, request code 122 with RESULT_OK uploads the captured file named
	 * by the flag_result extra.
	 */
	@Override
	protected void onActivityResult(int arg0, int resultCode, Intent data) {
		super.onActivityResult(arg0, resultCode, data);
		if (resultCode == 199) {
			if (data != null) {
				String title = data.getStringExtra("title");
				if (!TextUtils.isEmpty(title)) {
					setPageTitle(title);
				}
			}
			// Only a group chat has a groupId, so a private chat that returns 199 only updates the
			// title.
			if (!TextUtils.isEmpty(groupId)) {
				getGroupData();
			}
		} else if (resultCode == 198) {
			finish();
		}
		// 拍摄完成
		if (arg0 == 122) {
			if (resultCode == RESULT_OK) {
				if(data!=null){
					path = data.getStringExtra("flag_result");
					addmsggroupvideoinfo();
				}
			}
		}
	}

	@Override
	public boolean onMessageLinkClick(Context context, String s) {
		return false;
	}

	/**
	 * Handles location messages itself by offering a map choice and returns true. It returns false
	 * for every other content so that RongIM's default click handling applies.
	 */
	@Override
	public boolean onMessageClick(Context context, final View view,
			io.rong.imlib.model.Message message) {
		if (message.getContent() instanceof LocationMessage) {
			LocationMessage msg = (LocationMessage) message.getContent();
			showMapDialog(msg);
			return true;
		}
		return false;
	}

	private void showMapDialog(final LocationMessage msg) {

		// The first button opens the in-app MapActivity at the message's coordinates. The second
		// passes the same coordinates and the POI to CommonUtils.showCanUseMapSoft.
		DialogUtils.showRongDialog(getPageContext(),
				getString(R.string.dao_zhe_qu),
				getString(R.string.kan_di_tu), new HHDialogListener() {
					@Override
					public void onClick(Dialog dialog, View view) {
						Intent intent = new Intent(getPageContext(),
								MapActivity.class);
						intent.putExtra("title", getString(R.string.position));
						intent.putExtra("la", msg.getLat() + "");
						intent.putExtra("lo", msg.getLng() + "");
						startActivity(intent);
					}
				}, new HHDialogListener() {
					@Override
					public void onClick(Dialog dialog, View view) {
						CommonUtils.showCanUseMapSoft(
								getPageContext(), msg.getLat() + "",
								msg.getLng() + "", msg.getPoi());
					}
				});
	}

	@Override
	public boolean onMessageLongClick(Context context, View view,
			io.rong.imlib.model.Message message) {
		return false;
	}

	/**
	 * Tapping the current user's own avatar opens PersonInfoActivity; tapping any other avatar
	 * opens PersonalIndexActivity with puser_id. Returning true tells RongIM the tap was handled.
	 */
	@Override
	public boolean onUserPortraitClick(Context context,
			Conversation.ConversationType conversationType, UserInfo userInfo) {
		String user_id = userInfo.getUserId();
		if (userid.equals(user_id)) {// 点击的是自己
			startActivity(new Intent(getPageContext(), PersonInfoActivity.class));
		} else {// 点击的是好友
			Intent intent = new Intent(getPageContext(),
					PersonalIndexActivity.class);
			intent.putExtra("puser_id", user_id);
			startActivity(intent);
		}
		return true;
	}

	@Override
	public boolean onUserPortraitLongClick(Context context,
			Conversation.ConversationType conversationType, UserInfo userInfo) {
		return false;
	}

	/**
	 * Any id other than targetId is answered with the current user's stored head image and an
	 * empty name, or with null when no image is stored. targetId gets userinfo, which stays null
	 * until GET_DATA succeeds.
	 */
	@Override
	public UserInfo getUserInfo(String userId) {
		if (!userId.equals(targetId)) {
			String head_url = UserInfoUtils.getUserInfo(getPageContext(),
					"head_image");
			if (!TextUtils.isEmpty(head_url)) {
				return new UserInfo(userId, "", Uri.parse(head_url));
			}
			return null;
		} else {
			return userinfo;
		}
	}

	/**
	 * Peer UserInfo built in the GET_DATA branch and returned by getUserInfo for targetId.
	 */
	private UserInfo userinfo;

	/**
	 * Builds the group member list without the current user. Each display name falls back from
	 * user_name to remarks to nick_name, taking a fallback only when the previous value is empty.
	 */
	private List<UserInfo> getGroupMember() {
		List<UserInfo> list = new ArrayList<UserInfo>();
		if (groupModel !=null && groupModel.getMemberlist().size()>0){
			for (int i = 0; i < groupModel.getMemberlist().size(); i++) {
				FriendGroupMemberModel model1 = groupModel.getMemberlist().get(
						i);
				if (!model1.getUser_id().equals(userid)) {
					String user_name = model1
							.getUser_name();
					if (TextUtils.isEmpty(user_name)) {
						user_name = model1.getRemarks();
					}
					if (TextUtils.isEmpty(user_name)) {
						user_name = model1.getNick_name();
					}
					list.add(new UserInfo(model1.getUser_id(), user_name,
							Uri.parse(model1.getHead_image())));
				}
			}
		}
		return list;
	}

	/**
	 * Does a linear search for the member with this id and returns null when none matches.
	 * groupModel is dereferenced without a check, so group data must already be loaded.
	 */
	private UserInfo getGroupUserInfo(String user_id) {
		String user_name = "";
		for (int i = 0; i < groupModel.getMemberlist().size(); i++) {
			if (user_id.equals(groupModel.getMemberlist().get(i).getUser_id())) {
				FriendGroupMemberModel model1 = groupModel.getMemberlist().get(
						i);
				user_name = model1.getUser_name();
				if (TextUtils.isEmpty(user_name)) {
					user_name = model1.getRemarks();
				}
				if (TextUtils.isEmpty(user_name)) {
					user_name = model1.getNick_name();
				}
				UserInfo userInfo = new UserInfo(model1.getUser_id(), user_name,
						Uri.parse(model1.getHead_image()));
				return userInfo;
			}
		}
		return null;
	}

	/**
	 * Pushes every member into RongIM twice: a group-scoped name that includes the remarks
	 * fallback, and a global UserInfo with a portrait. It then refreshes the group's name and
	 * photo, sets the page title, and shows the notice bar when notice content exists.
	 */
	private void setGroupUserInfo() {
		for (int i = 0; i < groupModel.getMemberlist().size(); i++) {
			FriendGroupMemberModel model1 = groupModel.getMemberlist().get(i);
			String user_name = model1.getUser_name();
			if (TextUtils.isEmpty(user_name)) {
				user_name = model1.getRemarks();
			}
			if (TextUtils.isEmpty(user_name)) {
				user_name = model1.getNick_name();
			}
			GroupUserInfo info = new GroupUserInfo(groupId, model1.getUser_id(),
					user_name);
			RongIM.getInstance().refreshGroupUserInfoCache(info);
			// The global name is recomputed without the remarks step, so remarks appear only in
			// the group-scoped entry.
			user_name = model1.getUser_name();
			if (TextUtils.isEmpty(user_name)) {
				user_name = model1.getNick_name();
			}
			UserInfo Info1 = new UserInfo(model1.getUser_id(), user_name,
					Uri.parse(model1.getHead_image()));
			RongIM.getInstance().refreshUserInfoCache(Info1);
		}
		Group group = new Group(groupId, groupModel.getGroup_name(),
				Uri.parse(groupModel.getGroup_photo()));
		setPageTitle(groupModel.getGroup_name());
		RongIM.getInstance().refreshGroupInfoCache(group);

		// Closing the notice marks it read on the server and hides the bar.
		if(groupModel.getNotice_info() != null && !TextUtils.isEmpty(groupModel.getNotice_info().getNotice_content())){
			noticeLinearLayout.setVisibility(View.VISIBLE);
			contentTextView.setText(groupModel.getNotice_info().getNotice_content());//公告内容
			closeImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					readmsgnotice();
					noticeLinearLayout.setVisibility(View.GONE);
				}
			});
		}
	}
//	已读公告
	private void readmsgnotice() {
		// The server call's response is ignored, and no handler message is sent.
		new Thread(new Runnable() {

			@Override
			public void run() {
				TongXunLuShuJuGuanLi.readmsgnotice(userid,groupId);
			}
		}).start();
	}
	/**
	 * Builds the packet dialog from the state model. The avatar and name are the current user's
	 * stored ones for an own packet, and the model's for anyone else's. The state code sets the
	 * texts and decides whether the open button stays visible.
	 */
	private void showHongBaoDialog(final RedPacketStateModel model) {
		dialog = new Dialog(getPageContext(), R.style.red_bag_dialog);
		View dialogView = View.inflate(getPageContext(),
				R.layout.dialog_packet_open, null);
		TextView iconTextView = (TextView) HHViewHelper.getViewByID(dialogView,
				R.id.tv_packet_close);
		ImageView photo = (ImageView) HHViewHelper.getViewByID(dialogView,
				R.id.iv_dialog_packet_photo);
		TextView nameTextView = (TextView) HHViewHelper.getViewByID(dialogView,
				R.id.tv_packet_name);
		TextView titleTextView = (TextView) HHViewHelper.getViewByID(dialogView,
				R.id.tv_fa_hong_bao_ti);
		TextView count = (TextView) HHViewHelper.getViewByID(dialogView,
				R.id.tv_packet_memo);
		final ImageView openImageView = (ImageView) HHViewHelper.getViewByID(
				dialogView, R.id.iv_packet_open);// 打开红包
		TextView lookTextView = (TextView) HHViewHelper.getViewByID(dialogView,
				R.id.tv_packet_look);
		dialog.setContentView(dialogView);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		int width = HHScreenUtils.getScreenWidth(getPageContext());
		lp.width = width - HHDensityUtils.dip2px(getPageContext(), 30);// 左右各留15dp
		dialog.getWindow().setAttributes(lp);
		String image = "";
		String name = "";
		if (own) {
			String headImg = UserInfoUtils.getUserInfo(getPageContext(),
					"head_image");
			String nickName = UserInfoUtils.getUserInfo(getPageContext(),
					"nick_name");
			image = headImg;
			name = nickName;
		} else {
			Log.i("zhang", "");
			if (model != null) {
				image = model.getHead_img();
				name = model.getNick_name();
			}
		}
		CommonUtils.setGildeCircleImage(
				R.drawable.default_head, image, photo);
		nameTextView.setText(name);
		switch (model.getRed_packets_state()) {
		case "0":// 还未领取
			// In a group the title keeps its layout text. In a private chat it is replaced and the
			// look-details link is hidden.
			if (group) {
				titleTextView.setVisibility(View.VISIBLE);
			} else {
				titleTextView.setText(getString(R.string.gei_ni_fa_le_hong_bao));
				titleTextView.setVisibility(View.VISIBLE);
				lookTextView.setVisibility(View.GONE);
			}
			String content = redPacketMessage.getRpTitle();
			// State "0" shows the packet title from index 6 on, so getRpTitle must be at least 6
			// characters long or substring throws.
			count.setText(content.substring(6));
			break;
		case "1":// 已领取
			openImageView.setVisibility(View.GONE);
			count.setText(getString(R.string.pai_wan_le));

			break;
		case "2":// 已退款
			break;
		case "3":// 过期
			count.setText(getPageContext()
					.getString(R.string.hong_bao_guo_qi));
			openImageView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		iconTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		openImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The open button and a new looping animation are kept in fields so that the
				// ROB_PACKET branch can stop the animation and dismiss dialog when robPacket
				// answers.
				ConversationActivity.this.openImageView = openImageView;
				ConversationActivity.this.openImageView
						.setImageResource(R.drawable.open_1);
				animationDrawable = getAnimationDrawable();
				animationDrawable.start();
				robPacket();
			}
		});
		lookTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the packet details with mark 2 and the current state code.
				dialog.dismiss();
				Intent intent = new Intent(getPageContext(),
						PacketInfoActivity.class);
				intent.putExtra("id", redPacketMessage.getRpID());
				intent.putExtra("state", model.getRed_packets_state());// 红包的状态
				intent.putExtra("mark", 2);
				startActivity(intent);
			}
		});
		dialog.show();
	}

	// 帧动画
	private AnimationDrawable getAnimationDrawable() {
		// Eight frames at 150 ms each make a 1200 ms cycle, and setOneShot(false) keeps it looping
		// until stop() is called.
		AnimationDrawable frameAnim = new AnimationDrawable();
		Drawable drawable_one = ContextCompat.getDrawable(getPageContext(),
				R.drawable.open_1);
		Drawable drawable_two = ContextCompat.getDrawable(getPageContext(),
				R.drawable.open_2);
		Drawable drawable_three = ContextCompat.getDrawable(getPageContext(),
				R.drawable.open_3);
		Drawable drawable_four = ContextCompat.getDrawable(getPageContext(),
				R.drawable.open_4);
		Drawable drawable_five = ContextCompat.getDrawable(getPageContext(),
				R.drawable.open_5);
		Drawable drawable_six = ContextCompat.getDrawable(getPageContext(),
				R.drawable.open_6);
		Drawable drawable_seven = ContextCompat.getDrawable(getPageContext(),
				R.drawable.open_7);
		Drawable drawable_eight = ContextCompat.getDrawable(getPageContext(),
				R.drawable.open_8);
		// 每一帧动画持续的时长
		int duration = 150;
		frameAnim.addFrame(drawable_one, duration);
		frameAnim.addFrame(drawable_two, duration);
		frameAnim.addFrame(drawable_three, duration);
		frameAnim.addFrame(drawable_four, duration);
		frameAnim.addFrame(drawable_five, duration);
		frameAnim.addFrame(drawable_six, duration);
		frameAnim.addFrame(drawable_seven, duration);
		frameAnim.addFrame(drawable_eight, duration);
		frameAnim.setOneShot(false);
		return frameAnim;
	}

	// 获取红包状态
	private void getPacketState() {
		// Shows a progress dialog, queries the state of redPacketMessage's packet on a worker
		// thread, and posts GET_PACKET_STATE with the code in arg1 and the parsed model in obj.
		// processHandlerMsg dismisses the progress dialog before it handles any message.
		HHTipUtils.getInstance()
				.showProgressDialog(getPageContext(), R.string.waiting);
		new Thread(new Runnable() {

			@Override
			public void run() {
				String appVersion = VersionUtils.getInstence().getVersionName(
						getPageContext());
				String redId = redPacketMessage.getRpID();
				String data = PacketDataManager.getPacketState(userid,
						appVersion, redId);
				RedPacketStateModel model = HHModelUtils.getModel(
						"code",
						"result", RedPacketStateModel.class,
						data, true);
				int responceCode = JsonParse.getResponceCode(data);
				// The message text is read for every response except -1 and kept in string for the
				// error toast.
				if (responceCode != -1) {
					string = JsonParse.getParamInfo(data,
							"message");
				}
				Message msg = getNewHandlerMessage();
				msg.what = GET_PACKET_STATE;
				msg.arg1 = responceCode;
				msg.obj = model;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	// 抢红包
	private void robPacket() {
		// Sends the grab request for the current packet without a progress dialog; the looping
		// open-button animation plays instead. The ROB_PACKET branch dismisses dialog and stops
		// the animation whatever the result.
		new Thread(new Runnable() {

			@Override
			public void run() {
				String data = PacketDataManager.robPacket(userid,
						redPacketMessage.getRpID(), VersionUtils
								.getInstence().getVersionName(getPageContext()));
				Log.i("zhang", "data-" + data);
				int responceCode = JsonParse.getResponceCode(data);
				if (responceCode != -1) {
					string = JsonParse.getParamInfo(data,
							"message");
				}
				Message msg = getNewHandlerMessage();
				msg.what = ROB_PACKET;
				msg.arg1 = responceCode;
				sendHandlerMessage(msg);

			}
		}).start();
	}

	/**
	 * 跳到用户添加订单页面，需要传用户信息
	 */
	public void jumpToUserOrderAddActivity() {
		// A merchant_user_id of "0" blocks the jump. model must already hold the GET_DATA result,
		// because it is dereferenced without a check.
		if(model.getMerchant_user_id().equals("0")){
			HHTipUtils.getInstance().showToast(getPageContext(),"该用户不是商家");
			return;
		}
		Intent intent = new Intent( getPageContext(), UserOrderAddActivity.class);

		intent.putExtra("merchant_user_id", model.getMerchant_user_id());//商家id
		intent.putExtra("team_user_id", model.getId());//卖货人的id
		intent.putExtra("nick_name", model.getNick_name());//用户昵称
		startActivity(intent);
	}

	/**
	 * Dispatches taps on custom messages by exact class. A red packet stores the message, the self
	 * flag, the sender and whether the chat is a group, then starts the state query. A transfer
	 * opens its detail screen with the transfer id and the self flag.
	 */
	@Override
	public void onclick(UIMessage msg, MessageContent message, boolean self) {
		if (message.getClass().equals(RedPacketMessage.class)) {
			redPacketMessage = (RedPacketMessage) message;
			uiMsg = msg;
			own = self;
			if (msg.getConversationType().equals(Conversation.ConversationType.GROUP)) {
				group = true;
			}
			sendId = msg.getSenderUserId();
			getPacketState();// 红包状态
		}
		if(message.getClass().equals(TransferAccountMessage.class)){
			transferAccountMessage = (TransferAccountMessage) message;
			uiMsg = msg;
			Intent intent = new Intent(getPageContext(),ZhuanZhangXiangQingActivity.class);
			intent.putExtra("id",transferAccountMessage.getZzID());
			intent.putExtra("ziji",self);
			startActivity(intent);
		}
	}

	/**
	 * RongCallKit's member callback, set by the provider registered in initListeners and used by
	 * getGroupMembersForCall.
	 */
	private RongCallKit.OnGroupMembersResult mCallMemberResult;
	
	/**
	 * Handler code for the video upload result. onActivityResult checks request code 122, not this
	 * value.
	 */
	private final int PAI_SHE = 114;//拍摄
	/**
	 * Server message text and thumbnail URL from the last video upload. image is set only on code
	 * 100 and goes into the VideoMessage that is sent.
	 */
	private String message,image;
	// 文件路径
	private String path;
	/**
	 * Uploads the file at path on a worker thread. On code 100 the video URL goes into msg.obj and
	 * the thumbnail into image, and PAI_SHE carries the code back to the handler.
	 */
	private void addmsggroupvideoinfo() {
		HHTipUtils.getInstance().showProgressDialog(getPageContext(),
				getString(R.string.zheng_zai_fa_song));
		new Thread(new Runnable() {

			@Override
			public void run() {
				String data = TongXunLuShuJuGuanLi.addmsggroupvideoinfo(path);
				int responceCode = JsonParse.getResponceCode(data);
				Message msg = getHandler().obtainMessage();
				if (responceCode != -1) {
					message = JsonParse.getParamInfo(data,
							"message");
				}
				if (responceCode == 100) {
					String video = JsonParse.getResult(data,
							"result",
							"video_url");
					msg.obj = video;
					image = JsonParse.getResult(data,
							"result",
							"thumb_img");
				}
				msg.what = PAI_SHE;
				msg.arg1 = responceCode;
				sendHandlerMessage(msg);
			}
		}).start();
	}
	/**
	 * Sends the uploaded video to the peer for a private chat or to the group for any other type,
	 * working out the conversation type from the intent URI the same way initValues does. The send
	 * callbacks are empty, so the user is not told whether it succeeded.
	 */
	private void faSongShiPin(String video) {
		VideoMessage videoMessage  = VideoMessage.obtain("",video,path,getString(R.string.shi_pin),image);
		Log.i("zhang", "model--"+videoMessage);

		String type = getIntent().getData().getLastPathSegment()
				.toUpperCase(Locale.getDefault());
		Conversation.ConversationType convType = Conversation.ConversationType.valueOf(type);
		String pId = "";
		if (convType.equals(Conversation.ConversationType.PRIVATE)) {
			pId = targetId;
		} else {
			pId = groupId;
		}
		io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(pId, convType, videoMessage);
		
		RongIM.getInstance().sendMessage(message, "", "", new IRongCallback.ISendMessageCallback() {
		    @Override
		    public void onAttached( io.rong.imlib.model.Message message) {
		        //消息本地数据库存储成功的回调
		    }
		    @Override
		    public void onSuccess( io.rong.imlib.model.Message message) {
		        //消息通过网络发送成功的回调
		    } 
		    @Override
		    public void onError( io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
		        //消息发送失败的回调
		    }
		});
		
	}
	/**
	 * Single dispatch point for every worker-thread result, keyed on msg.what, after first
	 * dismissing any progress dialog. Code 100 means success. The packet and video branches treat
	 * -1 as a network error and show the server message for any other code, while GET_DATA and
	 * GET_GROUP show hh_net_error for anything but 100.
	 */
	@Override
	public void processHandlerMsg(Message msg) {
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case ROB_PACKET:// 抢红包
			// Relies on dialog and animationDrawable having been set when the open button was
			// tapped.
			dialog.dismiss();
			animationDrawable.stop();
			int code = msg.arg1;
			switch (code) {
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.net_error);
				break;
			case 100:
				Intent intent = new Intent(getPageContext(),
						PacketInfoActivity.class);
				intent.putExtra("id", redPacketMessage.getRpID());
				intent.putExtra("mark", 2);
				startActivity(intent);
				break;
			default:
				HHTipUtils.getInstance().showToast(getPageContext(), string);
				break;
			}
			break;
		case GET_PACKET_STATE:// 获取红包状态
			int code2 = msg.arg1;
			switch (code2) {
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.net_error);
				break;
			case 100:
				final RedPacketStateModel model = (RedPacketStateModel) msg.obj;
				// In a group, states "0", "1" and "3" show the dialog and "2" opens details with
				// mark 2. For an own private packet, "3" shows the dialog and any other state
				// opens details with mark 1. For someone else's private packet, "0" and "3" show
				// the dialog, "2" opens details, and "1" does nothing.
				if (group) {// 群聊
					switch (model.getRed_packets_state()) {
					case "0":// 未领 弹窗-->点击红包弹到未领取,点开红包进入领取详情
						showHongBaoDialog(model);

						break;
					case "1":// 已领 点开红包进入领取详情
						showHongBaoDialog(model);

						break;
					case "2":// 已退
						Intent intent3 = new Intent(getPageContext(),
								PacketInfoActivity.class);
						intent3.putExtra("id", redPacketMessage.getRpID());
						intent3.putExtra("mark", 2);
						startActivity(intent3);
						break;
					case "3":// 已过
						showHongBaoDialog(model);

						break;
					}
				} else {// 单聊
					if (own) {// 自己发的
						if ("3".equals(model.getRed_packets_state())) {// 过期
							showHongBaoDialog(model);

						} else {
							Intent intent4 = new Intent(getPageContext(),
									PacketInfoActivity.class);
							intent4.putExtra("id", redPacketMessage.getRpID());
							intent4.putExtra("mark", 1);
							startActivity(intent4);
						}
					} else {// 别人发的
						switch (model.getRed_packets_state()) {
						case "0":// 未领
							showHongBaoDialog(model);

							break;
						case "1":// 已领

							break;
						case "2":// 已退
							Intent intent2 = new Intent(getPageContext(),
									PacketInfoActivity.class);
							intent2.putExtra("id", redPacketMessage.getRpID());
							intent2.putExtra("mark", 2);
							startActivity(intent2);
							break;
						case "3":// 已过
							showHongBaoDialog(model);
							break;
						}
					}
				}

				break;
			default:
				HHTipUtils.getInstance().showToast(getPageContext(), string);
				break;
			}
			break;
		case GET_DATA:
			if(msg.arg1 == 100){
				HHLog.i("Lyb","getMerchant_user_id=="+model.getMerchant_user_id());

				// 更新拓展栏的代码
				List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
				IExtensionModule defaultModule = null;
				if (moduleList != null) {
					for (IExtensionModule module : moduleList) {
						if (module instanceof DefaultExtensionModule) {
							defaultModule = module;
							break;
						}
					}
					if (defaultModule != null) {
						RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
						RongExtensionManager.getInstance().registerExtensionModule(new SampleExtensionBusinessModule(getPageContext(), !"0".equals(model.getMerchant_user_id())));
					}
				}

				if (model != null) {
					// userinfo is what getUserInfo returns for targetId, and refreshUserInfoCache
					// updates RongIM's cached entry for the peer.
					userinfo = new UserInfo(targetId, model.getNick_name(),
							Uri.parse(model.getPortrait_url()));
					setPageTitle(model.getNick_name());
					RongIM.getInstance().refreshUserInfoCache(new UserInfo(targetId, model.getNick_name(),
							Uri.parse(model.getPortrait_url())));
				}
			}else{
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.hh_net_error);
			}
			break;
		case GET_GROUP:
			if(msg.arg1 == 100){
				// setGroupUserInfo reads groupModel, which getGroupData assigned before posting
				// this message.
				setGroupUserInfo();
			}else{
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.hh_net_error);
				
			}
			break;
		case PAI_SHE:
			switch (msg.arg1) {
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(),
						getString(R.string.net_error));
				break;
			case 100:
				// msg.obj holds the video URL only for code 100, and that is the only case that
				// reads it.
				faSongShiPin(msg.obj.toString());

				break;
			default:
				HHTipUtils.getInstance().showToast(getPageContext(), message);

				break;
			}
			break;
		}
	}

	/**
	 * Clears the RongCallKit member provider so that it no longer calls into this activity and its
	 * groupModel.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		HHActivityUtils.getInstance().removeActivity(this);
		RongCallKit.setGroupMemberProvider(null);
	}
}
