/*
 * Runs the first registration screen: the user enters a phone number, requests a verification
 * code, and then moves on to RegisterPwdActivity with the number and the typed code. initView
 * inflates and binds the views. initValues clears the top layout and resets the countdown length
 * and the requested flag. initListeners wires the clear icon and the click handling. getVerifyCode
 * validates the number, shows a progress dialog and calls the server on a worker thread. The
 * result comes back as a GET_VERIFY_CODE message to processHandlerMsg, where a 100 reply starts
 * the countdown on the request button and unlocks the next step.
 */
package com.albetia.apartmentmeet.ui.user;

import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.ui.WebViewHelperActivity;
import com.albetia.apartmentmeet.utils.ShowTimerUtils;
import com.albetia.hhbaseutils.HHFormatUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

/**
 * 注册验证码页
 */
public class RegisterVerifyCodeActivity extends HHBaseActivity implements View.OnClickListener {
    private TextView getVerifyCodeTextView, nextStepTextView, loginNamePwdLoginTextView;
    private EditText loginNameEditText, verifyCodeEditText;
    private ImageView delAccountImageView;
    private TextView agreementTextView;

    /**
     * Phone number of the current attempt. Every code request and every next-step press overwrite
     * it, and the request thread reads this field rather than a local copy.
     */
    private String login_name;
    /**
     * Countdown length handed to ShowTimerUtils when a code request succeeds; initValues sets it
     * to 60.
     */
    private int latterTime;
    /**
     * Only a 100 reply in processHandlerMsg sets this to true, and nothing clears it afterwards,
     * so one successful request unlocks the next step for the rest of this screen's life.
     */
    private boolean isSelected;// 是否获取过验证码

    /**
     * Tags the worker thread's reply so processHandlerMsg can tell it apart from other messages.
     */
    private static final int GET_VERIFY_CODE = 0x00;//获取验证码

    @Override
    public View initView() {
        View inflate = View.inflate(getPageContext(), R.layout.activity_user_register_code, null);
        loginNameEditText = getViewByID(inflate, R.id.et_register_phone);
        verifyCodeEditText = getViewByID(inflate, R.id.et_register_verify_code);
        getVerifyCodeTextView = getViewByID(inflate, R.id.tv_register_get_verify_code);
        nextStepTextView = getViewByID(inflate, R.id.tv_register_next_step);
        loginNamePwdLoginTextView = getViewByID(inflate, R.id.tv_user_login_login_name_pwd);
        delAccountImageView = getViewByID(inflate, R.id.img_register_phone_cancle);
        agreementTextView = getViewByID(inflate, R.id.tv_register_agreement);
        return inflate;
    }

    @Override
    public void initValues() {
        // Empties the base activity's top layout, so this page shows none of the views it held.
        getBaseTopLayout().removeAllViews();
        latterTime = 60;
        isSelected = false;
    }

    @Override
    public void initListeners() {
        // The clear icon is visible only while the phone field has focus and holds non-blank text.
        // This listener and the text watcher below test the same two conditions, so typing only
        // spaces trims to empty and keeps the icon hidden.
        loginNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(loginNameEditText.getText().toString().trim())) {
                    delAccountImageView.setVisibility(View.VISIBLE);
                } else {
                    delAccountImageView.setVisibility(View.GONE);
                }
            }
        });

        loginNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString().trim()) && loginNameEditText.isFocused()) {
                    delAccountImageView.setVisibility(View.VISIBLE);
                } else {
                    delAccountImageView.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        getVerifyCodeTextView.setOnClickListener(this);
        nextStepTextView.setOnClickListener(this);
        loginNamePwdLoginTextView.setOnClickListener(this);
        delAccountImageView.setOnClickListener(this);
        agreementTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_user_login_login_name_pwd:
                finish();
                break;
            case R.id.tv_register_get_verify_code:// 获取验证码
                getVerifyCode();
                break;
            case R.id.tv_register_next_step:
                // The checks run in a fixed order and stop at the first failure: a non-empty
                // phone, then a successful code request, then a non-empty code. The phone format
                // is checked only in getVerifyCode.
                login_name = loginNameEditText.getText().toString().trim();
                if (TextUtils.isEmpty(login_name)) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_phone);
                    return;
                }
                if (!isSelected) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.first_get_verify_code);
                    return;
                }
                String verify_code = verifyCodeEditText.getText().toString().trim();
                if (TextUtils.isEmpty(verify_code)) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.verification_code_not_empty);
                    return;
                }
                // The typed code is not verified on this screen; it goes to RegisterPwdActivity as
                // an extra, together with the phone number and type "0".
                Intent registerDetailIntent = new Intent(getPageContext(), RegisterPwdActivity.class);
                registerDetailIntent.putExtra("type", "0");
                registerDetailIntent.putExtra("loginName", login_name);
                registerDetailIntent.putExtra("verifyCode", verify_code);
                startActivity(registerDetailIntent);
                break;
            case R.id.img_register_phone_cancle:
                String loginAcoount = loginNameEditText.getText().toString().trim();
                // Clearing the text fires the text watcher, which hides the clear icon again
                // because the field is now empty.
                if (!TextUtils.isEmpty(loginAcoount)) {
                    loginNameEditText.setText("");
                }
                break;
            case R.id.tv_register_agreement:
                // The agreement opens in WebViewHelperActivity with the agreement title and
                // helper_id "2".
                Intent intent = new Intent(getPageContext(), WebViewHelperActivity.class);
                intent.putExtra("title", getString(R.string.user_register_agreement));
                intent.putExtra("helper_id", "2");
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getVerifyCode() {
        login_name = loginNameEditText.getText().toString().trim();// 账户

        if (TextUtils.isEmpty(login_name)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_phone);
            return;
        }
        if (!HHFormatUtils.isMobile(login_name)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_correct_phone);
            return;
        }
        // The dialog stays up until processHandlerMsg dismisses it when the reply arrives.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.getting_verification_code, false);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the UI thread. A response code of -1 is handled as a network error, and
                // the server's message text is attached as msg.obj only for other codes.
                String result = ZsjDataManager.getVerificationCode("1", login_name);
                int responceCode = JsonParse.getResponceCode(result);

                Message handlerMsg = new Message();
                handlerMsg.what = GET_VERIFY_CODE;
                handlerMsg.arg1 = responceCode;
                if (responceCode != -1) {
                    handlerMsg.obj = JsonParse.getParamInfo(result, "message");
                }
                sendHandlerMessage(handlerMsg);

            }
        });
        thread.start();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Dismissed before the switch so the dialog closes for every reply, including errors.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case GET_VERIFY_CODE:
                switch (msg.arg1) {
                    case -1:
                        HHTipUtils.getInstance().showToast(getPageContext(), getString(R.string.net_error));
                        verifyCodeEditText.setEnabled(true);
                        break;
                    // Only code 100 starts the countdown on the request button and marks a code as
                    // requested. Any other code just shows the server message and leaves the flag
                    // unchanged.
                    case 100:
                        HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                        ShowTimerUtils.getInstence().showTimer(getVerifyCodeTextView, latterTime, getPageContext());
                        isSelected = true;
                        break;
                    default:
                        HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                        break;
                }
                break;
        }
    }

}
