/*
 * Shows a help page in a WebView whose address is first fetched from the server on a background
 * thread. initOnCreate starts that fetch; the thread stores detail_url in path only when the
 * response code is 100. It then posts a GET_HEPTER message carrying the code, so processHandlerMsg
 * sets the load state on the main thread. initValues loads path into a hidden WebView and fades it
 * in once a page finishes, so path is shared between the worker thread and the UI setup.
 */
package com.albetia.apartmentmeet.ui;

import android.annotation.SuppressLint;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseWebActivity;

/**
 * 用户帮助
 * 
 */
public class WebViewHelperActivity extends HHBaseWebActivity {
	private WebView webView;
	/**
	 * Message tag that lets processHandlerMsg recognise the reply from getHelperPath.
	 */
	private static final int GET_HEPTER = 0;
	private String path;

	@Override
	public boolean initOnCreate() {
		setPageTitle(getIntent().getStringExtra("title"));
		getHelperPath();
		return true;
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_webview,
				null);
		webView = getViewByID(view, R.id.wv_helper);
		return view;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initValues() {
		// Fades from fully transparent to opaque over 800 ms; setFillAfter keeps the view opaque
		// after the animation ends.
		final AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(800);
		animation.setFillAfter(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(path);
		// The view stays invisible until onPageFinished shows it and runs the fade.
		webView.setVisibility(View.INVISIBLE);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				changeLoadState(HHLoadState.SUCCESS);
				webView.setVisibility(View.VISIBLE);
				webView.setAnimation(animation);
				animation.start();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps navigation inside this WebView
				// instead of letting the system handle the URL.
				webView.loadUrl(url);
				return true;
			}
		});
	}

	@Override
	public void initListeners() {

	}

	/**
	 * 获取详情
	 */
	private void getHelperPath() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				String helperId = getIntent().getStringExtra("helper_id");
				String result = ZsjDataManager.getUserHelperUrl(helperId);
				int code = JsonParse.getResponceCode(result);
				// Only code 100 writes path; on any other code path keeps its previous value, null
				// at first.
				if (code == 100) {
					path = JsonParse.getResult(result, "result", "detail_url");
				}
				Message msg = getNewHandlerMessage();
				msg.what = GET_HEPTER;
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	@Override
	public void processHandlerMsg(Message msg) {
		switch (msg.what) {
		case GET_HEPTER:
			switch (msg.arg1) {
			case -1:
				changeLoadState(HHLoadState.FAILED);
				break;
			case 100:
				// SUCCESS is set and then immediately replaced by LOADING, which lasts until
				// onPageFinished sets SUCCESS again.
				changeLoadState(HHLoadState.SUCCESS);
				changeLoadState(HHLoadState.LOADING);
				break;
			default:
				changeLoadState(HHLoadState.FAILED);
				break;
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onPageLoad() {

	}
}
