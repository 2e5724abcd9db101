/*
 * Shows a group chat's detail page: a member grid with trailing add and remove tiles, the group
 * name, the user's own nickname in the group, a do-not-disturb toggle and an exit action.
 * onPageLoad calls getData, which fetches the group on a worker thread and posts GET_DATA to the
 * handler; processHandlerMsg turns the response code into a load state. initValues reads model, so
 * it relies on getData having filled it. Child screens report back through onActivityResult, which
 * patches list, model and the views in place instead of reloading. The worker threads write model
 * and message, and the UI thread reads them afterwards.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.FriendGroupMemberAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.model.FriendGroupDetailModel;
import com.albetia.apartmentmeet.model.FriendGroupMemberModel;
import com.albetia.apartmentmeet.third.activity.IndexActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.albetia.hhbaseutils.view.HHAtMostGridView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.util.ArrayList;
import java.util.List;

/**
 * 群详情
 */
public class FriendGroupDetailActivity extends HHBaseDataActivity implements View.OnClickListener{

	private Context context;
	private HHTipUtils tipUtils;
	/**
	 * Handler message codes that tell processHandlerMsg which background request finished.
	 */
	private final int GET_DATA = 111;
	private final int EXIT_GROUP = 112;
	private String userid;
	private HHAtMostGridView gridView;
	private TextView countText, nameText, nickText, exitText, disturbText;
	/**
	 * Server message text, filled by the worker threads for every response code except -1 and
	 * shown by processHandlerMsg for unexpected codes.
	 */
	private String message;
	private String groupId;
	private FriendGroupDetailModel model;
	private FriendGroupMemberAdapter adapter;
	/**
	 * Grid rows: the group members, then a sentinel tile with member id "-1" (add) and, only for
	 * the host, one with "-2" (kick).
	 */
	private List<FriendGroupMemberModel> list;
	private RelativeLayout disturbLayout;
	/**
	 * True when the IM notification status is anything but NOTIFY; it decides which status the
	 * toggle requests next.
	 */
	private boolean disturb;
	private RongIM rong;
	/**
	 * True when the current user is the group host; it decides whether the "-2" kick tile is
	 * appended and where added members are inserted.
	 */
	private boolean master;

	@Override
	public void onPageLoad() {
		getData();
	}

	@Override
	public boolean initOnCreate() {
		context = getPageContext();
		tipUtils = HHTipUtils.getInstance();
		userid = UserInfoUtils.getUserInfo(context, "user_id");
		// The group id from the "id" extra keys every server request, IM call and result in this
		// screen.
		groupId = getIntent().getStringExtra("id");
		setPageTitle(R.string.chat_message);
		return false;
	}

	@Override
	public View initView() {
		View view = View.inflate(context, R.layout.activity_friend_group, null);
		gridView = getViewByID(view, R.id.amgv_friend_group);
		countText = getViewByID(view, R.id.tv_friend_group_count);
		nameText = getViewByID(view, R.id.tv_friend_group_name);
		nickText = getViewByID(view, R.id.tv_friend_group_nick);
		exitText = getViewByID(view, R.id.tv_friend_group_exit);
		disturbLayout = getViewByID(view, R.id.rl_chat_group_disturb);
		disturbText = getViewByID(view, R.id.tv_chat_group_disturb);
		return view;
	}

