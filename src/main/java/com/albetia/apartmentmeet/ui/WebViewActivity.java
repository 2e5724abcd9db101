/*
 * Shows a web page whose title and URL come from Intent extras. initOnCreate reads them and puts
 * the page into the loading state. initValues starts the load with JavaScript enabled and keeps
 * the WebView hidden until the WebViewClient reports the page finished, then fades it in; links
 * open inside the same WebView.
 */
package com.albetia.apartmentmeet.ui;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.albetia.apartmentmeet.R;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

/**
 * 网页ui
 */


public class WebViewActivity extends HHBaseDataActivity {

    private WebView webView;
    private String url = "";

    @Override
    public boolean initOnCreate() {
        setPageTitle(getIntent().getStringExtra("title"));
        url = getIntent().getStringExtra("url");
        changeLoadState(HHLoadState.SUCCESS);
        changeLoadState(HHLoadState.LOADING);
        return true;
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_webview, null);
        webView = (WebView) getViewByID(view, R.id.wv_helper);
        return view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initValues() {


        // Fades from fully transparent to opaque over 800 ms; setFillAfter keeps the page opaque
        // once the fade ends.
        final AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(800);
        animation.setFillAfter(true);
        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVisibility(View.INVISIBLE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Every finished page, including ones reached through links, sets the success
                // state and replays the fade.
                changeLoadState(HHLoadState.SUCCESS);
                webView.setVisibility(View.VISIBLE);
                webView.setAnimation(animation);
                animation.start();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);//在当前的webview中跳转到新的url
                // Returning true after loading the URL here keeps navigation in this WebView
                // instead of passing the link to another app.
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
    protected void onPause() {
        if (webView != null) {
            webView.reload();
        }
        super.onPause();
        // WebView.onPause exists only from Honeycomb on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (webView != null)
                webView.onPause();
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {

    }
}
