/*
 * Lets the user choose how reward replies are sent on the friend circle: one default reply, or
 * separate replies for men and women, plus an open-reward flag. onPageLoad fetches the current
 * settings on a worker thread, which stores them in model and posts GET_REWARD_REPLY_INFO so
 * processHandlerMsg can fill the views on the handler thread. Custom reply text comes back from
 * FriendCircleRewardSettingContentActivity through onActivityResult. The top-bar confirm click
 * calls sureSetting, which posts the form to the server and closes the page on success.
 * setCheckInfo keeps the default checkbox and the man/woman pair opposite to each other.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.model.FriendCircleRewardSettingModel;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

/**
 * 首页-发现-朋友圈-赞赏设置-FriendCircleRewardSettingActivity
 */
public class FriendCircleRewardSettingActivity extends HHBaseDataActivity implements View.OnClickListener{

	/**
	 * Values 0 and 1 are handler Message.what codes; values 2 to 4 are startActivityForResult
	 * request codes, which let onActivityResult know which content view to fill.
	 */
	private static final int GET_REWARD_REPLY_INFO = 0;
	private static final int UPDATE_SETTING = 1;
	private static final int CUSTOM_DEFAULT = 2;
	private static final int CUSTOM_MAN = 3;
	private static final int CUSTOM_WOMAN = 4;
	
	private CheckBox defaultCheckBox;
	private TextView defaultContentTextView;
	private TextView defaultCustomTextView;
	
	private CheckBox manCheckBox;
	private TextView manContentTextView;
	private TextView manCustomTextView;
	
	private CheckBox womanCheckBox;
	private TextView womanContentTextView;
	private TextView womanCustomTextView;
	
	private CheckBox openNickNameCheckBox;
	
	/**
	 * Written by the worker thread in getRewardReplyInfo, and read by setSettingInfo only after a
	 * GET_REWARD_REPLY_INFO message with code 100 arrives.
	 */
	private FriendCircleRewardSettingModel model;
	
	
	@Override
	public boolean initOnCreate() {
		setPageTitle(R.string.fc_reward_setting);
		return false;
	}

	@Override
	public void onPageLoad() {
		getRewardReplyInfo();
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.fc_activity_friend_circle_reward_setting, null);
		defaultCheckBox = getViewByID(view, R.id.cb_fcrs_default);
		defaultContentTextView = getViewByID(view, R.id.tv_fcrs_default_content);
		defaultCustomTextView = getViewByID(view, R.id.tv_fcrs_default_custom);
		
		manCheckBox = getViewByID(view, R.id.cb_fcrs_man);
		manContentTextView = getViewByID(view, R.id.tv_fcrs_man_content);
		manCustomTextView = getViewByID(view, R.id.tv_fcrs_man_custom);
		
		womanCheckBox = getViewByID(view, R.id.cb_fcrs_woman);
		womanContentTextView = getViewByID(view, R.id.tv_fcrs_woman_content);
		womanCustomTextView = getViewByID(view, R.id.tv_fcrs_woman_custom);
		
		openNickNameCheckBox = getViewByID(view, R.id.cb_fcrs_open_nick_name);
		
