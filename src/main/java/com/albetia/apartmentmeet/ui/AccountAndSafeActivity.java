/*
 * Lists the account settings (nickname, login name, login password and payment password), and each
 * row opens its own editing screen. Nickname and login name are read from the stored user info
 * when the page starts. Only the nickname edit returns a result: on request code 1 the new
 * nickname goes into both the label and the stored user info. The login name row uses
 * startActivity, so nothing in this class refreshes that label after the screen closes.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

public class AccountAndSafeActivity extends HHBaseActivity implements OnClickListener {

    private TextView nicknameTextVeiw;
    private LinearLayout nicknameLinearLayout;
    private TextView loginPasswordTextVeiw;
    private LinearLayout loginNameLinearLayout;
    private TextView loginNameTextVeiw;
    private TextView updatePayPswTextView;

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_account_and_safe, null);
        nicknameLinearLayout = getViewByID(view, R.id.ll_edit_nickname);
        nicknameTextVeiw = getViewByID(view, R.id.tv_nickname);
        loginNameLinearLayout = getViewByID(view, R.id.ll_edit_login_name);
        loginNameTextVeiw = getViewByID(view, R.id.tv_login_name);
        loginPasswordTextVeiw = getViewByID(view, R.id.tv_update_login_password);
        updatePayPswTextView = getViewByID(view, R.id.tv_update_pay_psw);
        return view;
    }

    @Override
    public void initValues() {
        setPageTitle(R.string.account_and_safe);
        // Both labels show whatever is stored under these keys when initValues runs; this class
        // does not reload them afterwards.
        nicknameTextVeiw.setText(UserInfoUtils.getUserInfo(getPageContext(),"nick_name"));
        loginNameTextVeiw.setText(UserInfoUtils.getUserInfo(getPageContext(),"login_name"));
    }

    @Override
    public void initListeners() {
        nicknameLinearLayout.setOnClickListener(this);
        loginNameLinearLayout.setOnClickListener(this);
        loginPasswordTextVeiw.setOnClickListener(this);
        updatePayPswTextView.setOnClickListener(this);
    }

    @Override
    public void processHandlerMsg(Message msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_edit_nickname://修改昵称
                Intent editNickNameIntent = new Intent(getPageContext(),EditNicknameActivity.class);
                editNickNameIntent.putExtra("content",UserInfoUtils.getUserInfo(getPageContext(),"nick_name"));
                // Passes the current nickname as content and mark 2 to EditNicknameActivity.
                editNickNameIntent.putExtra("mark", "2");
                // Request code 1 is matched in onActivityResult, so changing one means changing
                // the other.
                startActivityForResult(editNickNameIntent, 1);
                break;
            case R.id.ll_edit_login_name:
                Intent updateLoginName = new Intent(getPageContext(),UpdateLoginNameActivity.class);
                updateLoginName.putExtra("login_name",UserInfoUtils.getUserInfo(getPageContext(),"login_name"));
                startActivity(updateLoginName);
                break;
            case R.id.tv_update_login_password://修改登录密码
                startActivity(new Intent(getPageContext(),UpdateLoginPasswordActivity.class));
                break;
            case R.id.tv_update_pay_psw://修改支付密码
                // An empty or null stored login name blocks the payment password screen and shows
                // the please_bind_tel toast instead.
                if(!TextUtils.isEmpty(UserInfoUtils.getUserInfo(getPageContext(),"login_name"))) {
                    startActivity(new Intent(getPageContext(), UpdatePayPasswordActivity.class));
                }else{
                    HHTipUtils.getInstance().showToast(getPageContext(),R.string.please_bind_tel);
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requires RESULT_OK, a non-null intent and request code 1; a cancelled edit leaves both
        // the label and the stored value unchanged.
        if (resultCode == RESULT_OK && data != null && requestCode == 1) {
            String nick = data.getStringExtra("content");
            nicknameTextVeiw.setText(nick);
            // Saving here keeps the stored nick_name in step with the label and with the content
            // sent on the next edit.
            UserInfoUtils.saveUserInfo(getPageContext(),"nick_name",nick);
        }
    }
}