	@Override
	public void initValues() {
		if (userid.equals(model.getGroup_host_id())) {
			master = true;
		}else {
			master = false;
		}
		// setData fills the views first; the IM group cache is then refreshed with the loaded name
		// and photo so conversations show current group info.
		setData();
		/**
		 * 将群聊信息保存更新
		 */
		RongIM.getInstance().refreshGroupInfoCache(new Group(groupId, model.getGroup_name(), 
				Uri.parse(model.getGroup_photo())));
		/**
		 * 初始化通知按钮
		 */
		rong = RongIM.getInstance();
		// The status arrives asynchronously; on error the callback does nothing, so disturb keeps
		// its default false and the icon is left as laid out.
		rong.getConversationNotificationStatus(Conversation.ConversationType.GROUP,
				groupId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {

			@Override
			public void onSuccess(Conversation.ConversationNotificationStatus status) {
				if (status==Conversation.ConversationNotificationStatus.NOTIFY) {
					disturb =false;
					disturbText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 
							R.drawable.check_privacy_close, 0);
				}else {
					disturb =true;
					disturbText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 
							R.drawable.check_privacy_open, 0);
				}
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {

			}
		});
	}

	@Override
	public void initListeners() {
		((HHDefaultTopViewManager) getTopManager().getAvalibleManager()).getBackTextView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sends result code 199 with the current group name so the caller can show a
				// renamed title; the back key in onKeyDown does the same.
				if (model!=null) {
					Intent intent2 = new Intent();
					intent2.putExtra("title", model.getGroup_name());
					setResult(199, intent2);
				}		
				finish();
			}
		});
		/**
		 * 特别的群聊功能按钮
		 */
		disturbLayout.setOnClickListener(this);
		nameText.setOnClickListener(this);
		nickText.setOnClickListener(this);
		exitText.setOnClickListener(this);
		/**
		 * 九宫格按钮
		 */
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Sentinel ids pick the action: "-1" opens FriendAddDiscussionActivity and "-2"
				// opens FriendGroupKickActivity, both with the current member list and request
				// code 107; any other row opens that member's profile.
				String memberId = list.get(position).getMember_id();
				Intent intent = new Intent();
				if (memberId.equals("-1")) {
					intent.setClass(context, FriendAddDiscussionActivity.class);
					intent.putExtra("id", groupId);
					intent.putExtra("title", getString(R.string.select_contacts));
					intent.putExtra("model", model.getMemberlist());
					startActivityForResult(intent, 107);
				}else if (memberId.equals("-2")) {
					intent.setClass(context, FriendGroupKickActivity.class);
					// The title carries the member count; for 5 members chat_members is formatted
					// with "5".
					intent.putExtra("title", String.format(getString(R.string.chat_members), 
							""+model.getMemberlist().size()));
					intent.putExtra("id", groupId);
					intent.putExtra("model", model.getMemberlist());
					startActivityForResult(intent, 107);
				}else {
					CommonUtils.startFriendInfo(getPageContext(), list.get(position).getUser_id(), "", "0", false);
				}				
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Dispatches on the result code the child screen set: 107 members added, 108 members
		// kicked, 109 group renamed, 110 nickname changed.
		switch (resultCode) {
		// 增加成员用邀请确认
		case 107:
			if (data!=null) {
				List<FriendGroupMemberModel> newList = (ArrayList<FriendGroupMemberModel>) data.getSerializableExtra("model");
				if (master) {
					// New members go before the trailing sentinel tiles: the host has two tiles,
					// so with 4 members the list size is 6 and insertion is at index 4; others
					// have one tile, so it is size minus 1.
					list.addAll(list.size()-2, newList);
				}else {
					list.addAll(list.size()-1, newList);
				}				
				// The model list gets the same additions so later member counts and child screens
				// see them, and a fresh adapter is set on the grid.
				model.getMemberlist().addAll(newList);
				adapter = new FriendGroupMemberAdapter(context, list);
				gridView.setAdapter(adapter);
			}
			break;
		
		//删除成员后刷新
		case 108:
			if (data !=null) {
				// The "kick" extra holds the removed user ids sent back by
				// FriendGroupKickActivity.
				List<String> idList = (List<String>) data.getSerializableExtra("kick");
				for (int i = 0; i < idList.size(); i++) {
					for (int j = 0; j<list.size(); j++) {
						if (idList.get(i).equals(list.get(j).getUser_id())) {
							list.remove(j);
							// The same index j is used on both lists because list starts as a copy
							// of the model's members in the same order, and added members land at
							// the end of the member section in both.
							model.getMemberlist().remove(j);
						}
					}
				}
				adapter.notifyDataSetChanged();
				// The count label is rebuilt from the model's member list, which excludes the
				// sentinel tiles.
				countText.setText(String.format(getString(R.string.all_group_members), 
						""+model.getMemberlist().size()));
			}
			break;
			
			//修改群聊名称
		case 109:
			// The new name arrives in the "remark" extra; the IM group cache is refreshed with it,
			// and a "yu_group" broadcast with type 1 announces the change.
			String title = data.getStringExtra("remark");
			model.setGroup_name(title);
			nameText.setText(title);
			//将群聊信息保存更新
			RongIM.getInstance().refreshGroupInfoCache(new Group(groupId, title, Uri.parse(model.getGroup_photo())));
			Intent intent = new Intent("yu_group");
			intent.putExtra("type", 1);
			sendBroadcast(intent);
			break;
			
			//修改群昵称
		case 110:
			// The nickname likewise comes back in the "remark" extra and updates only the model
			// and the label.
			String remark = data.getStringExtra("remark");
			model.setRemarks(remark);
			nickText.setText(remark);
			break;
		}
		
	}

	private void getData() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Blocking request, run off the UI thread. Only code 100 parses the model; -1
				// skips reading the message; arg1 carries the code to processHandlerMsg.
				String jsonString = TongXunLuShuJuGuanLi.msggroup(userid, groupId);
				int responceCode = JsonParse.getResponceCode(jsonString);
				if (responceCode == 100) {
					model = HHModelUtils.getModel("code", "result", FriendGroupDetailModel.class, jsonString, true);
				}
				if(responceCode != -1){
					message = JsonParse.getParamInfo(jsonString, "message");
				}
				Message handlerMsg = getHandler().obtainMessage();
				handlerMsg.what = GET_DATA;
				handlerMsg.arg1 = responceCode;
				sendHandlerMessage(handlerMsg);
			}
		}).start();
				
	}
	
	/**
	 * Copies the model's members into list only when list is still null, then appends the sentinel
	 * tiles and fills the labels.
	 */
	private void setData() {
		if (list==null) {
			list = new ArrayList<>();
			list.addAll(model.getMemberlist());
		}		
		FriendGroupMemberModel model2 = new FriendGroupMemberModel();
		model2.setMember_id("-1");
		list.add(model2);
		
		if (master) {
			//只有群主才能踢人
			FriendGroupMemberModel model1 = new FriendGroupMemberModel();
			model1.setMember_id("-2");
			list.add(model1);
		}		
		adapter = new FriendGroupMemberAdapter(context, list);
		gridView.setAdapter(adapter);
		countText.setText(String.format(getString(R.string.all_group_members), 
				""+model.getMemberlist().size()));
		nameText.setText(model.getGroup_name());
		nickText.setText(model.getRemarks());
		// With a single member the exit action is hidden.
		if (model==null||model.getMemberlist().size()==1) {
			//如果群聊中只有一个人时隐藏退出群聊功能
			exitText.setVisibility(View.GONE);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key mirrors the top back button: it returns code 199 with the group
		// name, then finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (model!=null) {
				Intent intent2 = new Intent();
				intent2.putExtra("title", model.getGroup_name());
				setResult(199, intent2);
			}		
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 退出群聊
	 */
	private void exitGroup() {
		// The progress dialog is dismissed at the start of processHandlerMsg when the EXIT_GROUP
		// message arrives.
		tipUtils.showProgressDialog(context, R.string.hh_loading);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String jsonString = TongXunLuShuJuGuanLi.deletemsggroupmember(userid, groupId);
				
				int responceCode = JsonParse.getResponceCode(jsonString);
				if(responceCode != -1){
					message = JsonParse.getParamInfo(jsonString, "message");
				}
				Message handlerMsg = getHandler().obtainMessage();
				handlerMsg.what = EXIT_GROUP;
				handlerMsg.arg1 = responceCode;
				sendHandlerMessage(handlerMsg);
			}
		}).start();
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		//消息免打扰
		case R.id.rl_chat_group_disturb:
			// Requests the opposite of the current state: when disturb is true it asks for NOTIFY,
			// otherwise DO_NOT_DISTURB; the callback then sets disturb and the icon from the
			// status it gets back.
			Conversation.ConversationNotificationStatus status = disturb ? 
					Conversation.ConversationNotificationStatus.NOTIFY : 
						Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
			rong.setConversationNotificationStatus(Conversation.ConversationType.GROUP, groupId, 
					status, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {

						@Override
						public void onSuccess(Conversation.ConversationNotificationStatus status) {
							if (status==Conversation.ConversationNotificationStatus.NOTIFY) {
								disturb =false;
								disturbText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 
										R.drawable.check_privacy_close, 0);
							}else {
								disturb =true;
								disturbText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 
										R.drawable.check_privacy_open, 0);
							}
						}

						@Override
						public void onError(RongIMClient.ErrorCode errorCode) {

						}
					});
			break;
		//修改群聊名称
		case R.id.tv_friend_group_name:
			// Only the host may rename: FriendValidation opens with type 2, the current name as
			// hint and request code 109; other users get a toast.
			if(userid.equals(model.getGroup_host_id())){
				intent.setClass(context, FriendValidation.class);
				intent.putExtra("type", 2);
				intent.putExtra("hint", model.getGroup_name());
				intent.putExtra("id", groupId);
				startActivityForResult(intent, 109);
			}else {
				tipUtils.showToast(context, 
						R.string.only_administrators_can_modify_the_name_of_a_group_chat);
			}
			break;
		//修改群聊昵称
		case R.id.tv_friend_group_nick:
			// Every member may edit their own nickname: type 3, current remark as hint, request
			// code 110.
			intent.setClass(context, FriendValidation.class);
			intent.putExtra("type", 3);
			intent.putExtra("hint", model.getRemarks());
			intent.putExtra("id", groupId);
			startActivityForResult(intent, 110);
			break;
		case R.id.tv_friend_group_exit:
			// exitGroup runs only after the user confirms in the option dialog.
			DialogUtils.showOptionDialog(context, getString(R.string.shan_chu_bing_tui_chu),
					new HHDialogListener() {

						@Override
						public void onClick(Dialog dialog, View v) {
							dialog.dismiss();
							exitGroup();
						}
					}, null, false);
			break;
		default:
			break;
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// Dismissed for every message, including GET_DATA, which never shows the dialog.
		tipUtils.dismissProgressDialog();
		switch (msg.what) {
		case GET_DATA:
			switch (msg.arg1) {
			// -1 shows the network-error text; 101 shows the empty state; any other failure code
			// shows the server message.
			case -1:
				getLoadViewManager().setLoaddingViewInfo(HHLoadState.FAILED, 0, getString(R.string.net_error));
				changeLoadState(HHLoadState.FAILED);
				break;
			case 100:
				changeLoadState(HHLoadState.SUCCESS);
				break;
				
			case 101:
				changeLoadState(HHLoadState.NODATA);
				break;
				
			default:
				getLoadViewManager().setLoaddingViewInfo(HHLoadState.FAILED, 0, message);
				changeLoadState(HHLoadState.FAILED);
				break;
			}
			break;
				
		case EXIT_GROUP:
			switch (msg.arg1) {
			case -1:
				tipUtils.showToast(context, R.string.net_error);
				break;
			case 100:
				// On success the screen returns code 198 with the group id, passes it to
				// IndexActivity's xiaoXiChuLi when that instance exists, broadcasts "yu_group"
				// with type 0, and closes.
				Intent intent2 = new Intent();
				intent2.putExtra("id", groupId);
				setResult(198, intent2);
				if (IndexActivity.getInstance() != null) IndexActivity.getInstance().xiaoXiChuLi(7, groupId, null, "");
				Intent intent = new Intent("yu_group");
				intent.putExtra("id", groupId);
				intent.putExtra("type", 0);
				sendBroadcast(intent);
				finish();
				break;
			default:
				tipUtils.showToast(context, message);
				break;
			}
			break;
			
		default:
			break;
		}
	}

}
