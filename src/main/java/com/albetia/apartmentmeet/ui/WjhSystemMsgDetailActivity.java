/*
 * Shows one system message. onPageLoad starts a background thread that fetches the message for the
 * current user and the "system_id" intent extra, parses its "result" object into the model field,
 * and posts the response code to the handler. processHandlerMsg turns that code into a load state.
 * initValues then puts the model's title into the text view and renders its content as HTML in the
 * WebView, so it needs the model already filled in by that thread.
 */
package com.albetia.apartmentmeet.ui;

import android.annotation.SuppressLint;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.model.WjhSystemMsgListModel;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

/**
 * 系统消息详情
 * 
 */
public class WjhSystemMsgDetailActivity extends HHBaseDataActivity {
	private WebView webview;
	private WjhSystemMsgListModel model;
	/**
	 * The only handler message this screen sends; the fetch result travels in arg1, not in obj.
	 */
	private static final int GET_DETAILS = 0;
	private TextView titleTextView;

	@Override
	public void onPageLoad() {
		getDetails();
	}

	private void getDetails() {
		final String userId = UserInfoUtils.getUserId(getPageContext());
		final String systemId = getIntent().getStringExtra("system_id");
		new Thread(new Runnable() {
			@Override
			public void run() {
				String details = WjhDataManager.getSystemMsgDetails(userId,
						systemId);
				model = HHModelUtils.getModel("code", "result",
						WjhSystemMsgListModel.class, details, true);
				// The status code is read from the same raw JSON, separately from the model parse,
				// so the handler gets the server's code whatever the parse produced.
				int code = JsonParse.getResponceCode(details);
				Message msg = getNewHandlerMessage();
				msg.what = GET_DETAILS;
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	@Override
	public boolean initOnCreate() {
		setPageTitle(R.string.sml_msg_list);
		return false;
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(),
				R.layout.activity_system_msg_detail, null);
		webview = getViewByID(view, R.id.webview_msg_detail);
		titleTextView = getViewByID(view, R.id.tv_system_msg_title);
		return view;
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void initValues() {
		titleTextView.setText(model.getTitle());
		webview.getSettings().setJavaScriptEnabled(true);
		// With a null base URL and a null history URL, the content is shown as an inline UTF-8
		// HTML string rather than loaded from an address.
		webview.loadDataWithBaseURL(null, model.getContent(), "text/html",
				"utf-8", null);
	}

	@Override
	public void initListeners() {

	}

	@Override
	public void processHandlerMsg(Message msg) {
		switch (msg.what) {
		case GET_DETAILS:
			int code = msg.arg1;
			// -1 maps to FAILED and 100 to SUCCESS; any other code, for example 0, maps to NODATA.
			switch (code) {
			case -1:
				// 加载失败
				changeLoadState(HHLoadState.FAILED);
				break;
			case 100:
				// 请求成功
				changeLoadState(HHLoadState.SUCCESS);
				break;
			default:
				// 无数据
				changeLoadState(HHLoadState.NODATA);
				break;
			}
			break;

		}

	}
}
