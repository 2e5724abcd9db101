/*
 * Collects a six-digit numeric password through an on-screen keypad shown as a full-screen,
 * half-transparent popup. Each digit key goes through onClick to addPsw, which appends to pwd,
 * raises length and fills the matching dot image. The delete key runs delPwd, which clears the dot
 * for the current length before shortening pwd. When the sixth digit lands, the window dismisses
 * itself and hands the string to the listener set by setValue. Every method here changes length
 * and pwd together, and clearPwd resets both, plus all six dots, so the popup can be reused.
 */
package com.albetia.apartmentmeet.view.window;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;

public class CommonPwdPopupWindow extends PopupWindow implements View.OnClickListener {

	private ImageView imageView1;
	private ImageView imageView2;
	private ImageView imageView3;
	private ImageView imageView4;
	private ImageView imageView5;
	private ImageView imageView6;
	/**
	 * Count of digits entered so far, from 0 to 6; it equals pwd.length() and picks which dot to
	 * fill or clear.
	 */
	private int length = 0;
	private String pwd = "";
	private PwdInputListener pwdInputListener;
	/**
	 * Drives the label of the link text in setValue, and is passed negated to onPwdClick.
	 */
	private boolean isSetPayPwd = true;
	private TextView pwdTextView;

	public CommonPwdPopupWindow(Context context) {
		super(context);
		View view = View.inflate(context, R.layout.window_putin_psw, null);

		TextView cancelTextView = HHViewHelper.getViewByID(view, R.id.tv_putin_cancel);
		TextView psw1TextView = HHViewHelper.getViewByID(view, R.id.tv_psw_1);
		TextView psw2TextView = HHViewHelper.getViewByID(view, R.id.tv_psw_2);
		TextView psw3TextView = HHViewHelper.getViewByID(view, R.id.tv_psw_3);
		TextView psw4TextView = HHViewHelper.getViewByID(view, R.id.tv_psw_4);
		TextView psw5TextView = HHViewHelper.getViewByID(view, R.id.tv_psw_5);
		TextView psw6TextView = HHViewHelper.getViewByID(view, R.id.tv_psw_6);
		TextView psw7TextView = HHViewHelper.getViewByID(view, R.id.tv_psw_7);
		TextView psw8TextView = HHViewHelper.getViewByID(view, R.id.tv_psw_8);
		TextView psw9TextView = HHViewHelper.getViewByID(view, R.id.tv_psw_9);
		TextView psw0TextView = HHViewHelper.getViewByID(view, R.id.tv_psw_0);
		pwdTextView = HHViewHelper.getViewByID(view, R.id.tv_psw_find);

		imageView1 = HHViewHelper.getViewByID(view, R.id.img_psw1);
		imageView2 = HHViewHelper.getViewByID(view, R.id.img_psw2);
		imageView3 = HHViewHelper.getViewByID(view, R.id.img_psw3);
		imageView4 = HHViewHelper.getViewByID(view, R.id.img_psw4);
		imageView5 = HHViewHelper.getViewByID(view, R.id.img_psw5);
		imageView6 = HHViewHelper.getViewByID(view, R.id.img_psw6);
		// Six square dot cells share the screen width minus 87dp; for example, a 1080px screen at
		// 3x density gives 1080 - 261 = 819, and 819 / 6 = 136px per side, with the remainder
		// dropped.
		int screenWidth = HHScreenUtils.getScreenWidth(context) - HHDensityUtils.dip2px(context, 87);
		int imageWidth = screenWidth / 6;
		// One params object is set on all six images, so they all get the same size.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageWidth);
		imageView1.setLayoutParams(params);
		imageView2.setLayoutParams(params);
		imageView3.setLayoutParams(params);
		imageView4.setLayoutParams(params);
		imageView5.setLayoutParams(params);
		imageView6.setLayoutParams(params);
		
		ImageView delImageView = HHViewHelper.getViewByID(view, R.id.img_psw_del);

		cancelTextView.setOnClickListener(this);
		psw1TextView.setOnClickListener(this);
		psw2TextView.setOnClickListener(this);
		psw3TextView.setOnClickListener(this);
		psw4TextView.setOnClickListener(this);
		psw5TextView.setOnClickListener(this);
		psw6TextView.setOnClickListener(this);
		psw7TextView.setOnClickListener(this);
		psw8TextView.setOnClickListener(this);
		psw9TextView.setOnClickListener(this);
		psw0TextView.setOnClickListener(this);
		delImageView.setOnClickListener(this);
		pwdTextView.setOnClickListener(this);

		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		// Touches outside the content do not close the window; only cancel, completion or an
		// outside dismiss() does.
		setOutsideTouchable(false);
		setAnimationStyle(R.style.hh_window_share_anim);
		setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.half_transparent)));
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	/**
	 * Call before showing: it stores the listener and sets the link text to forget_pwd2 when the
	 * flag is true, or to set_pay_pwd when it is false.
	 */
	public void setValue(boolean isSetPayPwd, PwdInputListener pwdInputListener) {
		this.pwdInputListener = pwdInputListener;
		this.isSetPayPwd = isSetPayPwd;
		if (isSetPayPwd) {
			pwdTextView.setText(R.string.forget_pwd2);
		} else {
			pwdTextView.setText(R.string.set_pay_pwd);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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
			case R.id.img_psw_del:
				delPwd();
				break;
			case R.id.tv_psw_find:
				if (pwdInputListener != null) {
					// The listener receives the negation of the flag given to setValue, so true
					// from setValue arrives as false.
					pwdInputListener.onPwdClick(!isSetPayPwd);
				}
				break;
			case R.id.tv_putin_cancel:
				// Cancel only dismisses; the digits entered stay until clearPwd is called.
				dismiss();
				break;
		}
	}

	/**
	 * The switch is keyed on the new length, so the dot with that number is filled; for example,
	 * after "1" then "2", length is 2 and imageView2 is filled.
	 */
	private void addPsw(String pswNum) {
		if (length < 6) {
			pwd += pswNum;
			length++;
		}
		switch (length) {
			case 1:
				imageView1.setImageResource(R.drawable.psw_round);
				break;
			case 2:
				imageView2.setImageResource(R.drawable.psw_round);
				break;
			case 3:
				imageView3.setImageResource(R.drawable.psw_round);
				break;
			case 4:
				imageView4.setImageResource(R.drawable.psw_round);
				break;
			case 5:
				imageView5.setImageResource(R.drawable.psw_round);
				break;
			case 6:
				imageView6.setImageResource(R.drawable.psw_round);
				// The window is dismissed before the listener runs, so the listener sees the popup
				// already closed.
				dismiss();
				if (pwdInputListener != null) {
					pwdInputListener.onPwdInputComplete(pwd);
				}
				break;
		}
	}

	private void delPwd() {
		//清除当前密码
		switch (length) {
			case 1:
				imageView1.setImageResource(0);
				break;
			case 2:
				imageView2.setImageResource(0);
				break;
			case 3:
				imageView3.setImageResource(0);
				break;
			case 4:
				imageView4.setImageResource(0);
				break;
			case 5:
				imageView5.setImageResource(0);
				break;
			case 6:
				imageView6.setImageResource(0);
				break;
		}

		//存储的密码重新赋值
		if (length > 0) {
			// Drops the last digit so pwd keeps matching the new length.
			pwd = pwd.substring(0, pwd.length() - 1);
			length--;
		}
	}

	/**
	 * Resets the digits and dots for another attempt; the listener and flag set by setValue are
	 * kept.
	 */
	public void clearPwd() {
		length = 0;
		pwd = "";
		imageView1.setImageResource(0);
		imageView2.setImageResource(0);
		imageView3.setImageResource(0);
		imageView4.setImageResource(0);
		imageView5.setImageResource(0);
		imageView6.setImageResource(0);
	}

	/**
	 * Callbacks from the keypad: onPwdInputComplete gets the six-digit string, and onPwdClick
	 * fires when the link text is tapped.
	 */
	public interface PwdInputListener {
		void onPwdInputComplete(String pwd);

		void onPwdClick(boolean isSetPayPwd);
	}

}
