/*
 * Lets the user set a reward ratio for the team members passed in the user_ids extra, then hands
 * off to payment confirmation. The input starts at 0.1 and must lie between 0 and 1 before a
 * worker thread posts it with the current user id. A success message comes back through
 * processHandlerMsg, which forwards the incoming list, the user_ids and the entered ratio to
 * VIPTeamAuthorizationSurePayActivity.
 */
package com.albetia.apartmentmeet.third.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.third.data.ThirdDataManager;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

/**
 * 	设置分成比例
 */
public class VIPTeamAuthorizationSetRewardPercentActivity extends HHBaseActivity implements View.OnClickListener{
	private static final int MSG_WHAT_ADD_MEMBER = 0;
	private EditText contentEditText;
	private TextView sureTextView;


	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.third_activity_vip_team_authorization_set_reward_percent, null);
		//初始化控件
		contentEditText = (EditText) getViewByID(view, R.id.et_vtasrp_content);
		sureTextView = (TextView) getViewByID(view, R.id.tv_vtasrp_sure);
		return view;
	}
	@Override
	public void initValues() {
		setPageTitle(R.string.third_set_reward_percent);
		CommonUtils.decimalNumber(contentEditText, 2, 5);
		// Starts with a ratio of 0.1 and places the cursor after it.
		contentEditText.setText("0.1");
		contentEditText.setSelection(contentEditText.getText().toString().trim().length());
	}
	@Override
	public void initListeners() {
		sureTextView.setOnClickListener(this);
	}
	
	/**
	 * 	添加授权信息
	 */
	private void addMerchantMerberInfo() {
		// Validation happens before any request. Empty input shows the first hint. A value above 1
		// or below 0, such as 1.5, shows the second hint, while 0, 0.25 and 1 pass.
		final String percent = contentEditText.getText().toString().trim();
		if (TextUtils.isEmpty(percent)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.third_set_reward_percent_hint);
			return;
		}
		if (TurnsUtils.getFloat(percent, 0) > 1 || TurnsUtils.getFloat(percent, 0) < 0) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.third_set_reward_percent_hint_2);
			return;
		}
		//处理数据
		final String merchantUserId = UserInfoUtils.getUserId(getPageContext());
		// The member ids come from the starting intent and are sent as one string.
		final String userIds = getIntent().getStringExtra("user_ids");
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.dealing);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The first argument is passed as "1". Code 100 posts MSG_WHAT_ADD_MEMBER with the
				// server hint; any other code goes to the shared error helper.
				String json = ThirdDataManager.addTeamOrderInfo("1", percent, userIds, merchantUserId);
				int code = JsonParse.getResponceCode(json);
				String hintMsg = JsonParse.getHintMsg(json);
				if (code == 100) {
					Message msg = getNewHandlerMessage();
					msg.what = MSG_WHAT_ADD_MEMBER;
					msg.arg1 = code;
					msg.obj = hintMsg;
					sendHandlerMessage(msg);
				}else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), code, hintMsg);
				}
			}
		}).start();
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_vtasrp_sure:
				addMerchantMerberInfo();
                break;

		}
	}
	
	/**
	 * Dismisses the progress dialog for any message. On success the ratio is read again from the
	 * edit text, so the value forwarded is whatever the field holds at that moment. Messages with
	 * what 100 show their hint, or the network error text when arg1 is -1.
	 */
	@Override
	public void processHandlerMsg(Message msg) {
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
			case MSG_WHAT_ADD_MEMBER:
				HHTipUtils.getInstance().showToast(getPageContext(), (String)msg.obj);
				Intent intent = new Intent(getPageContext(), VIPTeamAuthorizationSurePayActivity.class);
				intent.putExtra("list", getIntent().getSerializableExtra("list"));
				intent.putExtra("team_user_ids", getIntent().getStringExtra("user_ids"));
				intent.putExtra("is_first", "1");
                intent.putExtra("reward_ratio", contentEditText.getText().toString().trim());
				startActivity(intent);
				break;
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
