/*
 * Abstract base activity that shows a full-screen popup keypad for entering a six-digit code and
 * echoes each digit as a filled dot in one of six image slots. putInPsw resets the entry and
 * builds the popup, and onClick routes digit keys to addPsw, the delete key to delPsw, and the
 * cancel and forgot keys to dismissing or forgetPSw. The fields psw and length are shared state
 * kept in step, with length always equal to psw.length() and between 0 and 6. When the sixth digit
 * arrives, addPsw hands the code and the popup to the subclass's onPswInPutComplete, which decides
 * what happens next.
 */
package com.albetia.apartmentmeet.ui;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

public abstract class PutInPswActivity extends HHBaseDataActivity implements
		View.OnClickListener {
	/**
	 * Number of digits entered, which selects the dot slot that addPsw fills or delPsw clears.
	 */
	private int length = 0;
	/**
	 * Digits entered so far, appended by addPsw and trimmed by delPsw.
	 */
	private String psw = "";
	/**
	 * Created on the first putInPsw call only and reused afterwards, with its content view
	 * replaced on each call.
	 */
	private PopupWindow popupWindow;
	/**
	 * Rebound to the newly inflated view on every putInPsw call, so dot updates always go to the
	 * popup's current content.
	 */
	private ImageView img_psw_1, img_psw_2, img_psw_3, img_psw_4, img_psw_5,
			img_psw_6;

	/**
	 * 弹出输入框
	 */
	protected void putInPsw() {
		// Clearing both here means every opening starts from an empty entry, even if the previous
		// one was left part-way.
		psw = "";
		length = 0;
		// 输入框视图
		View putinView = View.inflate(getPageContext(),
				R.layout.window_putin_psw, null);
		if (null == popupWindow) {
			popupWindow = new PopupWindow(putinView);
		}
		TextView tv_cancel = (TextView) getViewByID(putinView,
				R.id.tv_putin_cancel);
		TextView tv_psw_1 = (TextView) getViewByID(putinView, R.id.tv_psw_1);
		TextView tv_psw_2 = (TextView) getViewByID(putinView, R.id.tv_psw_2);
		TextView tv_psw_3 = (TextView) getViewByID(putinView, R.id.tv_psw_3);
		TextView tv_psw_4 = (TextView) getViewByID(putinView, R.id.tv_psw_4);
		TextView tv_psw_5 = (TextView) getViewByID(putinView, R.id.tv_psw_5);
		TextView tv_psw_6 = (TextView) getViewByID(putinView, R.id.tv_psw_6);
		TextView tv_psw_7 = (TextView) getViewByID(putinView, R.id.tv_psw_7);
		TextView tv_psw_8 = (TextView) getViewByID(putinView, R.id.tv_psw_8);
		TextView tv_psw_9 = (TextView) getViewByID(putinView, R.id.tv_psw_9);
		TextView tv_psw_0 = (TextView) getViewByID(putinView, R.id.tv_psw_0);
		TextView tv_psw_find = (TextView) getViewByID(putinView,
				R.id.tv_psw_find);
		img_psw_1 = (ImageView) getViewByID(putinView, R.id.img_psw1);
		img_psw_2 = (ImageView) getViewByID(putinView, R.id.img_psw2);
		img_psw_3 = (ImageView) getViewByID(putinView, R.id.img_psw3);
		img_psw_4 = (ImageView) getViewByID(putinView, R.id.img_psw4);
		img_psw_5 = (ImageView) getViewByID(putinView, R.id.img_psw5);
		img_psw_6 = (ImageView) getViewByID(putinView, R.id.img_psw6);

		// Each dot is a square one sixth of the screen width left after subtracting 104dp in
		// pixels; e.g. if 104dp converts to 312 px on a 1080 px screen, each side is (1080 - 312)
		// / 6 = 128 px.
		int widthRoundImage = (HHScreenUtils.getScreenWidth(getPageContext()) - HHDensityUtils
				.dip2px(getPageContext(), 104)) / 6;
		// One LayoutParams instance serves all six dots, so they stay the same size.
		LinearLayout.LayoutParams imglp = new LinearLayout.LayoutParams(widthRoundImage, widthRoundImage);
		img_psw_1.setLayoutParams(imglp);
		img_psw_2.setLayoutParams(imglp);
		img_psw_3.setLayoutParams(imglp);
		img_psw_4.setLayoutParams(imglp);
		img_psw_5.setLayoutParams(imglp);
		img_psw_6.setLayoutParams(imglp);

		ImageView img_psw_del = (ImageView) getViewByID(putinView,
				R.id.img_psw_del);
		tv_cancel.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		tv_psw_1.setOnClickListener(this);
		tv_psw_2.setOnClickListener(this);
		tv_psw_3.setOnClickListener(this);
		tv_psw_4.setOnClickListener(this);
		tv_psw_5.setOnClickListener(this);
		tv_psw_6.setOnClickListener(this);
		tv_psw_7.setOnClickListener(this);
		tv_psw_8.setOnClickListener(this);
		tv_psw_9.setOnClickListener(this);
		tv_psw_0.setOnClickListener(this);
		img_psw_del.setOnClickListener(this);
		tv_psw_find.setOnClickListener(this);
		img_psw_1 = (ImageView) getViewByID(putinView, R.id.img_psw1);

		popupWindow.setContentView(putinView);
		// Focusable so key and touch input goes to the popup; outside touches are not set to close
		// it, leaving that to the cancel key or the subclass.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Anchored under the base top layout with no offset, and its MATCH_PARENT size makes it
		// cover the screen below that layout.
		popupWindow.showAsDropDown(getBaseTopLayout(), 0, 0);
		popupWindow.setAnimationStyle(R.style.hh_window_share_anim);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_putin_cancel:
			popupWindow.dismiss();
			break;
		case R.id.tv_psw_find: // 忘记密码
			forgetPSw();
			break;
		case R.id.img_psw_del: // 删除
			delPsw();
			break;
		case R.id.tv_psw_1:
			addPsw("1");
			break;
		case R.id.tv_psw_2:
			addPsw("2");
			break;
		case R.id.tv_psw_3:
			addPsw("3");
			break;
		case R.id.tv_psw_4:
			addPsw("4");
			break;
		case R.id.tv_psw_5:
			addPsw("5");
			break;
		case R.id.tv_psw_6:
			addPsw("6");
			break;
		case R.id.tv_psw_7:
			addPsw("7");
			break;
		case R.id.tv_psw_8:
			addPsw("8");
			break;
		case R.id.tv_psw_9:
			addPsw("9");
			break;
		case R.id.tv_psw_0:
			addPsw("0");
			break;
		default:
			break;
		}
	}

	/**
	 * 删除一位密码
	 */
	private void delPsw() {
		// Clears the slot numbered by the current length, which is the most recently filled dot;
		// e.g. with length 3, dot 3 is blanked and "123" becomes "12". At length 0 no case
		// matches.
		switch (length) {
		case 1:
			img_psw_1.setImageResource(0);
			break;
		case 2:
			img_psw_2.setImageResource(0);
			break;
		case 3:
			img_psw_3.setImageResource(0);
			break;
		case 4:
			img_psw_4.setImageResource(0);
			break;
		case 5:
			img_psw_5.setImageResource(0);
			break;
		case 6:
			img_psw_6.setImageResource(0);
			break;

		default:
			break;
		}
		// Guard keeps substring from being called with an end index of -1 on an empty entry.
		if (length > 0) {
			psw = psw.substring(0, psw.length() - 1);
			length--;
		}
	}

	/**
	 * 添加一位密码
	 */
	private void addPsw(String num) {
		// A seventh key press is ignored and returns before the switch below, so
		// onPswInPutComplete fires only once for a PIN.
		if (length < 6) {
			psw = psw + num;
			length++;
		} else {
			return;
		}
		// After the increment, length names the slot that was just filled.
		switch (length) {
		case 1:
			img_psw_1.setImageResource(R.drawable.psw_round);
			break;
		case 2:
			img_psw_2.setImageResource(R.drawable.psw_round);
			break;
		case 3:
			img_psw_3.setImageResource(R.drawable.psw_round);
			break;
		case 4:
			img_psw_4.setImageResource(R.drawable.psw_round);
			break;
		case 5:
			img_psw_5.setImageResource(R.drawable.psw_round);
			break;
		case 6:
			img_psw_6.setImageResource(R.drawable.psw_round);
			// Called with the popup still showing and length left at 6, so further digits are
			// ignored until a delete or a new putInPsw call.
			onPswInPutComplete(psw, popupWindow);
			break;

		default:
			break;
		}
	}

	/**
	 * 输入完成
	 * 
	 * @param psw
	 *            6位密码
	 * @param popupWindow
	 *            弹窗对象
	 */
	protected abstract void onPswInPutComplete(String psw,
			PopupWindow popupWindow);

	/**
	 * 忘记密码
	 */
	protected abstract void forgetPSw();

}
