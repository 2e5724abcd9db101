/*
 * Single-input screen whose "type" extra picks one of four actions: 0 calls addmsguserrelation
 * (friend request), 1 calls addremarks, 2 calls updatemsggroup and 3 calls updatemsggroupmember.
 * initView and initValues build and label the form from the Intent extras, and the send button or
 * Enter calls checkKeyword, which hides the keyboard and starts one worker thread with userid,
 * friendId and the trimmed text. The thread stores the server message in a field and posts a
 * Message whose what names the action and whose arg1 carries the response code. processHandlerMsg
 * then shows a toast, or sets a result and finishes.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHActivityUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

/**
 * 发起好友验证 修改备注
 *
 */
public class FriendValidation extends HHBaseActivity {

	private Context context;
	
	/**
	 * Action selector read in initValues; initValues and checkKeyword both switch on it, so a
	 * value outside 0 to 3 changes no labels and starts no request.
	 */
	private int type;

	private EditText editText;

	private TextView hintText, textView;
	/**
	 * key is the trimmed text captured in checkKeyword; worker threads send it and
	 * processHandlerMsg returns it as a result extra.
	 */
	private String key,nick;
	private HHTipUtils tipUtils;
	/**
	 * Message.what codes, one per request method, matching each worker thread to its branch in
	 * processHandlerMsg.
	 */
	private final int SEND_APPLY = 111;
	private final int ADD_REMARK = 112;
	private final int UPDATE_GROUP = 113;
	private final int UPDATE_REMARK = 114;
	/**
	 * message is written by worker threads and read in processHandlerMsg for the non-success
	 * toast; it is left unchanged when the response code is -1.
	 */
	private String userid, friendId, message;

	@Override
	public View initView() {
		context = getPageContext();
		tipUtils = HHTipUtils.getInstance();
		userid = UserInfoUtils.getUserInfo(context, "user_id");
		nick = UserInfoUtils.getUserInfo(context,"nick_name");
		View view = View.inflate(context, R.layout.activity_friend_send_apply, null);
		hintText = (TextView) getViewByID(view, R.id.tv_friend_apply_hint);
		editText = (EditText) getViewByID(view, R.id.et_friend_apply);
		textView = (TextView) getViewByID(view, R.id.tv_friend_apply_send);
		return view;
	}

	@Override
	public void initValues() {
		// For type 0 this extra is replaced by the i_am string plus the stored nickname.
		String hint = getIntent().getStringExtra("hint");
		type = getIntent().getIntExtra("type", 0);
		switch (type) {
			case 1:// 备注信息
				setPageTitle(R.string.remark_information);
				hintText.setText(getString(R.string.remark_name));
				textView.setText(getString(R.string.sure));
				editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
				break;
			case 3://群昵称
				setPageTitle(R.string.i_was_in_this_group);
				hintText.setText(getString(R.string.set_your_nickname_in_the_group));
				textView.setText(getString(R.string.sure));
				editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
				break;
			case 2:// 群名称
				setPageTitle(R.string.group_name_card);
				hintText.setText(getString(R.string.group_chat_name));
				textView.setText(getString(R.string.sure));
				editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});

