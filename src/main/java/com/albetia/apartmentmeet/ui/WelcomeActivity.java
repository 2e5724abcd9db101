/*
 * Full-screen welcome screen that only inflates activity_welcome; its value, listener and handler
 * hooks are empty.
 */
package com.albetia.apartmentmeet.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.albetia.apartmentmeet.R;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

/**
 * 欢迎页面
 * 
 * 
 */
public class WelcomeActivity extends HHBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires requestWindowFeature before content is added to the window, so the
		// no-title feature and full-screen flags are set before super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,

		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_welcome, null);
		return view;
	}

	@Override
	public void initValues() {
		
	}

	@Override
	public void initListeners() {
		
	}

	@Override
	public void processHandlerMsg(Message msg) {
		
	}
}
