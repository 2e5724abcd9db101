/*
 * Shows a web page from the "url" argument in a WebView that starts invisible and fades in over
 * 800 ms once the page finishes loading. The load state is set to SUCCESS at creation, and
 * onPageLoad does nothing, so no data request is made through the base class.
 */
package com.albetia.apartmentmeet.fragment;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.albetia.apartmentmeet.R;
import com.albetia.hhbaseutils.model.HHLoadState;

public class WjhMircoChipDetailsFragment extends BaseDataFragment {
	private WebView webView;

	@Override
	public boolean initOnCreate() {
		getBaseTopLayout().removeAllViews();
		changeLoadState(HHLoadState.SUCCESS);
		return true;
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.wjh_fragment_mirco_chip_details, null);
		webView = getViewByID(view, R.id.wv_fmcd_details);
		return view;
	}

	@Override
	public void initValues() {
		String url = getArguments().getString("url");
		setWebViewData(url);
	}

	@SuppressLint("NewApi")
	private void setWebViewData(String url) {
		// One shared animation from alpha 0 to 1; setFillAfter keeps its end value, so the view
		// stays opaque after the fade.
		final AlphaAnimation animation = new AlphaAnimation(0, 1);
		animation.setDuration(800);
		animation.setFillAfter(true);
		webView.setVisibility(View.INVISIBLE);
		webView.loadUrl(url);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// 代表以http和https混合方式提供访问
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		webView.getSettings().setBlockNetworkImage(false);// 开启图片显示
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 开启自动弹出数据

		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Any SSL certificate error cancels that request instead of going on with it.
				handler.cancel();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The view is revealed here and not before, so partly rendered content stays
				// hidden.
				webView.setVisibility(View.VISIBLE);
				webView.setAnimation(animation);
				animation.start();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link loads in this same WebView; returning true stops the system from
				// opening it anywhere else.
				webView.loadUrl(url);
				return true;
			}
		});

	}

	@Override
	public void initListeners() {
	}

	@Override
	public void onPageLoad() {
	}

	@Override
	public void processHandlerMsg(Message msg) {
	}

}
