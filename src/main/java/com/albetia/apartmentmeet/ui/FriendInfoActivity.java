/*
 * Shows another user's profile page, built from one server response, and lets the viewer follow or
 * unfollow, set a remark name, start a private chat, open related pages, and gag or ungag the user
 * when the viewer is the group host. onPageLoad starts getData on a worker thread, which stores
 * the parsed profile in model and the server text in message, then posts GET_DATA to the handler.
 * setData copies model into the views and derives the follow state. Follow, gag and remark actions
 * change model, then refresh the views through setData or by setting the label directly. The Rong
 * IM name cache is kept in step with the remark or nickname.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.model.FriendInfoModel;
import com.albetia.apartmentmeet.model.FriendsListModel;
import com.albetia.apartmentmeet.model.TuJiModel;
import com.albetia.apartmentmeet.third.activity.UserOrderAddActivity;
import com.albetia.apartmentmeet.ui.redbag.WjhShakeRedBagRankListActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHActivityUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.albetia.hhbaseutils.view.roundimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;

/**
 * 好友详情.还包括添加好友和进入陌生人详情两个功能
 */
public class FriendInfoActivity extends HHBaseDataActivity implements View.OnClickListener {

	private CircleImageView headImageView;
	private TextView nickTextView, rewardTextView, signatrueText, xingText, juText, shiText, yuText, isBigShotTextView,
			isVipTextView, remarkText, gagStateTextView;
	private RelativeLayout dongLayout, riLayout, xinLayout, liaoLayout, remarkLayout, taGoodsLayout;
	private LinearLayout layout;
	private HHTipUtils tipUtils;
	private Context context;
	/**
	 * friendId is the profile's user id from the "id" extra, userid is the signed-in viewer, and
	 * title is the name the caller was showing, used to detect a stale chat-list name.
	 */
	private String friendId, userid, title;
	/**
	 * Handler codes for the profile fetch and the follow request, chosen apart from CLEAR_GAG so
	 * processHandlerMsg can tell them apart.
	 */
	private final int GET_DATA = 111, CHECK_STATE = 112, AGREE_APPLY = 113;
	/**
	 * Written by worker threads and read on the handler side, where it becomes the failure text or
	 * the toast after a follow request.
	 */
	private String message;
	/**
	 * Cached follow code parsed from is_follow in setData; onClick and the AGREE_APPLY branch both
	 * branch on it, so it must be refreshed by setData after any change to is_follow.
	 */
	private int state;
	private TextView sendText, addText;
	// 标识是否为自己的主页
	private boolean own = false;
	/**
	 * Filled by the getData worker thread and read by nearly every handler, so clicks before a
	 * successful load would reach it unset; onKeyDown alone checks it for null.
	 */
	private FriendInfoModel model;
	/**
	 * CLEAR_GAG is a handler code, while GAG is the request code for the gag-length page checked
	 * in onActivityResult.
	 */
	private static final int CLEAR_GAG = 0, GAG = 1;

	@Override
	public void onPageLoad() {
		// Each page load refetches the profile rather than reusing model.
		getData();
	}

	@Override
	public boolean initOnCreate() {
		// 初始化全局变量
		context = getPageContext();
		tipUtils = HHTipUtils.getInstance();
		// 添加到Activity容器中
		HHActivityUtils.getInstance().addActivity(this);
		// 获取用户id
		userid = UserInfoUtils.getUserInfo(context, "user_id");
		// 获取从上一页面传递过来的值
		friendId = getIntent().getStringExtra("id");// 好友id
		title = getIntent().getStringExtra("title");
		// An empty title keeps the name comparisons in setData from comparing against null.
		if (TextUtils.isEmpty(title)) {
			title = "";
		}
		// 判断如果是自己进入自己的详情页面
		if (userid.equals(friendId)) {
			own = true;
		}
		// 返回false设置为默认布局并使用默认ID为content_layout的帧布局作为要加载的布局的容器
		// 返回true为自定义布局并自己通过setContentView()设置
		setPageTitle(R.string.ge_ren_zhu_ye);
		return false;
	}

