/*
 * Screen that takes a line of text and posts it, along with the "report_type" and "key_id" intent
 * extras and the current user id, through TongXunLuShuJuGuanLi.adddiaryreportinfo. Tapping
 * tv_ju_bao runs juBao, which checks the text, shows a progress dialog and sends the request on a
 * worker thread. That thread stores the server's message in a field and hands the response code to
 * the handler, which closes the dialog, shows a toast with the outcome and finishes on code 100.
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

public class JuBaoActivity extends HHBaseActivity {
	/**
	 * Message.what tag that links the worker thread's result to its case in processHandlerMsg.
	 */
	private final int JU_BAO = 111;
	private String report_type;
	private String key_id;
	private EditText editText;
	private TextView textView;
	/**
	 * Written by the worker thread before it posts to the handler, then read in processHandlerMsg;
	 * it is not updated when the response code is -1.
	 */
	private String message;

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_ju_bao,null);
		editText = getViewByID(view, R.id.et_ju_bao);
		textView = getViewByID(view, R.id.tv_ju_bao);
		return view;
	}

	@Override
	public void initValues() {
		setPageTitle(R.string.ju_bao);
		report_type = getIntent().getStringExtra("report_type");
		key_id = getIntent().getStringExtra("key_id");
	}

	@Override
	public void initListeners() {
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				juBao();
			}
		});
	}

	private void juBao(){
		// The text is trimmed, so input of only spaces counts as empty and gets a toast before any
		// request starts.
		final String string = editText.getText().toString().trim();
		if(TextUtils.isEmpty(string)){
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.qsr_ju_bao_yuan_yin);
			return;
		}

		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.hh_loading);

		final String userid = UserInfoUtils.getUserId(getPageContext());
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = TongXunLuShuJuGuanLi.adddiaryreportinfo(userid, report_type, key_id, string);
				int responceCode = JsonParse.getResponceCode(result);
				// A code of -1 is treated as a failed request, so no message is parsed and
				// processHandlerMsg shows the network error string instead.
				if(responceCode != -1){
					message = JsonParse.getParamInfo(result, "message");
				}

				Message msg = getHandler().obtainMessage();
				msg.what = JU_BAO;
				msg.arg1 = responceCode;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	@Override
	public void processHandlerMsg(Message msg) {
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what){
			case JU_BAO:
				int responceCode = msg.arg1;
				switch(responceCode){
					case -1:
						HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
						break;
					// Code 100 is the only case that closes the screen after showing the server's
					// message; any other code shows the message and keeps the typed text for
					// another try.
					case 100:
						HHTipUtils.getInstance().showToast(getPageContext(), message);
						finish();
						break;
					default:
						HHTipUtils.getInstance().showToast(getPageContext(), message);
						break;
				}
				break;
		}
	}
}
