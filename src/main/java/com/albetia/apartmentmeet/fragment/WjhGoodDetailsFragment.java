/*
 * Displays a web page from the "url" argument in a ScrollWebView and, after each scroll, tells the
 * OnScrollTop listener whether the view sits at the top. The fragment stays in the loading state
 * until the page finishes, then switches to success and fades the view in.
 */
package com.albetia.apartmentmeet.fragment;

import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.view.shangpin.OnScrollTop;
import com.albetia.apartmentmeet.view.shangpin.ScrollWebView;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.frag.HHBaseDataFragment;
import com.albetia.hhbaseutils.model.HHLoadState;

/**
 * 商品详情
 */
public class WjhGoodDetailsFragment extends HHBaseDataFragment {

	
	private OnScrollTop scrollTop;
	private ScrollWebView webView;
	/**
	 * True while the vertical scroll offset is 0; starts true before any scroll.
	 */
	private boolean top = true;
	private Animation animation;
	
	public void setListener(OnScrollTop scrollTop) {
		this.scrollTop = scrollTop;
	}
	public boolean getScrollState() {
		return top;
	}
	@Override
	public boolean initOnCreate() {
		// Ends in LOADING, so the loading state holds until onPageFinished sets SUCCESS.
		changeLoadState(HHLoadState.SUCCESS);
		changeLoadState(HHLoadState.LOADING);
		getBaseTopLayout().removeAllViews();
		return false;
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.fragment_good_detail_web, null);
		webView=(ScrollWebView)HHViewHelper.getViewByID(view, R.id.swv_good_detail);
		return view;
	}

	@Override
	public void initValues() {
		showWebView(getArguments().getString("url"));
	}

	@Override
	public void initListeners() {
		// setListener must be called before the page is scrolled, since every scroll calls
		// scrollTop directly.
		webView.setOnCustomScroolChangeListener(new ScrollWebView.ScrollInterface() {
			
			@Override
			public void onSChanged(int l, int t, int oldl, int oldt) {
				//t值等于0代表滚动到顶部了
				if(t==0){
					top = true;
				}
				else{
					top = false;
				}
				scrollTop.returnTop(top);
			}
		});
	}
	
	private void showWebView(String url) {
		animation = new AlphaAnimation(0f, 1f);
		animation.setDuration(800);
		// Fades from transparent to opaque over 800ms, and fillAfter keeps the view opaque once
		// the animation ends.
		animation.setFillAfter(true);
		WebSettings webSettings = webView.getSettings();//得到设置属性
		// JavaScript is enabled, and the SINGLE_COLUMN layout fits content to the screen width.
		webSettings.setJavaScriptEnabled(true);
		// 设置适应屏幕
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setWebViewClient(new WebViewClient(){
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				changeLoadState(HHLoadState.SUCCESS);
				// Removing the client makes later page finishes skip this block, so the fade and
				// the state change run only once.
				webView.setWebViewClient(null);
				webView.setAnimation(animation);
				animation.start();
			}
		});
		webView.loadUrl(url);
	}
	@Override
	public void processHandlerMsg(Message msg) {
		
	}
	
	@Override
	public void onPageLoad() {
		
	}
}
