/*
 * Shown when the account has been signed in elsewhere: on setup it clears the local session at
 * once, and leaving goes only to the login page. initValues resets stored user info, cancels all
 * of the app's notifications and logs out of RongIM. The confirm view and the back key both start
 * LoginActivity in a cleared task and finish this page.
 */
package com.albetia.apartmentmeet.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.ui.user.LoginActivity;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

import io.rong.imkit.RongIM;

/**
 * 账号异地登录页面
 */

public class OnlyOneLoginActivity extends HHBaseActivity implements View.OnClickListener {

    private TextView textView, tipText;
    private boolean jin;

    public View initView() {

        View inflate = View.inflate(getPageContext(), R.layout.activity_only_one_login, null);
        textView = HHViewHelper.getViewByID(inflate, R.id.tv_only_one_login_sure);
        tipText = HHViewHelper.getViewByID(inflate, R.id.tv_only_one_login_tip);
        return inflate;
    }

    public void initValues() {
        getBaseTopLayout().removeAllViews();
        // Session cleanup happens as soon as the page is set up, before the user taps anything.
        UserInfoUtils.resetUserInfo(getPageContext());
        NotificationManager notificationManager = (NotificationManager) getPageContext().getSystemService(Context
                .NOTIFICATION_SERVICE);
        notificationManager.cancelAll();//清除通知
        //清除融云连接
        RongIM.getInstance().logout();
    }

    public void initListeners() {
        textView.setOnClickListener(this);
    }

    public void processHandlerMsg(Message msg) {
    }

    @Override
    public void onClick(View v) {
        Intent nIntent = new Intent(getPageContext(), LoginActivity.class);
        // NEW_TASK with CLEAR_TASK empties the back stack, so back from the login page cannot
        // return to earlier screens.
        nIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(nIntent);
        finish();
    }

    /**
     * 带了手机back后退键监听方法
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reacts only to the first back event, ignoring held-key repeats, and returns true so the
        // default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent nIntent = new Intent(getPageContext(), LoginActivity.class);
            nIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(nIntent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