				break;
			case 0://好友申请
				setPageTitle(R.string.new_friends);
				hint = getString(R.string.i_am)+nick;
				editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(24)});
				break;
		}
		// The prefilled text is capped at 12 characters even when the filter allows 24, so a
		// 15-character hint keeps its first 12; the cursor is then placed at its end.
		if (hint.length()>12){
			hint = hint.substring(0,12);
		}
		editText.setText(hint);
		editText.setSelection(hint.length());
		// The same id extra is passed as the second argument to every request method.
		friendId = getIntent().getStringExtra("id");
	}

	@Override
	public void initListeners() {
		textView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkKeyword();
			}
		});
		editText.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Fires once per Enter press, on key release; returning false lets the EditText
				// handle the key as well.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
					checkKeyword();
				}
				return false;
			}
		});
	}

	/**
	 * 提交输入内容
	 */
	private void checkKeyword() {
		// Leading and trailing spaces are dropped before sending; an empty result is still sent.
		key = editText.getText().toString().trim();
		HHTipUtils.getInstance().showProgressDialog(context, R.string.hh_loading);
		// The keyboard is hidden only if the input method reports itself active.
		InputMethodManager imm = (InputMethodManager) getPageContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		switch (type) {
			case 1://添加备注
				addRemarks();
				break;
			case 2://修改群名
				updateGroupName();
				break;
			case 3://群昵称
				updateGroupRemark();
				break;
			case 0://发送好友申请
				agreeApply();
				break;
		}

	}

	/**
	 * 发送申请
	 */
	private void agreeApply() {
		tipUtils.showProgressDialog(context, R.string.hh_loading);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs off the main thread, with "1" as a fixed argument; a response code of -1
				// skips reading message.
				String json = TongXunLuShuJuGuanLi.addmsguserrelation(userid, friendId, "1", key);
				int responceCode = JsonParse.getResponceCode(json);
				if (responceCode != -1) {
					message = JsonParse.getParamInfo(json, "message");
				}
				// The handler hands the Message to processHandlerMsg, so all UI work waits until
				// then.
				Message msg = getHandler().obtainMessage();
				msg.what = SEND_APPLY;
				msg.arg1 = responceCode;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	/**
	 * 添加备注
	 */
	private void addRemarks() {
		tipUtils.showProgressDialog(context, R.string.hh_loading);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String json = TongXunLuShuJuGuanLi.addremarks(userid, friendId, key);
				int responceCode = JsonParse.getResponceCode(json);
				if (responceCode != -1) {
					message = JsonParse.getParamInfo(json, "message");
				}
				Message msg = getHandler().obtainMessage();
				msg.what = ADD_REMARK;
				msg.arg1 = responceCode;
				// spell from result rides in obj; processHandlerMsg calls toString on it only when
				// the code is 100.
				msg.obj = JsonParse.getResult(json, "result", "spell");
				sendHandlerMessage(msg);
			}
		}).start();
	}
	/**
	 * 修改群名称
	 */
	private void updateGroupName() {
		tipUtils.showProgressDialog(context, R.string.hh_loading);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String json = TongXunLuShuJuGuanLi.updatemsggroup(userid, friendId, key);
				int responceCode = JsonParse.getResponceCode(json);
				if (responceCode != -1) {
					message = JsonParse.getParamInfo(json, "message");
				}
				Message msg = getHandler().obtainMessage();
				msg.what = UPDATE_GROUP;
				msg.arg1 = responceCode;
				sendHandlerMessage(msg);
			}
		}).start();
	}
	/**
	 * 修改群昵称
	 */
	private void updateGroupRemark() {
		tipUtils.showProgressDialog(context, R.string.hh_loading);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String json = TongXunLuShuJuGuanLi.updatemsggroupmember(userid, friendId, key);
				int responceCode = JsonParse.getResponceCode(json);
				if (responceCode != -1) {
					message = JsonParse.getParamInfo(json, "message");
				}
				Message msg = getHandler().obtainMessage();
				msg.what = UPDATE_REMARK;
				msg.arg1 = responceCode;
				sendHandlerMessage(msg);
			}
		}).start();
	}
	@Override
	public void processHandlerMsg(Message msg) {
		// Each reply closes the progress dialog first; in every branch arg1 -1 shows the network
		// error, 100 counts as success, and any other code shows the server message.
		tipUtils.dismissProgressDialog();
		switch (msg.what) {
			case SEND_APPLY://发送好友申请
				switch (msg.arg1) {
					case -1:
						tipUtils.showToast(context, R.string.net_error);
						break;
					case 100:
						// With the tong extra true the caller gets result code 115, otherwise
						// closeActivity(2) runs; both paths then finish.
						if (getIntent().getBooleanExtra("tong", false)) {
							setResult(115);
						} else {
							HHActivityUtils.getInstance().closeActivity(2);
						}


						finish();

						break;
					default:
						tipUtils.showToast(context, message);
						break;
				}
				break;
			case ADD_REMARK://添加备注
				switch (msg.arg1) {
					case -1:
						tipUtils.showToast(context, R.string.net_error);
						break;
					case 100:
						// Returns the new remark as title, plus its spell, with result code 199.
						Intent intent=new Intent();
						intent.putExtra("title",key);
						intent.putExtra("spell",msg.obj.toString());
						setResult(199,intent);
						finish();
						break;
					default:
						tipUtils.showToast(context, message);
						break;
				}
				break;
			case UPDATE_GROUP://修改群名称
				switch (msg.arg1) {
					case -1:
						tipUtils.showToast(context, R.string.net_error);
						break;
					case 100:
						// The new group name goes back under remark with result 109; the group
						// nickname branch below uses 110.
						Intent intent=new Intent();
						intent.putExtra("remark", key);
						setResult(109,intent);
						finish();
						break;
					default:
						tipUtils.showToast(context, message);
						break;
				}
				break;
			case UPDATE_REMARK://修改群昵称
				switch (msg.arg1) {
					case -1:
						tipUtils.showToast(context, R.string.net_error);
						break;
					case 100:
						Intent intent=new Intent();
						intent.putExtra("remark", key);
						setResult(110,intent);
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
