/*
 * Confirms a successful VIP sign-up and guards leaving it. The system back key and the top bar's
 * back button both open a confirmation dialog, and only its confirm choice finishes the page. The
 * set-label text opens BusinessLabelActivity with an entry flag and the label_count extra from the
 * launching intent, then finishes this page.
 */
package com.albetia.apartmentmeet.ui.vip;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

/**
 * 开通VIP成功页
 */
public class UserOpenVipSuccessActivity extends HHBaseActivity implements View.OnClickListener{
	private TextView setLabelTextView;

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.third_activity_user_open_vip_success, null);
		setLabelTextView = (TextView) getViewByID(view, R.id.tv_uovs_set_label);
		return view;
	}

	@Override
	public void initValues() {
		setPageTitle(R.string.third_enter_success);
	}

	@Override
	public void initListeners() {
		setLabelTextView.setOnClickListener(this);
		// Casts the available top manager to the default kind so its back button reports here as
		// hh_tv_top_back; any other manager type would throw ClassCastException.
		HHDefaultTopViewManager defaultTopViewManager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
		defaultTopViewManager.setOnBackClickListener(this);
	}

	/**
	 * The first listener closes both the dialog and the page; the second closes only the dialog
	 * and leaves the user here.
	 */
	private void showBackDialog(){
		DialogUtils.showOptionDialog(getPageContext(), getString(R.string.third_give_up_chance),
				new HHDialogListener() {
					@Override
					public void onClick(Dialog dialog, View v) {
						dialog.dismiss();
						finish();
					}
				}, new HHDialogListener() {

					@Override
					public void onClick(Dialog dialog, View v) {
						dialog.dismiss();
					}
				}, true);
	}

	@Override
	public void onBackPressed() {
		showBackDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.hh_tv_top_back:
				//返回按钮
				showBackDialog();
				break;
			case R.id.tv_uovs_set_label:
				Intent intent = new Intent(getPageContext(), BusinessLabelActivity.class);
				intent.putExtra("is_entery", true);
				// label_count is read as a String and passed on unchanged; if the caller set none,
				// null is forwarded.
				intent.putExtra("label_count", getIntent().getStringExtra("label_count"));
				startActivity(intent);
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		HHTipUtils.getInstance().dismissProgressDialog();

	}

}
