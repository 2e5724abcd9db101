/*
 * Adds a new custom text label for the home page, or renames an existing one when the "is_edit"
 * extra is true. In edit mode the box is prefilled from "user_label_name", and the label is
 * identified by "user_label_id". Saving happens from the top bar's "more" button, which is
 * relabeled "save". The request runs on a background thread, and its result reaches
 * processHandlerMsg through the handler. Both the add and the edit path return "posi",
 * "user_label_id" and "user_label_name" to the caller, so it can insert or update the row at that
 * index.
 */
package com.albetia.apartmentmeet.third.activity;

import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.third.data.ThirdDataManager;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

/**
 * 首页自定义标签页面--添加文字标签页面
 */
public class IndexLableAddActivity extends HHBaseActivity implements View.OnClickListener {
	private EditText contentEditText;
	private static final int MSG_WHAT_ADD_LABEL = 0;
	private static final int MSG_WHAT_EDIT_LABEL = 1;
	/**
	 * Id the server assigns to a newly added label. It is written on the worker thread before the
	 * success message is sent and read when that message is handled.
	 */
	private String addLabelId;

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_lable_add, null);
		contentEditText = getViewByID(view, R.id.et_lable_content);
		return view;
	}

	@Override
	public void initValues() {
		setPageTitle(R.string.custom_lable);
		HHDefaultTopViewManager defaultTopViewManager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
		// Turns the top bar's "more" slot into a black save button. The click listener is attached
		// here because that is where the view is obtained, which is why initListeners is empty.
		defaultTopViewManager.getMoreTextView().setText(R.string.save);
		defaultTopViewManager.getMoreTextView().setTextSize(14);
		defaultTopViewManager.getMoreTextView()
				.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
		defaultTopViewManager.getMoreLayout().setOnClickListener(this);
		// 编辑时
		if (getIntent().getBooleanExtra("is_edit", false)) {
			contentEditText.setText(getIntent().getStringExtra("user_label_name"));
			contentEditText.setSelection(contentEditText.getText().toString().trim().length());
		}
	}

	@Override
	public void initListeners() {
	}

	private void addUserLabelInfo() {
		final String content = contentEditText.getText().toString().trim();
		// Both the add and the edit path refuse an empty or whitespace-only label with the same
		// hint, before any network call.
		if (TextUtils.isEmpty(content)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.hint_lable_content);
			return;
		}
		final String userId = UserInfoUtils.getUserId(getPageContext());
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.adding);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String json = ThirdDataManager.addUserLabelInfo(userId, content);
				int responceCode = JsonParse.getResponceCode(json);
				String responceMsg = JsonParse.getHintMsg(json);
				if (responceCode == 100) {
					// Reads result.user_label_id from the response so the caller learns the id of
					// the label it just created.
					addLabelId = JsonParse.getResult(json, "result", "user_label_id");
					Message msg = getNewHandlerMessage();
					msg.what = MSG_WHAT_ADD_LABEL;
					msg.obj = responceMsg;
					sendHandlerMessage(msg);
				} else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, responceMsg);
				}
			}
		}).start();
	}

	private void editUserLabelInfo() {
		final String content = contentEditText.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.hint_lable_content);
			return;
		}
		final String userId = UserInfoUtils.getUserId(getPageContext());
		// The label to rename comes from the caller's "user_label_id" extra, and the same id is
		// returned on success.
		final String labelId = getIntent().getStringExtra("user_label_id");
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.editing);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String json = ThirdDataManager.editUserLabelInfo(userId, content, labelId);
				int responceCode = JsonParse.getResponceCode(json);
				String responceMsg = JsonParse.getHintMsg(json);
				if (responceCode == 100) {
					Message msg = getNewHandlerMessage();
					msg.what = MSG_WHAT_EDIT_LABEL;
					msg.obj = responceMsg;
					sendHandlerMessage(msg);
				} else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, responceMsg);
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The same button adds or edits, depending on the "is_edit" extra. The extra defaults to
		// false, so a missing flag means add.
		case R.id.hh_ll_top_more:
			if (getIntent().getBooleanExtra("is_edit", false)) {
				editUserLabelInfo();
			} else {
				addUserLabelInfo();
			}
			break;
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case MSG_WHAT_ADD_LABEL:
			HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
			Intent intent = new Intent();
			// "posi" is returned unchanged, with 0 used when the caller gave none.
			intent.putExtra("posi", getIntent().getIntExtra("posi", 0));
			intent.putExtra("user_label_id", addLabelId);
			// The returned name is read from the box again, trimmed the same way as the value that
			// was sent.
			intent.putExtra("user_label_name", contentEditText.getText().toString().trim());
			setResult(RESULT_OK, intent);
			finish();
			break;
		case MSG_WHAT_EDIT_LABEL:
			HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
			Intent intent2 = new Intent();
			intent2.putExtra("posi", getIntent().getIntExtra("posi", 0));
			intent2.putExtra("user_label_id", getIntent().getStringExtra("user_label_id"));
			intent2.putExtra("user_label_name", contentEditText.getText().toString().trim());
			setResult(RESULT_OK, intent2);
			finish();
			break;
		case 100:
			int arg = msg.arg1;
			// Failures arrive with what 100: an arg1 of -1 or 100001 shows the generic network
			// error, and any other value shows the server text carried in obj.
			if (arg == -1 || arg == 100001) {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
			} else {
				HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
			}
			break;
		}
	}
}
