/*
 * Lets the group host pick members to remove from a group chat. initValues takes the group id and
 * member list from the intent and hands them to FriendGroupKickAdapter, which calls checkedChage
 * as boxes are toggled. checkedChage counts the selections and enables the top "sure" button only
 * while at least one is checked. Tapping it collects the checked user ids and sends them to the
 * server on a worker thread. On code 100 the ids go back to the detail page under result code 108.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.FriendGroupKickAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.model.FriendGroupMemberModel;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 踢出群聊成员
 */
public class FriendGroupKickActivity extends HHBaseActivity implements View.OnClickListener{

	private Context context;
	private HHTipUtils tipUtils;
	private final int KICK_MEMBER = 112;
	private String userid;
	private LinearLayout layout;
	private TextView addText;
	private String message;
	private ListView listView;
	/**
	 * Also sent back under the "kick" extra when the request succeeds.
	 */
	private ArrayList<String> people = new ArrayList<>();//勾选的成员id
	/**
	 * Each checked user id followed by "^"; for ids 12 and 34 it is "12^34^".
	 */
	private String peopleId = "";
	private String groupId;
	private List<FriendGroupMemberModel> member;

	@Override
	public View initView() {
		context = getPageContext();
		tipUtils = HHTipUtils.getInstance();
		userid = UserInfoUtils.getUserInfo(context, "user_id");
		HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
		layout = manager.getMoreLayout();
		addText = manager.getMoreTextView();
		addText.setText(getString(R.string.sure));
		addText.setTextColor(ContextCompat.getColor(context, R.color.gray_text));
		View view = View.inflate(context, R.layout.activity_listview, null);
		listView = getViewByID(view, R.id.srlv_base);
		return view;
	}

	/**
	 * Running count of checked rows, adjusted by checkedChage.
	 */
	private int total = 0;
	@Override
	public void initValues() {
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		groupId = intent.getStringExtra("id");
		member = (List<FriendGroupMemberModel>) intent.getSerializableExtra("model");
		setPageTitle(title);
		listView.setAdapter(new FriendGroupKickAdapter(context, member, this));
	}
	
	@Override
	public void initListeners() {
		
	}
	
	/**
	 * Increments or decrements total and recolours the button. For example, checking two rows and
	 * unchecking one leaves total at 1, so the click listener stays attached; at 0 it is removed.
	 */
	public void checkedChage(boolean check){
		if (check) {
			total++;
		}else {
			total --;
		}
		if (total > 0) {
			addText.setTextColor(ContextCompat.getColor(context, R.color.black_text));
			layout.setOnClickListener(this);
		}else {
			addText.setTextColor(ContextCompat.getColor(context, R.color.gray_text));
			layout.setOnClickListener(null);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.hh_ll_top_more) {
			// Clears any earlier selection so a retry after a failed request does not repeat ids.
			if (people.size()>0) {
				people.clear();
				peopleId = "";
			}
			// Reads each member model's isChecked flag rather than the count, so the request
			// matches the rows that are checked right now.
			for (int i = 0; i < member.size(); i++) {
				if (member.get(i).isChecked()) {
					people.add(member.get(i).getUser_id());
					peopleId = peopleId + member.get(i).getUser_id() + "^";
				}
			}
			creatGroup();
		}
	}
	
	private void creatGroup() {
		tipUtils.showProgressDialog(context, R.string.hh_loading);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Blocking request, run off the UI thread; every code except -1 reads the server
				// message, and arg1 carries the code to processHandlerMsg.
				String jsonString = TongXunLuShuJuGuanLi.tirenmsggroupmember(userid, groupId, peopleId);
				
				int responceCode = JsonParse.getResponceCode(jsonString);
				if(responceCode != -1){
					message = JsonParse.getParamInfo(jsonString, "message");
				}
				Message handlerMsg = getHandler().obtainMessage();
				handlerMsg.what = KICK_MEMBER;
				handlerMsg.arg1 = responceCode;
				sendHandlerMessage(handlerMsg);
			}
		}).start();
	}

	@Override
	public void processHandlerMsg(Message msg) {
		switch (msg.what) {
		case KICK_MEMBER:
			tipUtils.dismissProgressDialog();
			switch (msg.arg1) {
			case -1:
				tipUtils.showToast(context, R.string.net_error);
				break;
			// Result code 108 is what the detail page's onActivityResult matches to remove these
			// ids from its grid.
			case 100:
				tipUtils.showToast(context, R.string.remove_success);
				Intent intent =  new Intent();
				intent.putExtra("kick", people);
				setResult(108, intent);
				finish();
				break;
				
			default:
				tipUtils.showToast(context, message);
				break;
			}
			break;
			
		}
	}
	
}
