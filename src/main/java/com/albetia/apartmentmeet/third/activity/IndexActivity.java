package com.albetia.apartmentmeet.third.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.fragment.HaoYouFragment;
import com.albetia.apartmentmeet.fragment.QunLiaoFragment;
import com.albetia.apartmentmeet.model.AddFirendMessage;
import com.albetia.apartmentmeet.model.FriendsListModel;
import com.albetia.apartmentmeet.model.PersonalCenterModel;
import com.albetia.apartmentmeet.model.SystemShareModel;
import com.albetia.apartmentmeet.third.fragment.IndexListFragment;
import com.albetia.apartmentmeet.third.manager.UserIndexViewManager;
import com.albetia.apartmentmeet.ui.OnlyOneLoginActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.NotificationUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.utils.version.VersionUtils;
import com.albetia.hhbaseutils.HHLog;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.model.HHShareModel;
import com.albetia.hhbaseutils.ui.HHShareActivity;
import com.zxing.activity.CaptureActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 主界面
 * 
 */
public class IndexActivity extends HHShareActivity implements
		View.OnClickListener {
	private ImageView headImageView, scanImageView, msgImageView;
	private TextView searchTextView;
	private DrawerLayout drawerLayout;
	private LinearLayout drawerView;
	private FragmentManager mFragmentManager;
	private IndexListFragment fragment;
	private UserIndexViewManager drawerViewManager;
	private LinearLayout guideLayout;

	private boolean isLoading = false;
	private String key_id;

 private String token = "";
 private boolean connect = false;

	private String userid;
	private long exitTime;
	private static IndexActivity activity;
	private static final int GET_USER_INFO = 0, HANDLE_RONG_MESSAGE = 1, MSG_WHAT_GET_SHARE_ADDRESS = 2;
	private SystemShareModel model;

	public static IndexActivity getInstance() {
		return activity;
	}

	@Override
	public boolean initOnCreate() {
		changeLoadState(HHLoadState.SUCCESS);
		return true;
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(),
				R.layout.index_activity_third, null);
		headImageView = getViewByID(view, R.id.iv_index_top_head);
		searchTextView = getViewByID(view, R.id.tv_index_top_search);
		scanImageView = getViewByID(view, R.id.iv_index_top_scan);
		msgImageView = getViewByID(view, R.id.iv_index_top_msg);
		drawerLayout = getViewByID(view, R.id.dl_index);
		drawerView = getViewByID(view, R.id.ll_index_drawer);
		guideLayout = getViewByID(view, R.id.ll_idg_guide);
		drawerViewManager = new UserIndexViewManager(this);
		drawerView.addView(drawerViewManager.getDrawerView());
		return view;
	}

	@Override
	public void initValues() {
		activity = this;
		getBaseTopLayout().removeAllViews();
		if (!"0".equals(UserInfoUtils.getUserInfo(getPageContext(), "is_first"))) {
			guideLayout.setVisibility(View.VISIBLE);
			UserInfoUtils.saveUserInfo(getPageContext(), "is_first", "0");
		}
		userid = UserInfoUtils.getUserId(getPageContext());
		drawerLayout.setScrimColor(ContextCompat
				.getColor(getPageContext(), R.color.half_transparent));
		getIndexListFragment();
		xiaoXiChuLi(5, "", null, "");
		RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener());
		token = UserInfoUtils.getUserInfo(getPageContext(), "user_rong_token");
		HHLog.i("dev", "token====" + (TextUtils.isEmpty(token) ? "empty" : "set"));
		connect();
		RongIM.setConnectionStatusListener(new MyConnectionStatusListener());
		VersionUtils.getInstence().updateNewVersion(getPageContext(), false);
	}

	@Override
	public void initListeners() {
		headImageView.setOnClickListener(this);
		searchTextView.setOnClickListener(this);
		scanImageView.setOnClickListener(this);
		msgImageView.setOnClickListener(this);
		guideLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motion) {
				guideLayout.setVisibility(View.GONE);
				return false;
			}
		});

		drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {

			@Override
			public void onDrawerStateChanged(int newState) {
			}

			@Override
			public void onDrawerSlide(View drawer, float slideOffset) {

			}

			@Override
			public void onDrawerOpened(View drawer) {
				getPersonInfo();
			}

			@Override
			public void onDrawerClosed(View drawer) {

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		CommonUtils.setGildeCircleImage(R.drawable.default_head, UserInfoUtils.getUserInfo(
				getPageContext(), "head_image"), headImageView);
		setUnreadCount();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_index_top_head:
			if (drawerLayout.isDrawerOpen(drawerView)) {
				drawerLayout.closeDrawer(drawerView);
			} else {
				drawerLayout.openDrawer(drawerView);
			}
			break;
		case R.id.tv_index_top_search:
			Intent dd = new Intent(getPageContext(), IndexSearchActivity.class);
			startActivity(dd);
			break;
		case R.id.iv_index_top_scan:
			Intent ss = new Intent(getPageContext(), CaptureActivity.class);
			startActivity(ss);
			break;
		case R.id.iv_index_top_msg:
			Intent msg = new Intent(getPageContext(), XiaoXiActivity.class);
			startActivity(msg);

			break;
		default:
			break;
		}
	}


	// 初始化fragment
	private void getIndexListFragment() {
		if (fragment == null) {
			mFragmentManager = getSupportFragmentManager();
			fragment = new IndexListFragment();
			mFragmentManager.beginTransaction()
					.add(R.id.fl_index_container, fragment).commit();
		}
	}

	private void dialog() {
		// 两次返回间隔超过三秒时只提示，否则退出
		long currentTime = System.currentTimeMillis();
		if (currentTime - exitTime > 3000) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.eixt_soft);
			exitTime = currentTime; // 然后将当前的时间付给标志位。
		} else {
			finish();
		}

	}

	/**
	 * 切换角色后需要重置界面
	 */
	public void changeUserRole() {
		if (fragment != null) {
			fragment.changeUserRole();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			moveTaskToBack(false);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 获取个人信息
	 */
	private void getPersonInfo() {
		if (isLoading) {
			return;
		}
		isLoading = true;
		final String userid = UserInfoUtils.getUserId(getPageContext());

		new Thread(new Runnable() {
			public void run() {
				String result = ZsjDataManager.getUserInfo(userid);
				int code = JsonParse.getResponceCode(result);
				isLoading = false;
				switch (code) {
				case 100:
					PersonalCenterModel user = HHModelUtils.getModel("code",
							"result", PersonalCenterModel.class, result, true);
					Message msg = getNewHandlerMessage();
					msg.what = GET_USER_INFO;
					msg.obj = user;
					sendHandlerMessage(msg);
					break;

				default:
					break;
				}

			}
		}).start();
	}

	/**
	 * 点击分享
	 */
	public void share() {
		if (model == null) {
			getShareAddress();
		} else {
			Message msg = getNewHandlerMessage();
			msg.what = MSG_WHAT_GET_SHARE_ADDRESS;
			sendHandlerMessage(msg);
		}
	}
	
	private void getShareAddress(){
		final String userId = UserInfoUtils.getUserId(getPageContext());
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.waiting, false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String json = ZsjDataManager.getShareAddress(userId);
				int code = JsonParse.getResponceCode(json);
				if(100 == code){
					model = HHModelUtils.getModel(SystemShareModel.class, json);					
				}
				Message msg = getNewHandlerMessage();
				msg.what = MSG_WHAT_GET_SHARE_ADDRESS;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	@Override
	public void processHandlerMsg(Message msg) {
		HHTipUtils.getInstance().dismissProgressDialog();
		if (msg.what == GET_USER_INFO) {
			PersonalCenterModel model = (PersonalCenterModel) msg.obj;
			UserInfoUtils.saveUserInfo(getPageContext(), model);
			if (drawerViewManager != null) {
				drawerViewManager.refreshData();
			}
		} else if(msg.what == MSG_WHAT_GET_SHARE_ADDRESS){
			if (model != null) {
				HHShareModel shareModel = new HHShareModel();
				shareModel.setTitle(getString(R.string.app_name));
				shareModel.setDescription(getString(R.string.app_description));
				Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
				if (bmp != null) {
					shareModel.setThumpBitmap(bmp);
				}
				shareModel.setLinkUrl(model.getShare_address());
				new HashMap<String, Object>();
				showShareWindow(shareModel, CommonUtils.getShareItemInfo(false), null, false);
			}
		} else if (msg.what == HANDLE_RONG_MESSAGE){
			switch (msg.arg1) {
			case 0:
				// 清空缓存后 刷新用户信息
				RongIM.getInstance().refreshUserInfoCache((UserInfo) msg.obj);
				break;
			case 1:
				// 自己创建 添加群后，修改群信息 用户群信息缓存
				Group group1 = (Group) msg.obj;
				RongIM.getInstance().refreshGroupInfoCache(group1);
				break;

			case 14:
				// 解散群
				xiaoXiChuLi(14, msg.getData().getString("key_id"), null, msg.obj.toString());
				break;
			case 7:
				// 增加群成员 我已经修改群信息
				xiaoXiChuLi(7, key_id, null, msg.obj.toString());
				break;

			case 8:
				// 被移出
				xiaoXiChuLi(8, msg.getData().getString("key_id"), null, msg.obj.toString());
				break;
			case 4:
				// 未读消息 显示有未读消息的图标
				xiaoXiChuLi(4, "", null, "");
				break;
			case 9:
				// 删除朋友（被删）
				xiaoXiChuLi(9, msg.obj.toString(), null, "");
				break;

			case 10:
				// 添加朋友
				xiaoXiChuLi(10, "", (FriendsListModel) msg.obj, "");

				break;
			case 11:
				// 删除朋友(申请人)
				xiaoXiChuLi(11, msg.obj.toString(), null, "");
				break;

			case 12:
				// 拒绝朋友（申请人）
				xiaoXiChuLi(12, "", (FriendsListModel) msg.obj, "");
				break;

			case 20:
				// 给自己发的消息
				RongIM.getInstance().insertIncomingMessage(
						Conversation.ConversationType.GROUP, msg.getData().getString("key_id"), userid,
						null, (InformationNotificationMessage) msg.obj,
						new RongIMClient.ResultCallback<io.rong.imlib.model.Message>() {
							@Override
							public void onSuccess(
									io.rong.imlib.model.Message msg2) {
							}

							@Override
							public void onError(RongIMClient.ErrorCode errorCode) {
							}
						});
				break;
			default:
				break;
			}
		}
	}

	/************** 请勿改动 ****************/

	/**
	 * 连接融云服务器
	 */
	private void connect() {
		if (connect) {
			return;
		}
		connect = true;
		RongIM.connect(token, new RongIMClient.ConnectCallback() {

			@Override
			public void onTokenIncorrect() {
				connect=false;
				UserInfoUtils.saveUserInfo(getPageContext(), "rong_error",
						getString(R.string.please_log_in_again));
			}

			@Override
			public void onSuccess(String userId) {
				UserInfoUtils.resetUserInfo(getPageContext(), "rong_error");
				// 连接服务器成功后 默认添加系统通知给用户 id 设置为-1
				Uri uri = Uri.parse("http://api.sample-host.example/content/image/newlogo.png");	
				RongIM.getInstance().refreshUserInfoCache(
						new UserInfo("-1", getString(R.string.app_notice), uri));
			}

			@Override
			public void onError(RongIMClient.ErrorCode e) {
				connect=false;
				UserInfoUtils.saveUserInfo(getPageContext(), "rong_error", e + "");
			}
		});
	}

	/**
	 * 状态监听
	 */
	private class MyConnectionStatusListener implements
			RongIMClient.ConnectionStatusListener {
		@Override
		public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
			switch (status) {
			case CONNECTED:
				// 已连接
				UserInfoUtils.resetUserInfo(getPageContext(), "rong_error");
				break;
			case KICKED_OFFLINE_BY_OTHER_CLIENT:
				// 连接被挤下线
				NotificationUtils.addNotification(getPageContext(),
						getString(R.string.xia_xian_tong_zhi),
						getString(R.string.only_one_login), "1", 10);
				logOut();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 消息监听
	 */
	private class MyReceiveMessageListener implements
			RongIMClient.OnReceiveMessageListener {
		@Override
		public boolean onReceived(io.rong.imlib.model.Message msg, int left) {
			String name = msg.getObjectName();		
			if (name.equals("HH:CustomMsg")) {
				MessageContent content = msg.getContent();
				if (content instanceof AddFirendMessage) {
					AddFirendMessage message = (AddFirendMessage) content;
					String extra = message.getExtra();
					Message msg1 = getNewHandlerMessage();		
					msg1.what = HANDLE_RONG_MESSAGE;		
					int rongType = TurnsUtils.getInt(
							JsonParse.getResult(extra, "type", ""), 0);
					String id;
					switch (rongType) {
					case 0:
						// 被删除
						id = JsonParse.getResult(extra, "user_id", "");
						msg1.arg1 = 9;
						msg1.obj = id;
						break;
					case 1:
						// 申请成功
						FriendsListModel model1 = new FriendsListModel();
						model1.setNick_name(JsonParse.getResult(extra,
								"user_name", ""));
						model1.setSpell(JsonParse.getResult(extra, "spell", ""));
						model1.setUser_id(JsonParse.getResult(extra, "user_id",
								""));
						model1.setUser_img(JsonParse.getResult(extra,
								"user_image", ""));
						model1.setSex(JsonParse.getResult(extra, "sex", ""));
						model1.setLast_online_time(JsonParse.getResult(extra,
								"last_online_time", ""));
						model1.setDistance(JsonParse.getResult(extra,
								"distance", ""));
						model1.setUser_age(JsonParse.getResult(extra,
								"user_age", ""));

						msg1.arg1 = 10;
						msg1.obj = model1;
						break;
					case 2:
						// 申请失败
						id = JsonParse.getResult(extra, "user_id", "");
						msg1.arg1 = 11;
						msg1.obj = id;
						break;
					case 3:
						// 请求添加

						FriendsListModel model2 = new FriendsListModel();
						model2.setNick_name(JsonParse.getResult(extra,
								"user_name", ""));
						model2.setSpell(JsonParse.getResult(extra, "spell", ""));
						model2.setUser_id(JsonParse.getResult(extra, "user_id",
								""));
						model2.setUser_img(JsonParse.getResult(extra,
								"user_image", ""));
						model2.setSex(JsonParse.getResult(extra, "sex", ""));
						model2.setLast_online_time(JsonParse.getResult(extra,
								"last_online_time", ""));
						model2.setDistance(JsonParse.getResult(extra,
								"distance", ""));
						model2.setUser_age(JsonParse.getResult(extra,
								"user_age", ""));

						msg1.arg1 = 12;
						msg1.obj = model2;
						break;
					case 4:
						// 用户信息变化
						String name4 = JsonParse.getResult(extra, "user_name",
								"");
						String head4 = JsonParse.getResult(extra, "user_image",
								"");
						UserInfo _info4 = new UserInfo(msg.getSenderUserId(),
								name4, Uri.parse(head4));
						msg1.arg1 = 0;
						msg1.obj = _info4;
						break;
					case 5:
						// 被移出群
						String id5 = JsonParse.getResult(extra, "group_id", "");
						String name5 = JsonParse
								.getResult(extra, "group_name", "");
						msg1.arg1 = 8;
						msg1.getData().putString("key_id", id5);
						msg1.obj = name5;
						break;
					case 6:
						// 群解散
						String id6 = JsonParse.getResult(extra, "group_id", "");
						String name6 = JsonParse
								.getResult(extra, "group_name", "");
						msg1.arg1 = 14;
						msg1.getData().putString("key_id", id6);
						msg1.obj = name6;
						break;
					case 7:
						// 群信息更新
						String id7 = JsonParse.getResult(extra, "group_id", "");
						String name7 = JsonParse.getResult(extra,
								"group_name", "");
						String head7 = JsonParse
								.getResult(extra, "group_photo", "");
						Group group = new Group(id7, name7, Uri.parse(head7));
						msg1.arg1 = 1;
						msg1.obj = group;
						break;
					case 8:
						// 群内领取提示
						String id8 = JsonParse.getResult(extra, "group_id", "");
						msg1.getData().putString("key_id", id8);
						String id8_1 = JsonParse.getResult(extra,
								"send_user_id", "");
						String name8_1 = JsonParse.getResult(extra,
								"nick_name", "");
						String name8_2 = JsonParse.getResult(extra,
								"send_nick_name", "");


						if (id8_1.equals(userid)) {
							// 给自己发的消息
							InformationNotificationMessage content3 = null;
							if (JsonParse.getResult(extra, "user_id", "")
									.equals(userid)) {
								content3 = InformationNotificationMessage
										.obtain(getString(R.string.ni_ling_le_zi_ji_de));
							} else {
								content3 = InformationNotificationMessage
										.obtain(name8_1
												+ getString(R.string.ling_le_ni_de));
							}
							msg1.arg1 = 20;
							msg1.obj = content3;
						} else {
							if (JsonParse.getResult(extra, "user_id", "")
									.equals(userid)) {
								InformationNotificationMessage content2 = InformationNotificationMessage
										.obtain(String.format(
												getString(R.string.ni_ling_le_shui_de),
												name8_2));
								msg1.arg1 = 20;
								msg1.obj = content2;
							}
						}

						break;
					default:
						break;
					}
					sendHandlerMessage(msg1);
				}
			} else {
				// 未读消息
				Message msg1 = getNewHandlerMessage();
				msg1.what = HANDLE_RONG_MESSAGE;
				msg1.arg1 = 4;
				sendHandlerMessage(msg1);
			}
			return false;
		}
	}

	public void xiaoXiChuLi(int rongType, String id, final FriendsListModel model5,
			String name2) {

		TongXunLuActivity activity = TongXunLuActivity.getInstance();
		switch (rongType) {
		case 1:
			if (activity == null) {
				break;
			}
			HaoYouFragment fragment0 = (HaoYouFragment) activity.getFragment(2);

			fragment0.refresh(model5);
			break;
		case 2:
			if (activity == null) {
				break;
			}
			fragment0 = (HaoYouFragment) activity.getFragment(2);
			fragment0.removeFriend(id);
			break;
		case 3:
			if (activity == null) {
				break;
			}
			fragment0 = (HaoYouFragment) activity.getFragment(0);
			fragment0.removeFriend(model5.getUser_id());
			fragment0 = (HaoYouFragment) activity.getFragment(3);
			fragment0.refresh(model5);
			break;
		case 4:
			msgImageView.setImageResource(R.drawable.index_top_msg_with_unread);
			break;
		case 5:
			if (TextUtils.isEmpty(UserInfoUtils.getUserInfo(getPageContext(),
					"unread_chat_count"))) {
				msgImageView.setImageResource(R.drawable.index_top_msg);
			} else {
				msgImageView
						.setImageResource(R.drawable.index_top_msg_with_unread);
			}
			break;
		case 6:
			if (activity == null) {
				break;
			}
			fragment0 = (HaoYouFragment) activity.getFragment(0);
			fragment0.refresh(model5);
			fragment0 = (HaoYouFragment) activity.getFragment(3);
			fragment0.removeFriend(model5.getUser_id());
			break;
		case 8:
			NotificationUtils.addNotification(getPageContext(), String.format(
					getString(R.string.yi_bei_yi_chu), name2), "", "2", 11);
		case 7:
		case 14:
			if (rongType == 14) {

				NotificationUtils.addNotification(getPageContext(),
						String.format(getString(R.string.qun_yi_jie_san), name2),
						"", "2", 11);
			}
			Intent intent = new Intent("yu_group");
			intent.putExtra("id", id);
			intent.putExtra("type", 0);
			sendBroadcast(intent);
			if (activity == null) {
				break;
			}
			QunLiaoFragment fragment1 = (QunLiaoFragment) activity
					.getFragment(1);
			fragment1.removeGroup(id);
			RongIM.getInstance().removeConversation(
					Conversation.ConversationType.GROUP, id,
					new RongIMClient.ResultCallback<Boolean>() {
						@Override
						public void onSuccess(Boolean removed) {
							setUnreadCount();
						}

						@Override
						public void onError(RongIMClient.ErrorCode errorCode) {

						}
					});
			break;
		case 9:
			if (activity == null) {
				break;
			}
			fragment0 = (HaoYouFragment) activity.getFragment(3);
			fragment0.removeFriend(id);
			break;
		case 10:
			if (activity == null) {
				break;
			}
			fragment0 = (HaoYouFragment) activity.getFragment(3);
			fragment0.refresh(model5);
			break;
		case 11:
			if (activity == null) {
				break;
			}
			fragment0 = (HaoYouFragment) activity.getFragment(0);
			fragment0.removeFriend(model5 != null ? model5.getUser_id() : id);
			if (model5 != null) {
				fragment0 = (HaoYouFragment) activity.getFragment(2);
				fragment0.refresh(model5);
			}
			break;
		case 12:
			if (activity == null) {
				break;
			}
			fragment0 = (HaoYouFragment) activity.getFragment(0);
			fragment0.refresh(model5);
			fragment0 = (HaoYouFragment) activity.getFragment(2);
			fragment0.removeFriend(model5.getUser_id());
			break;
		case 13:
			if (activity == null) {
				break;
			}
			fragment0 = (HaoYouFragment) activity.getFragment(0);
			fragment0.removeFriend(id);
			fragment0 = (HaoYouFragment) activity.getFragment(2);
			fragment0.removeFriend(id);
			fragment0 = (HaoYouFragment) activity.getFragment(3);
			fragment0.removeFriend(id);
			break;

		case 20:
			if (activity == null) {
				break;
			}
			fragment0 = (HaoYouFragment) activity.getFragment(0);
			fragment0.refreshRemark();
			fragment0 = (HaoYouFragment) activity.getFragment(2);
			fragment0.refreshRemark();
			fragment0 = (HaoYouFragment) activity.getFragment(3);
			fragment0.refreshRemark();
			break;
		default:
			break;
		}
	}

	/**
	 * 刷新未读消息状态
	 */
	public void setUnreadCount() {
		if (!connect) {
			return;
		}
		RongIM.getInstance().getTotalUnreadCount(
				new RongIMClient.ResultCallback<Integer>() {
					@Override
					public void onSuccess(Integer count) {
						if (count == 0) {
							UserInfoUtils.resetUserInfo(getPageContext(),
									"unread_chat_count");
						} else {
							UserInfoUtils.saveUserInfo(getPageContext(),
									"unread_chat_count", "1");
						}
						xiaoXiChuLi(5, "", null, "");
					}

					@Override
					public void onError(RongIMClient.ErrorCode errorCode) {

					}
				});
	}

	/**
	 * 登出
	 */
	public void logOut() {
		Intent intent = new Intent(getPageContext(), OnlyOneLoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@Override
	protected void onImageSelectFinish(ArrayList<String> imageNames) {

	}

	@Override
	public void onPageLoad() {

	}

	@Override
	protected void onShareFinishListener(int resultCode, int errorCode) {

	}
}