	@Override
	public View initView() {
		View view = View.inflate(context, R.layout.activity_friend_info, null);

		isBigShotTextView = getViewByID(view, R.id.tv_fi_is_big_shot);
		isVipTextView = getViewByID(view, R.id.tv_fi_is_vip);
		headImageView = getViewByID(view, R.id.iv_friend_info);
		nickTextView = getViewByID(view, R.id.tv_friend_info_nick);
		rewardTextView = getViewByID(view, R.id.tv_friend_info_reward);
		signatrueText = getViewByID(view, R.id.tv_friend_info_signatrue);
		xingText = getViewByID(view, R.id.tv_friend_info_xing);
		juText = getViewByID(view, R.id.tv_friend_info_ju);
		shiText = getViewByID(view, R.id.tv_friend_info_shi);
		dongLayout = getViewByID(view, R.id.rl_friend_info_dong);
		riLayout = getViewByID(view, R.id.rl_friend_info_ri);
		xinLayout = getViewByID(view, R.id.rl_friend_info_xin);
		liaoLayout = getViewByID(view, R.id.rl_friend_info_liao);
		yuText = getViewByID(view, R.id.tv_friend_info_yu);
		remarkLayout = getViewByID(view, R.id.ll_friend_info_set_remark);
		remarkText = getViewByID(view, R.id.tv_friend_info_remark);
		layout = getViewByID(view, R.id.ll_friend_info);
		sendText = getViewByID(view, R.id.tv_friend_info_send);
		addText = getViewByID(view, R.id.tv_friend_info_guan);
		gagStateTextView = getViewByID(view, R.id.tv_fi_gag_state);
		taGoodsLayout = getViewByID(view, R.id.rl_fi_ta_goods);
		return view;
	}

	@Override
	public void initValues() {
		// Coming from a shake red bag changes only the label of the chat button, not what it does.
		if (getIntent().getBooleanExtra("from_shake", false)) {
			sendText.setText(R.string.shake_thanks);
		}
		// setData dereferences model without checks, so this relies on getData having already
		// stored a profile.
		setData();
	}

