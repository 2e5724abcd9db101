/*
 * Settings screen that links to other account screens, shows and clears the cache size, and
 * performs logout. Login state, read in initValues, decides whether six account-specific rows are
 * visible. Logout runs as a confirm dialog, then updateToken reports the device state from a
 * background thread, and the response code returns through the base class's handler to
 * processHandlerMsg. On code 100 it clears notifications, resets stored user info, logs out of
 * RongIM and restarts MainActivity in a fresh task; other codes only show a toast.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.utils.ClearUtils;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHActivityUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

import io.rong.imkit.RongIM;

/**
 * 功能：设置
 */
public class PersonalCenterSettingActivity extends HHBaseActivity implements View.OnClickListener {
    private TextView systemMsgTextView, myCustomTextView, accountSafeTextView, newMessageNoticeTextView, privacyTextView, defriendTextView, cacheTextView, helpAndFeedbackTextView, aboutApartmentMeetTextView, exitLoginTextView;
    private LinearLayout clearCacheLinearLayout;
    /**
     * Tags the logout result for processHandlerMsg.
     */
    private static final int EXIT_LOGIN = 10;

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_setting, null);
        systemMsgTextView = getViewByID(view, R.id.tv_setting_system_msg);
        myCustomTextView = getViewByID(view, R.id.tv_setting_my_custom);
        accountSafeTextView = getViewByID(view, R.id.tv_setting_account_safe);
        newMessageNoticeTextView = getViewByID(view, R.id.tv_setting_new_message_notice);
        privacyTextView = getViewByID(view, R.id.tv_setting_privacy);
        defriendTextView = getViewByID(view, R.id.tv_setting_defriend);
        clearCacheLinearLayout = getViewByID(view, R.id.ll_setting_clear_cache);
        cacheTextView = getViewByID(view, R.id.tv_setting_cache);
        helpAndFeedbackTextView = getViewByID(view, R.id.tv_setting_help_and_feedback);
        aboutApartmentMeetTextView = getViewByID(view, R.id.tv_setting_about_apartment_meet);
        exitLoginTextView = getViewByID(view, R.id.tv_setting_exit_login);
        return view;
    }

    @Override
    public void initValues() {
        setPageTitle(R.string.setting);
        // Registers this screen in the shared activity list kept by HHActivityUtils.
        HHActivityUtils.getInstance().addActivity(this);
        // The text view is passed in so the measured size of the cache directory can be written
        // into it.
        ClearUtils.getInstance().getCacheSize(ConstantParam.BASE_CACHR_DIR, cacheTextView, getPageContext());
        // When logged out, the system message, cache, help and about rows stay visible and the six
        // account rows are hidden.
        if (!UserInfoUtils.isLogin(getPageContext())) {
            //未登录
            myCustomTextView.setVisibility(View.GONE);
            newMessageNoticeTextView.setVisibility(View.GONE);
            privacyTextView.setVisibility(View.GONE);
            exitLoginTextView.setVisibility(View.GONE);
            defriendTextView.setVisibility(View.GONE);
            accountSafeTextView.setVisibility(View.GONE);
        } else {
            myCustomTextView.setVisibility(View.VISIBLE);
            newMessageNoticeTextView.setVisibility(View.VISIBLE);
            privacyTextView.setVisibility(View.VISIBLE);
            exitLoginTextView.setVisibility(View.VISIBLE);
            defriendTextView.setVisibility(View.VISIBLE);
            accountSafeTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListeners() {
        systemMsgTextView.setOnClickListener(this);
        myCustomTextView.setOnClickListener(this);
        accountSafeTextView.setOnClickListener(this);
        newMessageNoticeTextView.setOnClickListener(this);
        privacyTextView.setOnClickListener(this);
        // The listener is on the whole cache row, not on the size text inside it.
        clearCacheLinearLayout.setOnClickListener(this);
        helpAndFeedbackTextView.setOnClickListener(this);
        aboutApartmentMeetTextView.setOnClickListener(this);
        exitLoginTextView.setOnClickListener(this);
        defriendTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_setting_system_msg://系统消息通知
                startActivity(new Intent(getPageContext(), WjhSystemMsgListActivity.class));
                break;
            case R.id.tv_setting_my_custom://我的客服
                startActivity(new Intent(getPageContext(), WjhMyCustomListActivity.class));
                break;
            case R.id.tv_setting_account_safe://账户安全
                startActivity(new Intent(getPageContext(), AccountAndSafeActivity.class));
                break;
            case R.id.tv_setting_new_message_notice://新消息通知
                startActivity(new Intent(getPageContext(), UserMsgNoticeActivity.class));
                break;
            case R.id.tv_setting_privacy://隐私
                startActivity(new Intent(getPageContext(), PrivacyActivity.class));
                break;
            case R.id.tv_setting_defriend://黑名单
                startActivity(new Intent(getPageContext(), HeiMingDanActivity.class));
                break;
            case R.id.ll_setting_clear_cache://清除缓存
                // Uses the same directory and text view as getCacheSize so the displayed size
                // updates after clearing.
                ClearUtils.getInstance().clear(ConstantParam.BASE_CACHR_DIR, cacheTextView, getPageContext(), true);
                break;
            case R.id.tv_setting_help_and_feedback://帮助与反馈
                startActivity(new Intent(getPageContext(), HelpAndFeedbackActivity.class));
                break;
            case R.id.tv_setting_about_apartment_meet://关于公寓相亲
                startActivity(new Intent(getPageContext(), AboutApartmentMeetActivity.class));
                break;
            case R.id.tv_setting_exit_login://退出登录
                showLoginOutDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 显示退出登录的弹窗
     */
    private void showLoginOutDialog() {
        // The first listener confirms and starts logout; the second only closes the dialog.
        DialogUtils.showOptionDialog(getPageContext(), getString(R.string.is_login_out), new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View contentView) {
                // The dialog is closed before the network call starts.
                dialog.dismiss();
                updateToken();
            }
        }, new HHDialogListener() {

            @Override
            public void onClick(Dialog dialog, View contentView) {
                dialog.dismiss();
            }
        }, true);
    }

    /**
     * 退出登录
     */
    private void updateToken() {
        UserInfoUtils.getUserInfo(getPageContext(), "clientid");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocking call, so it runs on a worker thread; all three values sent are "0".
                String data = ZsjDataManager.updateDeviceState("0", "0", "0");
                Log.i("Zsj", "data--" + data);
                int responceCode = JsonParse.getResponceCode(data);
                Message msg = getNewHandlerMessage();
                msg.what = EXIT_LOGIN;
                // The response code travels in arg1; 100 means success and -1 means a network
                // failure.
                msg.arg1 = responceCode;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        HHTipUtils.getInstance().dismissProgressDialog();

        switch (msg.what) {
            case EXIT_LOGIN:
                switch (msg.arg1) {
                    case 100:
                        // Order matters: notifications are cleared and local user info is reset
                        // before the Rong logout, then MainActivity starts with
                        // NEW_TASK|CLEAR_TASK so no logged-in screen remains on the back stack.
                        NotificationManager notificationManager = (NotificationManager) getPageContext().getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.cancelAll();
                        UserInfoUtils.resetUserInfo(getPageContext());
                        RongIM.getInstance().logout();
                        Intent intentLogin = new Intent(getPageContext(), MainActivity.class);
                        intentLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intentLogin);
                        // This screen is also finished explicitly after the new task starts.
                        finish();
                        break;
                    // On failure the user stays logged in; -1 shows a network error and any other
                    // code shows a generic logout-failed message.
                    case -1:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                        break;
                    default:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.exit_login_fa);
                        break;
                }
                break;
        }
    }

}
