/*
 * Shows an introductory VIP page with its own back label and a more image instead of the shared
 * top bar. The back label closes the page, and the more image opens UserOpenVipActivity. Any
 * handler message only dismisses the shared progress dialog.
 */
package com.albetia.apartmentmeet.ui.vip;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

public class UserOpenVipFirstActivity extends HHBaseActivity implements View.OnClickListener{
	private TextView backTextView;
	private ImageView moreImageView;
	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.third_activity_user_open_vip_first, null);
		backTextView = (TextView) getViewByID(view, R.id.tv_uovf_back);
		moreImageView = (ImageView) getViewByID(view, R.id.img_uovf_more);
		return view;
	}

	@Override
	public void initValues() {
		// Empties the base activity's top layout, so the inflated layout's back label is the only
		// way back besides the system key.
		getBaseTopLayout().removeAllViews();
		moreImageView.setOnClickListener(this);
	}

	@Override
	public void initListeners() {
		backTextView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_uovf_back:
			finish();
			break;
		case R.id.img_uovf_more:
			Intent intent = new Intent(getPageContext(), UserOpenVipActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// Whatever message arrives, the only reaction is to dismiss the shared progress dialog.
		HHTipUtils.getInstance().dismissProgressDialog();

	}

}
