/*
 * Lets the user type a title and submit it, sending the request on a background thread and
 * reporting the outcome through the handler. tianJia checks the input, shows a progress dialog and
 * posts a message whose arg1 carries the response code. processHandlerMsg then dismisses the
 * dialog and picks a toast by that code; on code 100 it also sets result 155 and closes the
 * screen.
 */
package com.albetia.apartmentmeet.ui;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

/**
 * 创建游记
 */
public class TianJiaYouJiActivity extends HHBaseActivity {
	private EditText editText;
	private TextView textView;
	private final int TIAN_JIA = 111;
	/**
	 * Server message text, written on the worker thread before the handler message is sent and
	 * read later in processHandlerMsg.
	 */
	private String message;

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_tian_jia_you_ji, null);
		editText = getViewByID(view, R.id.et_tian_jia_you_ji);
		textView = getViewByID(view, R.id.tv_tian_jia_you_ji);

		return view;
	}

	@Override
	public void initValues() {
		setPageTitle(R.string.tian_jia_you_ji);
	}

	@Override
	public void initListeners() {
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tianJia();
			}
		});
	}

	private void tianJia(){
		final String userId = UserInfoUtils.getUserId(getPageContext());
		final String travel_note_title = editText.getText().toString();
		// An empty title stops here with a toast, so no progress dialog or request is started.
		if(TextUtils.isEmpty(travel_note_title)){
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.qsr_you_ji_biao_ti);
			return;
		}
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.hh_loading);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String json = TongXunLuShuJuGuanLi.addtravelnoteinfo(userId,travel_note_title);
				int code = JsonParse.getResponceCode(json);
				// Code -1 is handled as a network failure, so message is read only for the other
				// codes.
				if (code != -1){
					message = JsonParse.getParamInfo(json,"message");
				}
				Message msg = getNewHandlerMessage();
				msg.what = TIAN_JIA;
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	@Override
	public void processHandlerMsg(Message msg) {
		HHTipUtils.getInstance().dismissProgressDialog();
		if(msg.what == TIAN_JIA) {
			int code = msg.arg1;
			switch (code) {
				case -1:
					HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
					break;
				case 100:
					HHTipUtils.getInstance().showToast(getPageContext(), message);
					// Result code 155 tells the calling screen that a note was added before this
					// screen closes.
					setResult(155);
					finish();
					break;
				default:
					HHTipUtils.getInstance().showToast(getPageContext(), message);
					break;
			}
		}
	}
}
