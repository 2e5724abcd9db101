/*
 * ShakeListener reports shakes. shake() stops the listener, plays a sound and asks the server on a
 * new thread, sending the current coordinates, city id and user id. The reply reaches
 * processHandlerMsg on the main thread, which re-enables shaking and shows either the result or a
 * toast. isShaking allows only one request at a time, and isPageResumed keeps the listener off
 * while the page is paused. The send-list text opens the red-bag send list; every other click
 * opens the shake history.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.imp.ShakeListener;
import com.albetia.apartmentmeet.model.WjhShakeResultModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.utils.WjhShakeSound;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

/**
 * Shake: each shake of the phone asks the server for a nearby red bag, friend, goods or house
 * (addshakerecordinfo); what was found lands in the shake history, where it is opened.
 */
public class WjhShakeActivity extends HHBaseActivity implements View.OnClickListener {
    private ShakeListener shakeListener;
    private TextView resultTextView;
    private TextView sendListTextView;
    /**
     * True from a shake until its reply is handled. It blocks new shakes and stops onResume from
     * restarting the listener in the meantime.
     */
    private boolean isShaking = false;
    /**
     * Follows onResume and onPause, so a reply that arrives while the page is paused does not
     * restart the listener.
     */
    private boolean isPageResumed = false;

    @Override
    public View initView() {
        LinearLayout layout = new LinearLayout(getPageContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = HHDensityUtils.dip2px(getPageContext(), 15);
        layout.setPadding(padding, padding, padding, padding);
        ImageView shakeImageView = new ImageView(getPageContext());
        shakeImageView.setImageResource(R.drawable.shake_red_bag);
        layout.addView(shakeImageView);
        resultTextView = new TextView(getPageContext());
        resultTextView.setPadding(padding, padding, padding, padding);
        // Hidden until the first successful shake fills it in.
        resultTextView.setVisibility(View.GONE);
        layout.addView(resultTextView);
        sendListTextView = new TextView(getPageContext());
        sendListTextView.setPadding(padding, padding, padding, padding);
        sendListTextView.setText(R.string.shake_send_red_bag);
        layout.addView(sendListTextView);
        return layout;
    }

    @Override
    public void initValues() {
        setPageTitle(R.string.shake);
        HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        manager.getMoreTextView().setText(R.string.sh_shake_history);
        manager.getMoreLayout().setOnClickListener(this);
        // Sounds are loaded here, before any shake can call playStartSound.
        WjhShakeSound.getInstance().addSound(getPageContext());
        shakeListener = new ShakeListener(getPageContext());
        shakeListener.setOnShakeListener(new ShakeListener.OnShakeListenerCallBack() {
            @Override
            public void onShake() {
                shake();
            }
        });
    }

    @Override
    public void initListeners() {
        resultTextView.setOnClickListener(this);
        sendListTextView.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPageResumed = true;
        // While a request is out, the listener stays stopped; processHandlerMsg restarts it when
        // the reply comes.
        if (shakeListener != null && !isShaking) {
            shakeListener.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPageResumed = false;
        shakeListener.stop();
    }

    private void shake() {
        // The listener may report several shakes in a row; only the first one starts a request.
        if (isShaking) {
            return;
        }
        isShaking = true;
        // Stopped so that moving the phone during the request triggers nothing.
        shakeListener.stop();
        WjhShakeSound.getInstance().playStartSound();
        // These values are read on the main thread and captured as finals for the worker thread.
        final String la = CommonUtils.getLa(getPageContext());
        final String lo = CommonUtils.getLo(getPageContext());
        final String cityId = UserInfoUtils.getUserInfo(getPageContext(), UserInfoUtils.CITY_ID);
        final String userId = UserInfoUtils.getUserId(getPageContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = WjhDataManager.shake(la, lo, cityId, userId);
                Message msg = getNewHandlerMessage();
                // The code decides what obj holds: for 100 it is the WjhShakeResultModel parsed
                // from the result, and otherwise it is the server's message text.
                msg.arg1 = JsonParse.getResponceCode(result);
                msg.obj = msg.arg1 == 100 ? HHModelUtils.getModel("code", "result", WjhShakeResultModel.class, result, true)
                        : JsonParse.getParamInfo(result, "message");
                // Sending through the activity's handler delivers the reply to processHandlerMsg
                // on the main thread.
                sendHandlerMessage(msg);
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        // Only the send-list text is told apart, so the result text and the header's more layout
        // both open the history.
        if (v == sendListTextView) {
            startActivity(new Intent(getPageContext(), WjhShakeRedBagSendListActivity.class));
        } else {
            startActivity(new Intent(getPageContext(), WjhShakeHistoryActivity.class));
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Cleared before any early return, so every reply, error or not, makes shaking possible
        // again.
        isShaking = false;
        if (isPageResumed) {
            shakeListener.start();
        }
        if (msg.arg1 == -1) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
            return;
        }
        // Any code other than 100 and -1, or a 100 reply with no model, shows obj as toast text.
        if (msg.arg1 != 100 || msg.obj == null) {
            HHTipUtils.getInstance().showToast(getPageContext(), String.valueOf(msg.obj));
            return;
        }
        WjhShakeSound.getInstance().playEndSound();
        WjhShakeResultModel model = (WjhShakeResultModel) msg.obj;
        String text = model.getShake_title();
        if (!TextUtils.isEmpty(model.getShake_price())) {
            // For example, a title "A" with price "5" gives two lines: "A", then the
            // sh_format_price text filled with 5.
            text += "\n" + getString(R.string.sh_format_price, model.getShake_price());
        }
        resultTextView.setText(text);
        resultTextView.setVisibility(View.VISIBLE);
    }
}
