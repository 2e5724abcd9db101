/*
 * Shows and edits the user's new-message notification settings: whether messages are received at
 * all, whether sound and vibration are on, and which notification sound is used. The receive flag
 * lives on the server: getIsPush and editIsPush call ZsjDataManager on worker threads, store the
 * returned is_push and send a handler message, and processHandlerMsg then sets the checkbox or,
 * after an edit, applies RongIM quiet hours through quietHours. Sound, vibration and the sound
 * name are kept locally through UserInfoUtils as "0"/"1" strings and a title. Tapping the sound
 * row opens UserMsgNotifyVoiceActivity, and its result is read in onActivityResult.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * 消息设置ui
 */


public class UserMsgNoticeActivity extends HHBaseActivity implements View.OnClickListener {

    private CheckBox receiveMsgCheckBox;
    private LinearLayout newMsgVoiceNotifyLayout;
    private TextView newMsgVoiceNotifyTextView;
    private CheckBox openVoiceCheckBox;
    private CheckBox openVibrateCheckBox;
    private String voice_name = "";
    /**
     * Flag strings where "0" means off and any other value counts as on; initValues overwrites
     * these defaults with the stored values.
     */
    private String voice_is_open = "1";
    private String vibrate_is_open = "1";
    /**
     * Request code for the sound picker; onActivityResult applies a result only when it carries
     * this code.
     */
    private static final int SETTING_NEW_MSG_NOTIFY_VOICE = 0;
    /**
     * Server-side receive flag, written on worker threads in getIsPush and editIsPush and read in
     * processHandlerMsg and quietHours; "1" means notifications are received.
     */
    private String is_push = "1";
    /**
     * Handler message codes: GET_IS_PUSH only refreshes the checkbox, while EDIT_IS_PUSH also
     * applies quiet hours.
     */
    private final static int GET_IS_PUSH = 1;
    private final static int EDIT_IS_PUSH = 2;

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_message_notice, null);
        receiveMsgCheckBox = getViewByID(view, R.id.cb_wjh_nmn_receive_msg);
        newMsgVoiceNotifyLayout = getViewByID(view, R.id.ll_wjh_nmn_voice);
        newMsgVoiceNotifyTextView = getViewByID(view, R.id.tv_wjh_nmn_voice);
        openVoiceCheckBox = getViewByID(view, R.id.cb_wjh_nmn_open_voice);
        openVibrateCheckBox = getViewByID(view, R.id.cb_wjh_nmn_open_vibrate);
        return view;
    }

    @Override
    public void initValues() {
        setPageTitle(R.string.new_message_setting);
        // Starts the server fetch first; the checkbox is set only when the reply arrives, so until
        // then it keeps its layout state.
        getIsPush();

        voice_is_open = UserInfoUtils.getUserInfo(getPageContext(), "voice_is_open");
        vibrate_is_open = UserInfoUtils.getUserInfo(getPageContext(), "vibrate_is_open");
        voice_name = UserInfoUtils.getUserInfo(getPageContext(), "choose_voice_name");
        // Applies the stored flags to the checkboxes; a value other than "0", including an empty
        // one, shows as checked.
        setIsOpenVoice();
        setIsOpenVibrate();
        // An empty stored name means no sound was picked, so the label reads follow system.
        if (TextUtils.isEmpty(voice_name)) {
            newMsgVoiceNotifyTextView.setText(R.string.follow_system);
        } else {
            newMsgVoiceNotifyTextView.setText(voice_name);
        }

    }

    @Override
    public void initListeners() {
        receiveMsgCheckBox.setOnClickListener(this);
        newMsgVoiceNotifyLayout.setOnClickListener(this);
        openVibrateCheckBox.setOnClickListener(this);
        openVoiceCheckBox.setOnClickListener(this);
    }

    private void getIsPush() {
        final String userId = UserInfoUtils.getUserId(getPageContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String isPush = ZsjDataManager.getIsPush(userId);
                int response_code = JsonParse.getResponceCode(isPush);
                // Only a response code of 100 updates is_push and sends the handler message; any
                // other reply leaves the checkbox as it was.
                if (response_code == 100) {
                    is_push = JsonParse.getResult(isPush, "result", "is_push");
                    sendHandlerMessage(GET_IS_PUSH);
                }
            }
        }).start();
    }

    private void editIsPush() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userId = UserInfoUtils.getUserId(getPageContext());
                // The request carries only the user id, so the new value comes from the server and
                // the reply's is_push is taken as the result.
                String isPush = ZsjDataManager.editIsPush(userId);
                int response_code = JsonParse.getResponceCode(isPush);
                if (response_code == 100) {
                    is_push = JsonParse.getResult(isPush, "result", "is_push");
                    sendHandlerMessage(EDIT_IS_PUSH);
                }
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the sound picker is applied; the title is saved under
        // choose_voice_name, the same key the picker reads to preselect it next time.
        if (resultCode == Activity.RESULT_OK && requestCode == SETTING_NEW_MSG_NOTIFY_VOICE) {
            voice_name = data.getStringExtra("soundsName");
            newMsgVoiceNotifyTextView.setText(voice_name);
            UserInfoUtils.saveUserInfo(getPageContext(), "choose_voice_name", voice_name);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_wjh_nmn_receive_msg:
                // The checkbox toggles itself on click, but its final state is set from the server
                // reply and the RongIM callback in quietHours.
                editIsPush();


                break;
            case R.id.cb_wjh_nmn_open_vibrate:
                // Toggle: "0" becomes "1" and anything else becomes "0"; the value is then saved
                // and the checkbox redrawn.
                if ("0".equals(vibrate_is_open)) {
                    vibrate_is_open = "1";
                } else {
                    vibrate_is_open = "0";
                }
                UserInfoUtils.saveUserInfo(getPageContext(), "vibrate_is_open", vibrate_is_open);
                setIsOpenVibrate();
                break;
            case R.id.cb_wjh_nmn_open_voice:
                if ("0".equals(voice_is_open)) {
                    voice_is_open = "1";
                } else {
                    voice_is_open = "0";
                }
                UserInfoUtils.saveUserInfo(getPageContext(), "voice_is_open", voice_is_open);
                setIsOpenVoice();
                break;
            case R.id.ll_wjh_nmn_voice:

                startActivityForResult(new Intent(getPageContext(),
                        UserMsgNotifyVoiceActivity.class), SETTING_NEW_MSG_NOTIFY_VOICE);
                break;

            default:
                break;
        }
    }


    /**
     * Hiding the sound row while sound is off keeps the sound picker unreachable until sound is
     * turned back on.
     */
    private void setIsOpenVoice() {
        if ("0".equals(voice_is_open)) {
            openVoiceCheckBox.setChecked(false);
            newMsgVoiceNotifyLayout.setVisibility(View.GONE);
        } else {
            openVoiceCheckBox.setChecked(true);
            newMsgVoiceNotifyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setIsOpenVibrate() {

        if ("0".equals(vibrate_is_open)) {
            openVibrateCheckBox.setChecked(false);
        } else {
            openVibrateCheckBox.setChecked(true);
        }
    }

    /* 根据is_push开启或关闭免打扰 */
    private void quietHours() {
        Log.i("MsgNotice", "is_push==" + is_push);


        // is_push "1" removes quiet hours so notifications show; any other value sets them. Each
        // callback sets the checkbox to match what actually took effect, so a failed call leaves
        // it showing the previous state.
        if (is_push.equals("1")) {
            RongIM.getInstance().removeNotificationQuietHours(new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    /* 开启了接收消息通知 */
                    receiveMsgCheckBox.setChecked(true);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    receiveMsgCheckBox.setChecked(false);
                }
            });


        } else {

            // Quiet hours begin at 23:59:59 and last 1439 minutes, one minute short of a full day,
            // so notifications are silenced nearly all the time.
            RongIM.getInstance().setNotificationQuietHours("23:59:59", 1439, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    receiveMsgCheckBox.setChecked(false);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                    receiveMsgCheckBox.setChecked(true);
                }
            });
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Any progress dialog is dismissed before either result is handled.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case GET_IS_PUSH:
                if (is_push.equals("1")) {
                    receiveMsgCheckBox.setChecked(true);
                } else {
                    receiveMsgCheckBox.setChecked(false);
                }

                break;
            case EDIT_IS_PUSH:
                /* 接收新消息打开或者关闭后，要设置是否接收新消息的通知 */
                quietHours();
                break;


        }
    }


}
