package com.albetia.apartmentmeet.ui.fourchat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.PersonalCenterModel;
import com.albetia.apartmentmeet.model.WjhNewGroupInfoModel;
import com.albetia.apartmentmeet.ui.TongZhiActivity;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHLog;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

/**
 * 消息中心
 */
public class XiaoXiActivity extends HHBaseActivity implements View.OnClickListener, RongIM.ConversationListBehaviorListener {
	/**
	 * Handler message codes: GET_GROUP_INFO is read back as a Bundle, and GET_PERSON_INFO as a
	 * PersonalCenterModel with the user id in arg1.
	 */
	private static final int GET_GROUP_INFO = 1;
	private static final int GET_PERSON_INFO = 2;

	@Override
	public View initView() {
		return View.inflate(getPageContext(), R.layout.activity_xiao_xi, null);
	}

	@Override
	public void initValues() {
		setPageTitle(R.string.xiao_xi);
		Fragment fragment = initConversationListFragment();
		getSupportFragmentManager().beginTransaction().add(R.id.fl_xiao_xi, fragment).commit();
		// The providers are registered only after the fragment transaction is committed, so the
		// list's first lookups go through the providers set here.
		refreshUserInfo();
	}

	@Override
	public void initListeners() {
		// 设置会话列表界面操作的监听器
		RongIM.setConversationListBehaviorListener(this);
	}

	/**
	 * 设置群组和用户信息提供者，先返回缓存，再从服务器刷新
	 */
	private void refreshUserInfo() {
		RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {

			@Override
			public Group getGroupInfo(final String s) {
				// This may be null for a group not yet cached. The caller gets this value
				// immediately, while the thread below refreshes the cache later.
				Group group = RongUserInfoManager.getInstance().getGroupInfo(s);
				new Thread(new Runnable() {

					@Override
					public void run() {
						String result = WjhDataManager.getNewGroupInfo(s, UserInfoUtils.getUserId(getPageContext()));
						int code = JsonParse.getResponceCode(result);
						// 交由handler处理
						if (100 == code) {
							WjhNewGroupInfoModel groupInfo = HHModelUtils.getModel("code", "result",
									WjhNewGroupInfoModel.class, result, true);
							// The group fields travel under the keys name, head and id, which
							// processHandlerMsg reads back to build the Group.
							Bundle b = new Bundle();
							b.putString("name", groupInfo.getGroup_name());
							b.putString("head", groupInfo.getGroup_photo());
							b.putString("id", groupInfo.getGroup_id());
							HandlerUtils.sendHandlerMsgWithBundle(getHandler(), GET_GROUP_INFO, code, b);
						}
					}
				}).start();
				return group;
			}
		}, true);

		RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {

			@Override
			public UserInfo getUserInfo(final String s) {
				UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(s);
				new Thread(new Runnable() {

					@Override
					public void run() {
						String result = ZsjDataManager.getUserInfo(s);
						int code = JsonParse.getResponceCode(result);
						if (code == 100) {
							Message msg = new Message();
							msg.what = GET_PERSON_INFO;
							// The id is carried as an int, so it must be a decimal integer string.
							// processHandlerMsg turns it back into text, so "42" becomes 42 and
							// then "42" again.
							msg.arg1 = Integer.parseInt(s);
							PersonalCenterModel personalInfo = HHModelUtils.getModel("code", "result",
									PersonalCenterModel.class, result, true);
							msg.obj = personalInfo;
							sendHandlerMessage(msg);
						}
					}
				}).start();
				return userInfo;
			}
		}, true);

	}

	/**
	 * 初始化会话列表Fragment
	 */
	private Fragment initConversationListFragment() {
		ConversationListFragment fragment = new ConversationListFragment();
		// Private, group and discussion types are each given false, so every conversation of these
		// types is listed on its own row.
		Uri uri = Uri.parse("rong://" + getPageContext().getPackageName()).buildUpon()
				.appendPath("conversationlist")
				.appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") // 设置私聊会话是否聚合显示
				.appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")// 群组
				.appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")// 讨论组
				.build();
		fragment.setUri(uri);
		return fragment;
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// Any progress dialog is dismissed for every handled message, whatever its type.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case GET_GROUP_INFO:// 获取群信息
			Bundle b = (Bundle) msg.obj;
			HHLog.i("Lyb", "GroupName====" + b.getString("name"));
			// Refreshing the cache lets the conversation list show the server's group name and
			// photo in place of the values returned earlier by the provider.
			RongIM.getInstance().refreshGroupInfoCache(
					new Group(b.getString("id"), b.getString("name"), Uri.parse(b.getString("head"))));
			break;
		case GET_PERSON_INFO:
			PersonalCenterModel person = (PersonalCenterModel) msg.obj;
			UserInfo userInfo = new UserInfo(msg.arg1 + "", person.getNick_name(), Uri.parse(person.getHead_img()));
			RongIM.getInstance().refreshUserInfoCache(userInfo);
			break;
		}
	}

	@Override
	public void onClick(View view) {

	}

	/*
	 * 点击会话头像
	 */
	@Override
	public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
		HHLog.i("Lyb", "s==" + s);
		// Returning true tells RongIM the click is consumed and its default action is skipped;
		// false keeps the default behavior.
		if ("-1".equals(s)) {
			startActivity(new Intent(getPageContext(), TongZhiActivity.class));
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
		// Returning false leaves portrait long clicks to RongIM's default handling.
		return false;
	}

	@Override
	public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
		return false;
	}

	@Override
	public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
		HHLog.i("Lyb", "===" + uiConversation.getConversationTargetId());
		// This follows the same rule as the portrait click: the conversation with target id "-1"
		// opens TongZhiActivity and consumes the event, while others keep the default behavior.
		if ("-1".equals(uiConversation.getConversationTargetId())) {
			startActivity(new Intent(getPageContext(), TongZhiActivity.class));
			return true;
		} else {
			return false;
		}
	}

}