		return view;
	}

	@Override
	public void initValues() {
		HHDefaultTopViewManager avalibleManager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
		avalibleManager.getMoreTextView().setCompoundDrawablesWithIntrinsicBounds(R.drawable.fc_top_sure, 0, 0, 0);
		avalibleManager.getMoreLayout().setOnClickListener(this);
	}

	@Override
	public void initListeners() {
		defaultCheckBox.setOnClickListener(this);
		womanCheckBox.setOnClickListener(this);
		manCheckBox.setOnClickListener(this);
		
		defaultCustomTextView.setOnClickListener(this);
		manCustomTextView.setOnClickListener(this);
		womanCustomTextView.setOnClickListener(this);
		
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// Every message first clears any progress dialog that sureSetting may have shown.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case GET_REWARD_REPLY_INFO:
			// arg1 carries the server code: 100 fills the form, -1 marks the load as failed, and
			// any other value shows the no-data state.
			switch (msg.arg1) {
			case 100: 
				changeLoadState(HHLoadState.SUCCESS);
				setSettingInfo();
				break;
			case -1:
				changeLoadState(HHLoadState.FAILED);
				break;
			default:
				// 没有数据
				changeLoadState(HHLoadState.NODATA);
				break;
			}
			
			break;
		case UPDATE_SETTING:
			HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
			finish();
			break;
		
		// Shows msg.obj as a toast unless arg1 is -1, in which case the generic network-error
		// string is shown instead.
		case 100:
			if (msg.arg1 != -1) {
				HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
			}else{
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 全选当前类型
	 * @param isDefault
	 */
	private void setCheckInfo(boolean isDefault){
		// A clicked man or woman box has already toggled itself, so flipping default and then
		// setting both gender boxes to its opposite keeps them equal and the inverse of default.
		// Example: default is checked and the user taps man; default becomes unchecked, and both
		// man and woman become checked, including woman, which was not tapped.
		if (!isDefault) {
			defaultCheckBox.setChecked(!defaultCheckBox.isChecked());
		}
		womanCheckBox.setChecked(!defaultCheckBox.isChecked());
		manCheckBox.setChecked(!defaultCheckBox.isChecked());
	}
	/**
	 * 获取打赏回复设置
	 */
	private void getRewardReplyInfo(){
		final String userId = UserInfoUtils.getUserId(getPageContext());
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String rewardReplyInfo = WjhDataManager.getRewardReplyInfo(userId);
				// The same response is parsed twice, once for its code and once into model, and
				// only the code decides in processHandlerMsg whether model is used.
				int code = JsonParse.getResponceCode(rewardReplyInfo);
				model = HHModelUtils.getModel("code", "result", FriendCircleRewardSettingModel.class, rewardReplyInfo, true);
				Message msg = getNewHandlerMessage();
				msg.what = GET_REWARD_REPLY_INFO;
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();
	}
	
	/**
	 * 设置页面设置
	 */
	private void setSettingInfo(){
		// "1".equals accepts a null flag; any value other than "1" selects the per-gender replies,
		// with both gender boxes checked.
		if ("1".equals(model.getIs_default())) {
			defaultCheckBox.setChecked(true);
			manCheckBox.setChecked(false);
			womanCheckBox.setChecked(false);
		}else{
			defaultCheckBox.setChecked(false);
			manCheckBox.setChecked(true);
			womanCheckBox.setChecked(true);
		}
		defaultContentTextView.setText(model.getDefault_reply_content());
		manContentTextView.setText(model.getBoy_reply_content());
		womanContentTextView.setText(model.getGirl_reply_content());
		
		openNickNameCheckBox.setChecked("1".equals(model.getIs_open_reward()));
			
	}
	
	/**
	 * 设置赞赏回复
	 */
	private void sureSetting(){
		final String userId = UserInfoUtils.getUserId(getPageContext());
		// Every form value is captured as a final local on the calling thread before the worker
		// starts, so the background request never reads views; checkbox states become "1" or "0".
		final String isDefault = defaultCheckBox.isChecked()?"1":"0";
		final String defaultReplyContent = defaultContentTextView.getText().toString().trim();
		final String manReplyContent = manContentTextView.getText().toString().trim();
		final String womanReplyContent = womanContentTextView.getText().toString().trim();
		final String isOpenReward = openNickNameCheckBox.isChecked()?"1":"0";
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.setting_ing);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String setRewardReply = WjhDataManager.setRewardReply(userId, isDefault, defaultReplyContent, manReplyContent, womanReplyContent, isOpenReward);
				int code = JsonParse.getResponceCode(setRewardReply);
				String hintMsg = JsonParse.getHintMsg(setRewardReply);
				// Only code 100 counts as success; any other code, including -1, goes to the
				// shared error helper along with the hint text.
				if (code == 100) {
					Message msg = getNewHandlerMessage();
					msg.what = UPDATE_SETTING;
					msg.obj = hintMsg;
					sendHandlerMessage(msg);
				}else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), code, hintMsg);
				}
			}
			
		}).start();
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelling the custom page leaves the existing reply text unchanged; on OK, the
		// "content" extra holds the trimmed, non-empty text from
		// FriendCircleRewardSettingContentActivity.
		if (resultCode == RESULT_OK) {
			String content;
			switch (requestCode) {
			
			case CUSTOM_DEFAULT:
				content = data.getStringExtra("content");
				defaultContentTextView.setText(content);
				break;
			case CUSTOM_MAN:
				content = data.getStringExtra("content");
				manContentTextView.setText(content);
				break;
			case CUSTOM_WOMAN:
				content = data.getStringExtra("content");
				womanContentTextView.setText(content);
				break;

			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.hh_ll_top_more:// 确定设置
			sureSetting();
			break;
		// The default box toggles itself before this runs, so setCheckInfo(true) only brings the
		// gender boxes in line with its new state.
		case R.id.cb_fcrs_default:// 全选默认
			setCheckInfo(true);
			break;
		case R.id.cb_fcrs_man:// 全选认证男性
		case R.id.cb_fcrs_woman:// 全选认证女性
			setCheckInfo(false);
			break;
		// Each custom link opens the same editor with a different request code, and that code
		// alone decides which content view receives the result.
		case R.id.tv_fcrs_default_custom:// 自定义默认
			intent = new Intent(getPageContext(), FriendCircleRewardSettingContentActivity.class);
			startActivityForResult(intent, CUSTOM_DEFAULT);
			break;
		case R.id.tv_fcrs_man_custom:// 自定义认证男性
			intent = new Intent(getPageContext(), FriendCircleRewardSettingContentActivity.class);
			startActivityForResult(intent, CUSTOM_MAN);
			break;
		case R.id.tv_fcrs_woman_custom:// 自定义认证女性
			intent = new Intent(getPageContext(), FriendCircleRewardSettingContentActivity.class);
			startActivityForResult(intent, CUSTOM_WOMAN);
			break;
		}
	}

}
