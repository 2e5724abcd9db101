/*
 * Edits the reward share of one member bound to a merchant. The screen opens with the current
 * value from the "percent" extra and sends the new value to the server on a background thread. On
 * success it returns the new value together with the caller's "posi" row index, so the caller can
 * update just that row. Failures are reported as toasts through processHandlerMsg.
 */
package com.albetia.apartmentmeet.third.activity;

import android.content.Intent;
import android.os.Message;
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
 * 修改绑定会员分成比例
 */
public class BusinessTeamMemberUpdateRewardPercentActivity extends HHBaseActivity implements
		View.OnClickListener {
	private EditText contentEditText;
	private TextView sureTextView;
	private static final int MSG_WHAT_UPDATE_REWARD_PERCENT = 0;

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(),
				R.layout.third_activity_vip_team_authorization_set_reward_percent,
				null);
		contentEditText = getViewByID(view, R.id.et_vtasrp_content);
		sureTextView = getViewByID(view, R.id.tv_vtasrp_sure);
		return view;
	}

	@Override
	public void initValues() {
		setPageTitle(R.string.third_set_reward_percent);
		// Applies CommonUtils.decimalNumber to the input box before the starting value is set.
		CommonUtils.decimalNumber(contentEditText, 2, 5);
		contentEditText.setText(getIntent().getStringExtra("percent"));
		// Puts the cursor at the end of the prefilled value.
		contentEditText.setSelection(contentEditText.getText().toString().trim()
				.length());
	}

	@Override
	public void initListeners() {
		sureTextView.setOnClickListener(this);
	}

	private void updateMerchantMerberRewardPercent() {
		final String percent = contentEditText.getText().toString().trim();
		// The share must lie between 0 and 1 inclusive, as read by TurnsUtils.getFloat with 0 as
		// its second argument. For example "0.25" passes and "1.5" is rejected with a hint toast.
		if (TurnsUtils.getFloat(percent, 0) > 1
				|| TurnsUtils.getFloat(percent, 0) < 0) {
			HHTipUtils.getInstance().showToast(getPageContext(),
					R.string.third_set_reward_percent_hint_2);
			return;
		}
		final String userId = UserInfoUtils.getUserId(getPageContext());
		final String merchantUserId = getIntent().getStringExtra(
				"merchant_user_id");
		HHTipUtils.getInstance().showProgressDialog(getPageContext(),
				R.string.dealing);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Sends the current user's id, the "merchant_user_id" extra and the trimmed text
				// exactly as typed.
				String json = ThirdDataManager.updateMerchantMerberRewardPercent(
						userId, merchantUserId, percent);
				int responceCode = JsonParse.getResponceCode(json);
				String responceMsg = JsonParse.getHintMsg(json);
				if (responceCode == 100) {
					Message msg = getNewHandlerMessage();
					msg.what = MSG_WHAT_UPDATE_REWARD_PERCENT;
					// On success arg1 holds 100, but only what (MSG_WHAT_UPDATE_REWARD_PERCENT) is
					// read when the message is handled.
					msg.arg1 = responceCode;
					msg.obj = responceMsg;
					sendHandlerMessage(msg);
				} else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode,
							responceMsg);
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_vtasrp_sure:
			updateMerchantMerberRewardPercent();
			break;

		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case MSG_WHAT_UPDATE_REWARD_PERCENT:
			HHTipUtils.getInstance().showToast(getPageContext(),
					(String) msg.obj);
			// 数据刷新
			Intent intent = new Intent();
			intent.putExtra("percent",
					contentEditText.getText().toString().trim());
			// Passes the caller's row index back unchanged, with 0 used when none was given.
			intent.putExtra("posi", getIntent().getIntExtra("posi", 0));
			setResult(RESULT_OK, intent);
			finish();
			break;
		case 100:
			// Here only an arg1 of -1 maps to the generic network error; every other failure shows
			// the text carried in obj.
			if (msg.arg1 != -1) {
				HHTipUtils.getInstance().showToast(getPageContext(),
						(String) msg.obj);
			} else {
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.hh_net_error);
			}
			break;

		}
	}
}
