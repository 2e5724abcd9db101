/*
 * Sets the phone number the user logs in with, in one of two modes chosen from the saved
 * login_name. With none saved the mark is "1" and the password must be typed twice; with one saved
 * the mark is "2" and the confirm field is hidden. Both buttons first check the phone number: one
 * requests a verification code, the other sends the number, code and password. Both requests run
 * on worker threads and report through sendResult. On success the handler starts a countdown, or
 * saves the new login name and closes the page.
 */
package com.albetia.apartmentmeet.ui;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.utils.ShowTimerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHFormatUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

/**
 * Binds a phone number as login name (mark "1": the password typed twice becomes the login
 * password) or changes the bound one (mark "2": the current login password confirms it).
 */
public class UpdateLoginNameActivity extends HHBaseActivity implements View.OnClickListener {
    private static final int GET_VERIFY_CODE = 0;
    private static final int BIND_LOGIN_NAME = 1;
    private EditText telEditText;
    private EditText verifyCodeEditText;
    private EditText pwdEditText;
    private EditText confirmPwdEditText;
    private TextView getVerifyCodeTextView;
    private TextView sureTextView;
    private String mark;
    private String tel;

    @Override
    public View initView() {
        // Reuses the forgot-password layout, so the view ids carry that screen's names.
        View view = View.inflate(getPageContext(), R.layout.activity_forget_password, null);
        telEditText = getViewByID(view, R.id.et_forget_password_input_login_name);
        verifyCodeEditText = getViewByID(view, R.id.et_forget_password_input_verify_code);
        pwdEditText = getViewByID(view, R.id.et_forget_password_input_login_password);
        confirmPwdEditText = getViewByID(view, R.id.et_forget_password_input_confirm_password);
        getVerifyCodeTextView = getViewByID(view, R.id.tv_forget_password_get_verify_code);
        sureTextView = getViewByID(view, R.id.tv_forget_password_sure);
        return view;
    }

    @Override
    public void initValues() {
        setPageTitle(R.string.update_login_name);
        // Mark "2" skips the confirm check in bindLoginName.
        mark = TextUtils.isEmpty(UserInfoUtils.getUserInfo(getPageContext(), "login_name")) ? "1" : "2";
        if ("2".equals(mark)) {
            confirmPwdEditText.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListeners() {
        getVerifyCodeTextView.setOnClickListener(this);
        sureTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Kept in a field so the worker thread and the success handler use the number that was
        // checked.
        tel = telEditText.getText().toString().trim();
        if (TextUtils.isEmpty(tel)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_phone);
            return;
        }
        if (!HHFormatUtils.isMobile(tel)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_correct_phone);
            return;
        }
        // Only these two views have the listener, so once the number passes, every click reaches
        // one of the cases.
        switch (v.getId()) {
            case R.id.tv_forget_password_get_verify_code:
                getVerifyCode();
                break;
            case R.id.tv_forget_password_sure:
                bindLoginName();
                break;
        }
    }

    private void getVerifyCode() {
        // Disabled so repeated taps send no second request; the handler enables it again on any
        // reply.
        getVerifyCodeTextView.setEnabled(false);
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.getting_verification_code);
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendResult(GET_VERIFY_CODE, ZsjDataManager.getVerificationCode("1", tel));
            }
        }).start();
    }

    private void bindLoginName() {
        final String verifyCode = verifyCodeEditText.getText().toString().trim();
        // Trimmed, so spaces at either end are not part of the password.
        final String pwd = pwdEditText.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_verify_code);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_password);
            return;
        }
        // Only in mark "1" must the confirm field match; mark "2" hides that field.
        if ("1".equals(mark) && !pwd.equals(confirmPwdEditText.getText().toString().trim())) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_password_differ);
            return;
        }
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.hh_loading);
        final String userId = UserInfoUtils.getUserId(getPageContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendResult(BIND_LOGIN_NAME, ZsjDataManager.bandOrEditLoginName(mark, pwd, userId, verifyCode, tel));
            }
        }).start();
    }

    /**
     * Shared by both requests: what tells them apart, arg1 holds the response code and obj the
     * server's message.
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
        HHTipUtils.getInstance().dismissProgressDialog();
        if (msg.what == GET_VERIFY_CODE) {
            // Enabled again before the code is checked, so a failed request can be retried at
            // once.
            getVerifyCodeTextView.setEnabled(true);
        }
        // -1 stands for a failed request; no server message is shown in that case.
        if (msg.arg1 == -1) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
            return;
        }
        HHTipUtils.getInstance().showToast(getPageContext(), String.valueOf(msg.obj));
        if (msg.arg1 == 100) {
            if (msg.what == GET_VERIFY_CODE) {
                // On success the button runs ShowTimerUtils' countdown from 60.
                ShowTimerUtils.getInstence().showTimer(getVerifyCodeTextView, 60, getPageContext());
            } else {
                // Saving the number means the next visit opens in mark "2".
                UserInfoUtils.saveUserInfo(getPageContext(), "login_name", tel);
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