	@Override
	public void initListeners() {
		rewardTextView.setOnClickListener(this);
		gagStateTextView.setOnClickListener(this);
		((HHDefaultTopViewManager) getTopManager().getAvalibleManager()).getBackTextView().setOnClickListener(this);
		headImageView.setOnClickListener(this);
		sendText.setOnClickListener(this);
		addText.setOnClickListener(this);
		remarkLayout.setOnClickListener(this);
		dongLayout.setOnClickListener(this);
		riLayout.setOnClickListener(this);
		xinLayout.setOnClickListener(this);
		liaoLayout.setOnClickListener(this);
		taGoodsLayout.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns result code 199: with the "tong" extra it carries is_follow, otherwise the
		// name to show, remark first; if nothing loaded, it finishes without a result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (model != null) {
				Intent intent = new Intent();
				if (getIntent().getBooleanExtra("tong", false)) {
					intent.putExtra("is_follow", model.getIs_follow());
				} else {
					if (TextUtils.isEmpty(model.getRemarks())) {
						intent.putExtra("title", model.getNick_name());
					} else {
						intent.putExtra("title", model.getRemarks());
					}
				}
				setResult(199, intent);
			}
			// 结束当前Activity
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 获取数据 朋友个人信息
	 */
	private void getData() {
		// 获取经纬度
		final String la = CommonUtils.getLa(getPageContext());
		final String lo = CommonUtils.getLo(getPageContext());

		// A missing group_id is sent as "0", so a profile opened outside a group still queries
		// with a value.
		String temp = getIntent().getStringExtra("group_id");
		if (TextUtils.isEmpty(temp)) {
			temp = "0";
		}

		final String group_id = temp;

		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = TongXunLuShuJuGuanLi.getmsgusermodel(userid, friendId, la, lo, group_id);
				// model is assigned on this worker thread before the handler message is posted, so
				// the handler sees it once GET_DATA arrives.
				model = HHModelUtils.getModel("code", "result", FriendInfoModel.class, result, true);

				int code = JsonParse.getResponceCode(result);
				// -1 marks a network failure with no body to parse, so message is only read for
				// real responses.
				if (code != -1) {
					message = JsonParse.getParamInfo(result, "message");
				}

				Message handlerMsg = getHandler().obtainMessage();
				handlerMsg.what = GET_DATA;
				handlerMsg.arg1 = code;
				sendHandlerMessage(handlerMsg);
			}
		}).start();
	}

	private void setData() {

		// 填充数据
		HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE).loadImage(R.drawable.default_head, model.getUser_img(),
				headImageView);
		nickTextView.setText(model.getNick_name());
		rewardTextView.setText(model.getReward_title_name());
		// Only the audit value "3" shows the badge; INVISIBLE rather than GONE keeps the row's
		// spacing.
		if ("3".equals(model.getIs_master_audit())) {
			isBigShotTextView.setVisibility(View.VISIBLE);
		} else {
			isBigShotTextView.setVisibility(View.INVISIBLE);
		}
		isVipTextView.setText(model.getCard_level_name());

		// A card level id above 0 shows the VIP label, and a value that does not parse falls back
		// to 0 and hides it.
		if (TurnsUtils.getInt(model.getCard_level_id(), 0) > 0) {
			isVipTextView.setVisibility(View.VISIBLE);
		} else {
			isVipTextView.setVisibility(View.INVISIBLE);
		}

		signatrueText.setText(model.getSignature());
		String age = model.getAge();
		// An empty age shows as "0" followed by the age unit.
		if (TextUtils.isEmpty(age)) {
			age = "0";
		}
		// Sex "0" gets the male icon and any other value the female one; getSex must be non-null
		// here.
		if (model.getSex().equals("0")) {
			xingText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nan, 0, 0, 0);
		} else {
			xingText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nv, 0, 0, 0);
		}
		xingText.setText(age + getString(R.string.sui));
		juText.setText(model.getDistance());
		shiText.setText(model.getLast_online_time());
		yuText.setText(model.getYu_jian_num());

		if (!own) {
			if (TextUtils.isEmpty(model.getRemarks())) {

				// 没有备注，由用户更改昵称后需要更新融云用于用户信息显示的昵称
				if (!model.getNick_name().equals(title)) {
					RongIM.getInstance().refreshUserInfoCache(
							new UserInfo(friendId, model.getNick_name(), Uri.parse(model.getUser_img())));
				}

				remarkText.setText(getString(R.string.bei_zhu));
			} else {
				remarkText.setText(model.getRemarks());
				// 改过备注并且备注名与聊天列表中的昵称不一样时，更新聊天列表中的昵称信息
				if (!model.getRemarks().equals(title)) {
					RongIM.getInstance().refreshUserInfoCache(
							new UserInfo(friendId, model.getRemarks(), Uri.parse(model.getUser_img())));
				}
			}
			// 关注状态、主要有这么几项 (0申请,1等待,2黑名单,3已添加,4未添加)
			// (已关注、已添加功能相同) (未关注、未添加功能相同)
			state = TurnsUtils.getInt(model.getIs_follow(), 0);
			// Blocked users, by follow code 2 or blacklist flag "1", get no follow button at all.
			if (state == 2 || model.getIs_blacklist().equals("1")) {
				addText.setVisibility(View.INVISIBLE);
			} else {
				addText.setVisibility(View.VISIBLE);
			}
			// Codes 3 and 0 label the button as unfollow; 1, 4 and any other value label it as
			// follow.
			if (state == 3 || state == 0) {
				addText.setText(getString(R.string.qu_xiao_guan_zhu));
			} else {
				addText.setText(getString(R.string.guan_zhu));
			}
		} else {
			// On one's own profile the action bar and remark row are removed.
			layout.setVisibility(View.GONE);
			remarkLayout.setVisibility(View.GONE);
		}

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				(HHScreenUtils.getScreenWidth(context) - HHDensityUtils.dip2px(context, 130)) / 3);
		lp.leftMargin = HHDensityUtils.dip2px(context, 80);
		lp.rightMargin = HHDensityUtils.dip2px(context, 30);
		// The gag button appears only when the viewer is not the profile owner and is the
		// profile's host_id; its label follows is_gag, "1" meaning already gagged.
		if (!UserInfoUtils.getUserId(getPageContext()).equals(model.getUser_id())) {
			if (UserInfoUtils.getUserId(getPageContext()).equals(model.getHost_id())) {
				gagStateTextView.setVisibility(View.VISIBLE);
				if ("1".equals(model.getIs_gag())) {
					gagStateTextView.setText(R.string.clear_gag);
				} else {
					gagStateTextView.setText(R.string.set_gag);
				}
			} else {
				gagStateTextView.setVisibility(View.GONE);
			}
		} else {
			gagStateTextView.setVisibility(View.GONE);
		}
	}

	/**
	 * 关注或取消关注
	 *
	 * @param state
	 */
	private void agreeApply(final String state) {
		// The progress dialog is closed at the top of processHandlerMsg when the reply arrives.
		tipUtils.showProgressDialog(context, R.string.hh_loading);
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The state string is what onClick passes: "1" to follow and "0" to unfollow.
				String result = TongXunLuShuJuGuanLi.addmsguserrelation(userid, friendId, state, "");
				int code = JsonParse.getResponceCode(result);
				if (code != -1) {
					message = JsonParse.getParamInfo(result, "message");
				}
				Message handlerMsg = getHandler().obtainMessage();
				handlerMsg.what = AGREE_APPLY;
				handlerMsg.arg1 = code;
				// The handler decides the new follow code from the state field, not from this obj.
				handlerMsg.obj = state;
				sendHandlerMessage(handlerMsg);
			}
		}).start();
	}

	/**
	 * 停止被禁言
	 */
	private void clearGag() {
		// Ids are read on the UI thread before the worker starts, so the thread never touches
		// model.
		final String hostId = model.getHost_id();
		final String userId = model.getUser_id();
		// Unlike getData, no "0" default is applied here, so a missing extra is passed as null.
		final String groupId = getIntent().getStringExtra("group_id");
		HHTipUtils.getInstance().showToast(getPageContext(), R.string.dealing);
		new Thread(new Runnable() {

			@Override
			public void run() {
				String result = WjhDataManager.clearGag(hostId, userId, groupId);
				int code = JsonParse.getResponceCode(result);
				// This local message shadows the field, so the success toast uses the text carried
				// in msg.obj.
				String message = JsonParse.getParamInfo(result, "message");
				if (code == 100) {
					Message msg = getNewHandlerMessage();
					msg.what = CLEAR_GAG;
					msg.obj = message;
					sendHandlerMessage(msg);
				} else {
					// Any code but 100 is passed to HandlerUtils with the server message and code.
					HandlerUtils.sendHandlerErrorMsg(getHandler(), code, message);
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tv_friend_info_reward:
			// 赏
			intent.setClass(context, WjhShakeRedBagRankListActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_fi_gag_state:
			// An already gagged user is ungagged directly; otherwise the length picker opens with
			// request code GAG, and the outcome is applied in onActivityResult.
			if ("1".equals(model.getIs_gag())) {
				clearGag();
			} else {
				intent.setClass(context, WjhGagLengthActivity.class);
				intent.putExtra("host_id", model.getHost_id());
				intent.putExtra("user_id", model.getUser_id());
				intent.putExtra("group_id", getIntent().getStringExtra("group_id"));
				startActivityForResult(intent, GAG);
			}
			break;
		case R.id.tv_friend_info_send:
			// 获取好友昵称，优先使用备注
			String nick_name = "";
			if (!TextUtils.isEmpty(model.getRemarks())) {
				nick_name = model.getRemarks();
			} else {
				nick_name = model.getNick_name();
			}
			CommonUtils.startChat(getPageContext(), Conversation.ConversationType.PRIVATE, model.getUser_id(),
					nick_name);
			// The profile closes once the chat opens, so back leads past it.
			this.finish();
			break;
		case R.id.tv_friend_info_guan:
			// Unfollowing (codes 0 and 3) asks for confirmation first, following (1 and 4) does
			// not, and code 2 does nothing since the button is hidden then.
			switch (state) {
			// 0申请,1等待,2黑名单,3已添加,4未添加
			case 0:// 申请中(显示为已关注)
				DialogUtils.showOptionDialog(context, getString(R.string.que_ding_qu_xiao_guan_zhu),
						new HHDialogListener() {

							@Override
							public void onClick(Dialog dialog, View v) {
								dialog.dismiss();
								agreeApply("0");
							}
						}, new HHDialogListener() {

							@Override
							public void onClick(Dialog dialog, View v) {
								dialog.dismiss();
							}
						}, true);
				break;
			case 3:// 已添加
				DialogUtils.showOptionDialog(context, getString(R.string.que_ding_qu_xiao_guan_zhu),
						new HHDialogListener() {

							@Override
							public void onClick(Dialog dialog, View v) {
								dialog.dismiss();
								agreeApply("0");
							}
						}, new HHDialogListener() {

							@Override
							public void onClick(Dialog dialog, View v) {
								dialog.dismiss();
							}
						}, true);
				break;
			case 1:// 等待
				agreeApply("1");
				break;
			case 4:// 未添加(显示为关注)
				agreeApply("1");
				break;
			default:
				break;
			}
			break;
		case R.id.iv_friend_info:
			// The avatar opens the image viewer as a one-item list at index 0.
			ArrayList<TuJiModel> list = new ArrayList<TuJiModel>();
			TuJiModel tuJip = new TuJiModel();
			tuJip.setThumb_img(model.getUser_img());
			list.add(tuJip);
			CommonUtils.lookBigImg(context, list, 0);
			break;
		case R.id.ll_friend_info_set_remark:
			// The remark editor is seeded with the current display name; its reply is matched on
			// result code 154 in onActivityResult, not on this request code.
			intent = new Intent(context, FriendValidation.class);
			intent.putExtra("id", friendId);
			intent.putExtra("type", 1);
			if (TextUtils.isEmpty(model.getRemarks())) {
				intent.putExtra("hint", model.getNick_name());
			} else {
				intent.putExtra("hint", model.getRemarks());
			}
			startActivityForResult(intent, 154);
			break;
		case R.id.rl_friend_info_dong:
			intent.setClass(context, FriendCircleActivity.class);
			intent.putExtra("id", model.getUser_id());
			intent.putExtra("merchant_user_id", model.getMerchant_user_id());
			intent.putExtra("nick_name", model.getNick_name());
			intent.putExtra("mark", 0);
			startActivity(intent);
			break;
		case R.id.rl_fi_ta_goods:// 他的点餐
			intent = new Intent(getPageContext(), UserOrderAddActivity.class);
			intent.putExtra("merchant_user_id", model.getMerchant_user_id());
			intent.putExtra("team_user_id", model.getUser_id());
			intent.putExtra("nick_name", model.getNick_name());
			startActivity(intent);
			break;
		case R.id.rl_friend_info_ri:
			break;
		case R.id.rl_friend_info_xin:
			intent.setClass(context, RecommendWishAllActivity.class);
			intent.putExtra("userid", model.getUser_id());
			intent.putExtra("title", getString(R.string.ta_de_xin_yuan));
			startActivity(intent);
			break;
		case R.id.rl_friend_info_liao:
			intent.setClass(context, HisChatRoomActivity.class);
			intent.putExtra("userid", model.getUser_id());
			startActivity(intent);
			break;
		// The title-bar back button returns the same 199 result as the hardware back key.
		case R.id.hh_tv_top_back:

			if (getIntent().getBooleanExtra("tong", false)) {
				intent.putExtra("is_follow", model.getIs_follow());
			} else {
				if (TextUtils.isEmpty(model.getRemarks())) {
					intent.putExtra("title", model.getNick_name());
				} else {
					intent.putExtra("title", model.getRemarks());
				}
			}
			setResult(199, intent);
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// Every handler message closes the progress dialog, even for actions that never opened
		// one.
		tipUtils.dismissProgressDialog();
		switch (msg.what) {
		case CLEAR_GAG:
			HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
			model.setIs_gag("0");
			gagStateTextView.setText(R.string.set_gag);
			break;

		// Per its comment this handles a failed gag clear: with arg1 -1 it shows the network
		// error, otherwise the message text in obj.
		case 100:
			// 解除禁言失败
			if (msg.arg1 != -1) {
				HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
			} else {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
			}
			break;

		case GET_DATA:
			// 获取好友信息
			switch (msg.arg1) {
			case -1:
				// 网络错误
				getLoadViewManager().setLoaddingViewInfo(HHLoadState.FAILED, 0, getString(R.string.net_error));
				// A failed load switches the page to its failed state with the error text set on
				// the line before.
				changeLoadState(HHLoadState.FAILED);
				break;

			case 100:
				// 获取数据成功
				changeLoadState(HHLoadState.SUCCESS);
				break;

			default:
				// Server-side failures show the server's own message on the failed page.
				getLoadViewManager().setLoaddingViewInfo(HHLoadState.FAILED, 0, message);
				changeLoadState(HHLoadState.FAILED);
			}
			break;
		case AGREE_APPLY:
			// 关注或取消关注
			switch (msg.arg1) {
			case -1:
				// 网络错误
				tipUtils.showToast(context, R.string.net_error);
				break;

			case 100:
				tipUtils.showToast(context, message);
				FriendsListModel item = new FriendsListModel();
				item.setNick_name(model.getNick_name());
				item.setSpell(model.getSpell());
				item.setUser_id(model.getUser_id());
				item.setUser_img(model.getUser_img());
				item.setSex(model.getSex());
				item.setDistance(model.getDistance());
				item.setUser_age(model.getAge());
				item.setLast_online_time(model.getLast_online_time());

				// The follow code is advanced locally instead of refetching: for example 4 (not
				// added) after a follow becomes 0, which setData shows as unfollow, and 3 after an
				// unfollow becomes 1, shown as follow.
				switch (state) {
				// 0申请,1等待,2黑名单,3已添加,4未添加
				case 0:// 申请中(显示为已关注)
					model.setIs_follow("4");
					break;
				case 1:// 等待
					model.setIs_follow("3");
					break;
				case 3:// 已添加
					model.setIs_follow("1");
					break;
				case 4:// 未添加(显示为关注)
					model.setIs_follow("0");
					break;
				}
				// setData reparses is_follow into state, so the next click uses the new code.
				setData();
				break;

			default:
				tipUtils.showToast(context, message);
			}
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A gag confirmed on the length page flips the local flag so the next tap ungags.
		if (resultCode == Activity.RESULT_OK && requestCode == GAG) {
			model.setIs_gag("1");
			gagStateTextView.setText(R.string.clear_gag);
		}
		// The remark page signals success with result code 154, and data carries the new remark
		// and its spelling.
		if (resultCode == 154 && data != null) {
			String remark = data.getStringExtra("remark");
			String spell = data.getStringExtra("spell");
			model.setRemarks(remark);
			model.setSpell(spell);
			// title is updated before setData so its name check compares against the new remark;
			// the explicit refresh below updates the chat cache in every case, falling back to the
			// nickname when the remark was cleared.
			title = remark;
			setData();
			String nickName = null;
			if (TextUtils.isEmpty(remark)) {
				nickName = model.getNick_name();
			} else {
				nickName = remark;
			}
			RongIM.getInstance()
					.refreshUserInfoCache(new UserInfo(friendId, nickName, Uri.parse(model.getUser_img())));
		}
	}
}
