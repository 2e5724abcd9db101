/*
 * Shows the user's group chats as a paged list of 30 per page, fetched from
 * TongXunLuShuJuGuanLi.msggrouplist with the user id and the "key" intent extra. While the page is
 * alive, a broadcast receiver for "yu_group" keeps the list current, either dropping one group by
 * id or reloading from the first page. Tapping a row opens that group's conversation through
 * CommonUtils.startChat.
 */
package com.albetia.apartmentmeet.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.FriendGroupAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.model.FriendGroupModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.NotificationUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;

import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * 通讯录-群聊-FriendGroupActivity
 */
public class FriendGroupActivity extends BaseListViewActivity<FriendGroupModel>{

	private Context context;
	
	private String userid;
	private String key;
	
	private FriendGroupAdapter adapter;
	
	private IntentFilter filter; 
	private Receiver receiver;
	
	
	@Override
	protected void loadActivityInfo() {
		setPageTitle(R.string.group_chat);
		context = getPageContext();
		userid = UserInfoUtils.getUserInfo(context, "user_id");
		key = getIntent().getStringExtra("key");
		//注册广播接收
		filter = new IntentFilter(); 
		// Group changes arrive as "yu_group" broadcasts; the receiver is unregistered in
		// onDestroy, so the two must stay paired.
		filter.addAction("yu_group"); 
		receiver = new Receiver();
        registerReceiver(receiver, filter); 
	}

	@Override
	protected void addListViewHeader() {
		
	}
	
	@Override
	public void initValues() {
		super.initValues();
		NotificationUtils.removeNotification(getPageContext(), 11);
	}
	
	@Override
	protected List<FriendGroupModel> getListDataInThread(int pageIndex) {
		String result = TongXunLuShuJuGuanLi
		.msggrouplist(userid, key, pageIndex+"", "1");
		// code and message are inherited fields set here for the base list class. message is
		// parsed whenever a response arrived (code not -1), but a list is returned only for code
		// 100, and null otherwise.
		code  = JsonParse.getResponceCode(result);
		if (code != -1) {
			message = JsonParse.getParamInfo(result, "message");
		}
		if (code == 100) {
			return HHModelUtils.getModelList("code", "result", FriendGroupModel.class, result, true);
		}
		return null;
	}

	@Override
	protected BaseAdapter instanceAdapter(List<FriendGroupModel> pageList) {
		adapter = new FriendGroupAdapter(context, pageList);
		return adapter;
	}
	
	@Override
	protected int getPageSize() {
		return 30;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// ListView positions count header rows first. With one header and five groups, valid taps
		// are 1 to 5, and a tap at 3 maps to list index 2. Taps outside that range only end any
		// pending refresh.
		if (position >= getListView().getHeaderViewsCount() &&
				position <= getPageDataList().size()-1+getListView().getHeaderViewsCount()) {
			position -= getListView().getHeaderViewsCount();
			FriendGroupModel model = getPageDataList().get(position);
			CommonUtils.startChat(context, Conversation.ConversationType.GROUP, model.getGroup_id(), model.getGroup_name());
		}else {
			getListView().onRefreshComplete();
		}
		
	}
	
	//广播接收，用于群组变动后更新列表
	private class Receiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				// A missing type extra reads as 0, so such a broadcast is handled as a removal.
				int type = intent.getIntExtra("type", 0);
				if(type==0){//移除对应的群组
					String id = intent.getStringExtra("id");
					removeGroup(id);
				}else{//重新加载列表
					// Any nonzero type resets paging to the first page and reloads through
					// onPageLoad.
					mPageIndex = 1;
					onPageLoad();
				}
			}
		}
	}
	//遍历list移除对应的群组
	private void removeGroup(String id){
		for (int i = 0; i < getPageDataList().size(); i++) {
			FriendGroupModel model = getPageDataList().get(i);
			// Matching rows are removed from the shared page list, and a single
			// notifyDataSetChanged after the loop redraws the list.
			if(model.getGroup_id().equals(id)){
				getPageDataList().remove(i);
			}
		}
		adapter.notifyDataSetChanged();
	}

}
