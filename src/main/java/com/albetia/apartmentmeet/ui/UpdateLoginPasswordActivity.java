/*
 * Builds a form in code with three masked password fields and a confirm row. A tap checks the
 * input and sends the change on a worker thread. The handler gets the response code in arg1 and
 * the server's message in obj, shows the message, and closes the page when the code is 100.
 */
package com.albetia.apartmentmeet.ui;

import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

/**
 * Changes the login password: old password, new password twice.
 */
public class UpdateLoginPasswordActivity extends HHBaseActivity implements View.OnClickListener {
    private EditText oldPwdEditText;
    private EditText newPwdEditText;
    private EditText confirmPwdEditText;
    private TextView sureTextView;

    @Override
    public View initView() {
        LinearLayout layout = new LinearLayout(getPageContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // 15 dp in pixels, used as padding for the form and the confirm row.
        int padding = HHDensityUtils.dip2px(getPageContext(), 15);
        layout.setPadding(padding, padding, padding, padding);
        oldPwdEditText = addPwdEditText(layout, R.string.update_login_pwd_old_hint);
        newPwdEditText = addPwdEditText(layout, R.string.update_login_pwd_new_hint);
        confirmPwdEditText = addPwdEditText(layout, R.string.input_confirm_password);
        sureTextView = new TextView(getPageContext());
        sureTextView.setText(R.string.sure);
        sureTextView.setGravity(Gravity.CENTER);
        sureTextView.setPadding(padding, padding, padding, padding);
        layout.addView(sureTextView);
        return layout;
    }

    private EditText addPwdEditText(LinearLayout layout, int hintId) {
        EditText editText = new EditText(getPageContext());
        editText.setHint(hintId);
        // Text class with the password variation, so typed characters are masked.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        layout.addView(editText);
        return editText;
    }

    @Override
    public void initValues() {
        setPageTitle(R.string.user_edit_pwd);
    }

    @Override
    public void initListeners() {
        // Only the confirm row listens, so onClick needs no view check.
        sureTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both passwords are trimmed, so spaces at either end are dropped before sending.
        final String oldPwd = oldPwdEditText.getText().toString().trim();
        final String newPwd = newPwdEditText.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.update_login_pwd_old_hint);
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.update_login_pwd_new_hint);
            return;
        }
        // The confirm field must equal the new password after trimming, so "abc" and "abc " count
        // as the same.
        if (!newPwd.equals(confirmPwdEditText.getText().toString().trim())) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_password_differ);
            return;
        }
        // The dialog stays up until the handler dismisses it when the reply arrives.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.hh_loading);
        final String userId = UserInfoUtils.getUserId(getPageContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // editOldPwd takes the new password before the old one; swapping the arguments
                // would send the wrong values.
                String result = ZsjDataManager.editOldPwd(userId, newPwd, oldPwd);
                Message msg = getNewHandlerMessage();
                msg.arg1 = JsonParse.getResponceCode(result);
                msg.obj = JsonParse.getParamInfo(result, "message");
                sendHandlerMessage(msg);
            }
        }).start();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        HHTipUtils.getInstance().dismissProgressDialog();
        // -1 stands for a failed request; the server message is not shown in that case.
        if (msg.arg1 == -1) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
            return;
        }
        HHTipUtils.getInstance().showToast(getPageContext(), String.valueOf(msg.obj));
        // Closes without setting a result; any code other than 100 keeps the form open for another
        // try.
        if (msg.arg1 == 100) {
            finish();
        }
    }
}
