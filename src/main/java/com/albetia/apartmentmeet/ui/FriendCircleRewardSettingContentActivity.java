/*
 * Edits one custom reward-reply text and hands it back to the page that started it. The confirm
 * click trims the input and refuses an empty value with a hint toast; otherwise it returns the
 * text as the "content" extra with RESULT_OK and finishes. The caller's request code decides which
 * reply the text replaces.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

/**
 * 首页-发现-朋友圈-赞赏设置-自定义-FriendCircleRewardSettingContentActivity
 */
public class FriendCircleRewardSettingContentActivity extends HHBaseActivity implements View.OnClickListener{

	private EditText contentEditText;
	private TextView sureTextView;
	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.fc_activity_friend_circle_reward_setting_content, null);
		contentEditText = getViewByID(view, R.id.et_fcrsc_content);
		sureTextView = getViewByID(view, R.id.tv_fcrsc_sure);
		return view;
	}

	@Override
	public void initValues() {
		setPageTitle(R.string.fc_custom);
	}

	@Override
	public void initListeners() {
		sureTextView.setOnClickListener(this);
	}

	@Override
	public void processHandlerMsg(Message msg) {
		
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_fcrsc_sure) {
			String content = contentEditText.getText().toString().trim();
			// Input made only of whitespace trims to empty and is rejected here, so the caller
			// never receives an empty reply and this page stays open.
			if (TextUtils.isEmpty(content)) {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.fc_reward_content_custom_hint);
				return;
			}
			Intent intent = new Intent();
			intent.putExtra("content", content);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

}
