/*
 * Screen that sets the user's pay password after proving ownership of the stored login phone
 * through a verify code. initView shows login_name read-only and hides its clear button, so the
 * code can only go to that number. The two buttons route through onClick to getVerifyCode or
 * updatePayPwd. Each request runs on a fresh thread and hands its raw response to sendResult,
 * which packs the result into a handler Message. processHandlerMsg then handles the reply on the
 * handler side and uses msg.what to tell the two requests apart.
 */
package com.albetia.apartmentmeet.ui;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.utils.ShowTimerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

/**
 * Sets or resets the 6-digit pay password with a verify code sent to the bound phone (login_name).
 */
public class UpdatePayPasswordActivity extends HHBaseActivity implements View.OnClickListener {
    /**
     * Values for Message.what that let processHandlerMsg separate the verify-code reply from the
     * password-update reply, so the two must stay different.
     */
    private static final int GET_VERIFY_CODE = 0;
    private static final int UPDATE_PAY_PWD = 1;
    private TextView getVerifyCodeTextView;
    private EditText verifyCodeEditText;
    private EditText pwdEditText;
    private EditText confirmPwdEditText;
    private TextView sureTextView;

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_withdraw_password, null);
        EditText telEditText = getViewByID(view, R.id.et_withdraw_pwd_tel);
        // The phone field is filled from the stored login_name and locked, so the code is always
        // requested for the account's own number.
        telEditText.setText(UserInfoUtils.getUserInfo(getPageContext(), "login_name"));
        telEditText.setEnabled(false);
        View clearView = getViewByID(view, R.id.iv_withdraw_pwd_tel_clear);
        clearView.setVisibility(View.GONE);
        getVerifyCodeTextView = getViewByID(view, R.id.tv_withdraw_get_vefity_code);
        verifyCodeEditText = getViewByID(view, R.id.et_withdraw_vefity_code);
        pwdEditText = getViewByID(view, R.id.et_withdraw_pwd);
        confirmPwdEditText = getViewByID(view, R.id.et_withdraw_confirm_password);
        sureTextView = getViewByID(view, R.id.tv_withdraw_sure);
        return view;
    }

    @Override
    public void initValues() {
        setPageTitle(R.string.set_pay_pwd);
    }

    @Override
    public void initListeners() {
        getVerifyCodeTextView.setOnClickListener(this);
        sureTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_withdraw_get_vefity_code:
                getVerifyCode();
                break;
            case R.id.tv_withdraw_sure:
                updatePayPwd();
                break;
        }
    }

    private void getVerifyCode() {
        final String loginName = UserInfoUtils.getUserInfo(getPageContext(), "login_name");
        // Disabled until the reply arrives so repeated taps cannot start several requests;
        // processHandlerMsg enables it again on every outcome, failures included.
        getVerifyCodeTextView.setEnabled(false);
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.getting_verification_code);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = ZsjDataManager.getVerificationCode("0", loginName);
                sendResult(GET_VERIFY_CODE, result);
            }
        }).start();
    }

    private void updatePayPwd() {
        // Every field is trimmed before it is checked, so " 123456 " is sent as "123456".
        final String verifyCode = verifyCodeEditText.getText().toString().trim();
        final String pwd = pwdEditText.getText().toString().trim();
        String confirmPwd = confirmPwdEditText.getText().toString().trim();
        // Checks run in screen order and stop at the first failure, so only one toast shows; for
        // example an empty code together with a 5-digit password reports only the missing code.
        if (TextUtils.isEmpty(verifyCode)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_verify_code);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_withdraw_password);
            return;
        }
        // The pay password is typed into a 6-cell box when paying, so it must be 6 digits.
        if (!pwd.matches("\\d{6}")) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_correct_withdraw_password);
            return;
        }
        // The confirm field is checked only after the format check, so a mismatch is reported only
        // for an otherwise valid 6-digit password.
        if (TextUtils.isEmpty(confirmPwd)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.confirm_withdraw_password);
            return;
        }
        if (!pwd.equals(confirmPwd)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_password_differ);
            return;
        }
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.hh_loading);
        // The user id, code and password are read here on the main thread and captured as finals
        // for the worker thread.
        final String userId = UserInfoUtils.getUserId(getPageContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = WjhDataManager.updatePayPsw(userId, verifyCode, pwd);
                sendResult(UPDATE_PAY_PWD, result);
            }
        }).start();
    }

    /**
     * Runs on the worker thread and touches no views: what carries the request kind, arg1 the
     * parsed response code and obj the server's message text, so all UI work waits for
     * processHandlerMsg.
     */
    private void sendResult(int what, String result) {
        Message msg = getNewHandlerMessage();
        msg.what = what;
        msg.arg1 = JsonParse.getResponceCode(result);
        msg.obj = JsonParse.getParamInfo(result, "message");
        sendHandlerMessage(msg);
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // The progress dialog is closed first for every reply, whatever its code.
        HHTipUtils.getInstance().dismissProgressDialog();
        if (msg.what == GET_VERIFY_CODE) {
            getVerifyCodeTextView.setEnabled(true);
        }
        // A response code of -1 is shown as a network error instead of a server message.
        if (msg.arg1 == -1) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
            return;
        }
        // Any other code shows the server's message, but only 100 counts as success.
        HHTipUtils.getInstance().showToast(getPageContext(), String.valueOf(msg.obj));
        if (msg.arg1 == 100) {
            if (msg.what == GET_VERIFY_CODE) {
                // A sent code passes the button and a value of 60 to ShowTimerUtils.showTimer,
                // while a successful update returns RESULT_OK and closes the screen.
                ShowTimerUtils.getInstence().showTimer(getVerifyCodeTextView, 60, getPageContext());
            } else {
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
