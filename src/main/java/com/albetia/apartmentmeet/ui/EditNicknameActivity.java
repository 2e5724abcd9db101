/*
 * Lets the user edit one profile text field, picked by the "mark" extra: "2" for the nickname, "3"
 * for the yujian number, "5" for the signature. initValues sets up the single edit box for that
 * field. The title button runs editUserInfo, which validates the text and sends it from a worker
 * thread. processHandlerMsg receives the reply as an EDIT_USERINFO message on the handler and, on
 * code 100, returns the new text to the caller as RESULT_OK.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

import java.util.regex.Pattern;

/**
 * 类描述：个人信息--编辑昵称
 */
public class EditNicknameActivity extends HHBaseActivity implements View.OnClickListener {

	private TextView editNicknameTextView;

	private EditText nicknameEditText;

	/**
	 * Message what value that ties the worker thread's reply to its branch in processHandlerMsg.
	 */
	private static final int EDIT_USERINFO = 0;

	/**
	 * Holds the starting text from the caller; editUserInfo overwrites it with the trimmed input,
	 * which is then saved and returned on success.
	 */
	private String content = "";
	/**
	 * Chooses the field for setup, validation, error prompts and the server call, and must stay
	 * the same for the whole screen.
	 */
	private String mark = "";

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_person_info_edit, null);
		nicknameEditText = getViewByID(view, R.id.et_person_info_nickname);
		editNicknameTextView = getViewByID(view, R.id.tv_person_info_edit_nickname);
		return view;
	}

	@Override
	public void initValues() {
		// The extra must be present, because a switch on a null String throws
		// NullPointerException; a mark other than "2", "3" or "5" leaves the box unconfigured.
		mark = getIntent().getStringExtra("mark");
		content = getIntent().getStringExtra("content");
		switch (mark) {
		case "2"://2修改昵称
			setPageTitle(R.string.person_info_edit_nickname);
			nicknameEditText.setText(content);
			nicknameEditText.setMaxLines(1);
			nicknameEditText.setHint(R.string.person_info_input_nickname);
			// Only the nickname gets the width-counting filter; the yujian number has no length
			// filter and is checked by pattern on submit.
			nicknameEditText.setFilters(new InputFilter[]{filter});
			nicknameEditText.setSelection(nicknameEditText.getText().toString().trim().length());

			break;
		case "3"://3修改雨见号
			setPageTitle(R.string.person_info_edit_yujian_num);
			nicknameEditText.setText(content);
			nicknameEditText.setMaxLines(1);
			nicknameEditText.setHint(R.string.person_info_input_yujian_num);
			nicknameEditText.setSelection(nicknameEditText.getText().toString().trim().length());
			break;
		case "5"://5修改个性签名
			setPageTitle(R.string.person_info_edit_signatrue);
			nicknameEditText.setText(content);
			nicknameEditText.setMaxLines(5);
			nicknameEditText.setHint(R.string.person_info_input_signatrue);
			// The signature is limited by plain character count (120), not by width.
			nicknameEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(120)});
			nicknameEditText.setSelection(nicknameEditText.getText().toString().trim().length());

			break;
		}
		
	}
	/**
	 * Width budget for nicknames, for example 24 narrow characters or 12 wide ones.
	 */
	private final int maxLen = 24;
	// 按宽度计数：小于0xC0的字符记1，其余记2，总数不超过maxLen
	private InputFilter filter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int
				dstart, int dend) {
			// num_d adds up the width of the text that stays in dest, that is everything outside
			// dstart..dend.
			int num_d = 0;
			int index_d = 0;
			// The loop stops as soon as the count passes maxLen.
			while (num_d <= maxLen && index_d < dest.length()) {
				if (index_d >= dstart && index_d < dend) {
					// Characters in the replaced range are not kept, so they are not counted.
					index_d++;
					continue;
				}
				char temp_d = dest.charAt(index_d++);
				if (temp_d < 0xC0) {
					num_d += 1;
				} else {
					num_d += 2;
				}
			}
			if (num_d > maxLen) {
				// Existing text is already too wide, so nothing more is inserted.
				return "";
			}
			//判断输入的字符（source）
			int count = num_d;
			int index = 0;
			// The typed text is measured on top of the width already kept in dest.
			while (count <= maxLen && index < source.length()) {
				char temp = source.charAt(index++);
				if (temp < 0xC0) {
					count += 1;
				} else {
					count += 2;
				}
			}
			if (count > maxLen) {
				// index-1 drops the character that pushed count past maxLen, so the example keeps
				// 10 characters (width 23); a total of exactly 24 is still accepted.
				return source.subSequence(0, index-1);
			}
			// Everything fit, so the whole typed range is kept.
			return source.subSequence(0, index);
		}
	};


	@Override
	public void initListeners() {
		editNicknameTextView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_person_info_edit_nickname:
			editUserInfo();
			break;
		}
	}

	/**
	 * 修改个人信息
	 */
	private void editUserInfo() {
		// Trimmed, so input made only of spaces counts as empty and shows the field's prompt
		// instead of being sent.
		content = nicknameEditText.getText().toString().trim();
		if(TextUtils.isEmpty(content)){
			switch (mark) {
			case "2"://2修改昵称
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.person_info_input_nickname);
				break;
			case "3"://3修改雨见号
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.person_info_input_yujian_num);
				break;
			case "5"://5修改个性签名
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.person_info_input_signatrue);
				break;
			}
		}else {
			if("3".equals(mark)){
				//雨见号验证
				Pattern pattern = Pattern.compile("^[a-zA-Z_]\\w{5,15}$");
				boolean lookedAlike = pattern.matcher(content).matches();
				if(!lookedAlike){
					HHTipUtils.getInstance().showToast(getPageContext(), R.string.yujian_num_first_a);
					return;
				}
			}
			HHTipUtils.getInstance().showProgressDialog(getPageContext(), getResources().getString(R.string.updating), false);
			// The server call runs off the main thread; its outcome returns through
			// sendHandlerMessage to processHandlerMsg.
			new Thread(new Runnable() {
				@Override
				public void run() {
					// 调用修改个人信息的接口
					String result = ZsjDataManager.editUserInfo(UserInfoUtils.getUserId(getPageContext()), mark, content, "");
					// 获取响应码
					int responceCode = JsonParse.getResponceCode(result);
					Message msg = new Message();
					msg.what = EDIT_USERINFO;
					msg.arg1 = responceCode;
					// A code of -1 means no usable reply, so msg.obj stays null and the handler
					// shows the network error without reading it.
					if (responceCode != -1) {
						// 获取message
						String message = JsonParse.getParamInfo(result, "message");
						msg.obj = message;
					}
					sendHandlerMessage(msg);
				}
			}).start();
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// Closed first so that every outcome clears the dialog shown before the request.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case EDIT_USERINFO:
			switch (msg.arg1) {
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
				break;
			// Code 100 is success. Only a nickname is also stored locally; each field's new text
			// is returned to the caller under "content".
			case 100:
				HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
				if("2".equals(mark)){
					UserInfoUtils.saveUserInfo(getPageContext(), "nick_name", content);
				}
				Intent intent = new Intent();
				intent.putExtra("content", content);
				setResult(RESULT_OK,intent);
				finish();
				break;
			default:
				// Any other code displays the server's message, which is set whenever the code is
				// not -1.
				HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
				break;
			}
		default:
			break;
		}
	}

}
