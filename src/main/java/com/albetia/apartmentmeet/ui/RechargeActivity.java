/*
 * Runs a recharge screen where the user enters an amount, picks wallet, Alipay, WeChat or another
 * radio option, and submits it to the server. The confirm click goes through rechargeCheck, which
 * validates the input and either asks for the pay password (wallet) or calls recharge directly.
 * recharge posts the request on a worker thread, stores the Alipay string or WeChat model in
 * fields, and posts a RECHARGE message whose arg2 is the pay type. processHandlerMsg then launches
 * the matching SDK. Success arrives as an Alipay handler message, a WeChat broadcast caught by
 * PayReceiver, or the server reply itself for wallet payments, and each ends in afterPaySuccess.
 */
package com.albetia.apartmentmeet.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.model.WxRechargeModel;
import com.albetia.apartmentmeet.utils.AlipayTools;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.utils.WXPayTools;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;

public class RechargeActivity extends PutInPswActivity implements View.OnClickListener {
    /**
     * Value of msg.what for a successful server reply; processHandlerMsg switches on it.
     */
    private static final int RECHARGE = 0;
    private EditText amountEditText;
    private RadioGroup radioGroup;
    private RadioButton wxRadioButton;
    private RadioButton walletRadioButton;
    private TextView sureTextView;
    /**
     * Written on the worker thread in recharge before the handler message is sent, then read by
     * processHandlerMsg for WeChat payments.
     */
    private WxRechargeModel wxModel;
    /**
     * Alipay order string from the server reply, set the same way as wxModel and passed to
     * AlipayTools.pay.
     */
    private String alipyInfo;
    private PayReceiver receiver;

    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.recharge_recharge);
        changeLoadState(HHLoadState.SUCCESS);
        return true;
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_recharge, null);
        amountEditText = getViewByID(view, R.id.et_recharge_acount);
        radioGroup = getViewByID(view, R.id.rg_recharge);
        walletRadioButton = getViewByID(view, R.id.rb_recharge_wallet);
        wxRadioButton = getViewByID(view, R.id.rb_recharge_wx);
        sureTextView = getViewByID(view, R.id.tv_recharge_sure);
        return view;
    }

    @Override
    public void initValues() {
        CommonUtils.decimalNumber(amountEditText, 2, 7);
        wxRadioButton.setChecked(true);
        // A preset amount from the caller is shown and the field is locked, so the user cannot
        // change it.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("recharge_amount"))) {
            amountEditText.setText(getIntent().getStringExtra("recharge_amount"));
            amountEditText.setEnabled(false);
        }
        // When pay_mark is "1" the wallet option is hidden; the same extra is forwarded to the
        // server in recharge.
        if ("1".equals(getIntent().getStringExtra("pay_mark"))) {
            walletRadioButton.setVisibility(View.GONE);
        } else {
            walletRadioButton.setVisibility(View.VISIBLE);
        }
        receiver = new PayReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("meet_pay_state_success");
        filter.addAction("meet_pay_state_cancel");
        filter.addAction("meet_pay_state_failed");
        // Android 13 and later require an export flag for receivers registered at runtime;
        // RECEIVER_NOT_EXPORTED keeps other apps from sending these pay actions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public void initListeners() {
        sureTextView.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is created only in initValues, so it may be null if the page closed before
        // that ran.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * 校验成功准备充值
     */
    private void rechargeCheck() {
        String recharge = amountEditText.getText().toString().trim();
        if (TextUtils.isEmpty(recharge)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.recharge_hint);
            return;
        } else {
            // Text that does not parse falls back to 0, so "abc" and "0.00" both get the "amount
            // is zero" toast.
            float f = TurnsUtils.getFloat(recharge, 0.0F);
            if (f <= 0.0F) {
                HHTipUtils.getInstance().showToast(getPageContext(), R.string.recharge_is_zero);
                return;
            }
        }
        // Only the wallet type sets this to "1", and that routes through the password popup
        // instead of straight to the request.
        String is_use_balance = "0";// 判断使用什么金额支付（余额传值1，否则随意）
        String recharge_type;
        // 获取支付方式
        int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
        // Maps the checked radio button to the server's pay type code: wallet 0, Alipay 1, WeChat
        // 2, union 3; with no button checked it stays empty.
        switch (checkedRadioButtonId) {
        case R.id.rb_recharge_wallet:
            recharge_type = "0";
            break;
        case R.id.rb_recharge_ali:
            recharge_type = "1";
            break;
        case R.id.rb_recharge_wx:
            recharge_type = "2";
            break;
        case R.id.rb_recharge_union:
            recharge_type = "3";
            break;
        default:
            recharge_type = "";
            break;
        }
        if (TextUtils.isEmpty(recharge_type)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.recharge_choose_way);
            return;
        } else {
            if ("0".equals(recharge_type)) {
                is_use_balance = "1";
            }
        }

        if ("1".equals(is_use_balance)) {
            // putInPsw comes from the parent password screen; when entry is done,
            // onPswInPutComplete calls recharge with the typed password.
            putInPsw();
        } else {
            // Non-wallet payments send an empty password.
            recharge("");
        }

    }

    /**
     * 分支付方式进行充值
     */
    private void recharge(final String psw) {
        final String userId = UserInfoUtils.getUserId(getPageContext());
        final String amount = amountEditText.getText().toString().trim();
        // The checks run again because this method is also reached from the password popup, after
        // the user may have had time to edit the field.
        if (TextUtils.isEmpty(amount)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.recharge_hint);
            return;
        } else {
            float f = TurnsUtils.getFloat(amount, 0.0F);
            if (f <= 0.0F) {
                HHTipUtils.getInstance().showToast(getPageContext(), R.string.recharge_is_zero);
                return;
            }
        }
        String recharge_type;
        // 获取支付方式
        int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
        switch (checkedRadioButtonId) {
        case R.id.rb_recharge_wallet:
            recharge_type = "0";
            break;
        case R.id.rb_recharge_ali:
            recharge_type = "1";
            break;
        case R.id.rb_recharge_wx:
            recharge_type = "2";
            break;
        case R.id.rb_recharge_union:
            recharge_type = "3";
            break;
        default:
            recharge_type = "";
            break;
        }
        if (TextUtils.isEmpty(recharge_type)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.recharge_choose_way);
        } else {

            String is_use_balance;
            if ("0".equals(recharge_type)) {
                is_use_balance = "1";
            } else {
                is_use_balance = "0";
            }
            final String payType = recharge_type;
            final String isUseBalance = is_use_balance;
            // May be null when the caller passed no pay_mark; it is sent to the server as is.
            final String payMark = getIntent().getStringExtra("pay_mark");
            // The network call must not run on the UI thread, so it runs on a new thread and
            // results come back through the page handler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String result = WjhDataManager.recharge(userId, amount, payType, isUseBalance, payMark, psw);
                    int code = JsonParse.getResponceCode(result);
                    String message = JsonParse.getParamInfo(result, "message");
                    switch (code) {
                    // Code 100 is the success reply; any other code is passed to HandlerUtils as
                    // an error with the server message.
                    case 100:
                        switch (payType) {
                        case "1":
                            //支付宝支付
                            alipyInfo = JsonParse.getResult(result, "result", "alipay_result");
                            break;
                        case "2":
                            //微信支付
                            wxModel = HHModelUtils.getModel("code", "result", WxRechargeModel.class, result, true);
                            break;
                        }
                        Message msg = getNewHandlerMessage();
                        msg.what = RECHARGE;
                        // Carries the pay type as a number, for example "2" becomes 2, so
                        // processHandlerMsg can choose the SDK.
                        msg.arg2 = TurnsUtils.getInt(payType, 0);
                        msg.obj = message;
                        sendHandlerMessage(msg);
                        break;
                    default:
                        HandlerUtils.sendHandlerErrorMsg(getHandler(), code, message);
                        break;
                    }
                }
            }).start();

        }

    }

    /**
     * 支付成功界面的改变
     */
    private void afterPaySuccess() {
        // Only caller type 1 receives the paid amount back, as the "return" extra with RESULT_OK;
        // every other value just closes the page.
        int from = getIntent().getIntExtra("from", 0);
        switch (from) {
        case 1:
            Intent intent = new Intent();
            intent.putExtra("return", amountEditText.getText().toString().trim());
            setResult(RESULT_OK, intent);
            finish();
            break;
        case 2:
            finish();
            break;
        case 3:
            finish();
            break;
        case 4:
            finish();
            break;
        default:
            finish();
            break;
        }
    }

    @Override
    protected void onPswInPutComplete(String psw, PopupWindow popupWindow) {
        // The popup is closed before the request starts, so the password cannot be submitted twice
        // from the same popup.
        popupWindow.dismiss();
        recharge(psw);
    }

    @Override
    protected void forgetPSw() {
        String loginName = UserInfoUtils.getUserInfo(getPageContext(), "login_name");
        // The reset screen is opened only when a login name is stored; otherwise the user is asked
        // to bind a phone number first.
        if (!TextUtils.isEmpty(loginName)) {
            Intent intent = new Intent(getPageContext(), UpdatePayPasswordActivity.class);
            startActivity(intent);
        } else {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_bind_tel);
        }
    }

    @Override
    public void onPageLoad() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        // 点击确定开始充值
        case R.id.tv_recharge_sure:
            rechargeCheck();
            break;
        default:
            break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Every handler message ends the loading state, whether it reports success or an error.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
        case RECHARGE:
            switch (msg.arg2) {
            case 1:
                // 支付宝支付
                AlipayTools.pay(this, getHandler(), alipyInfo);
                break;
            case 2:
                // 微信支付
                if (wxModel != null) {
                    WXPayTools.getInstance(getPageContext()).pay(getPageContext(), wxModel);
                } else {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.wx_pay_fa);
                }
                break;
            // For wallet payments the server reply already means payment is done, so its message
            // is shown and the page finishes.
            case 0:
                // 余额支付
                HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                afterPaySuccess();
                break;
            default:
                break;
            }

            break;

        // An arg1 of -1 shows the generic network error; any other value shows the server's
        // message from msg.obj.
        case 100:
            if (msg.arg1 != -1) {
                HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
            } else {
                HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
            }
            break;

        default:
            // 支付宝支付结果
            if (msg.what == 10000) {
                String resultInfo = (String) msg.obj;
                if (AlipayTools.isSuccess(resultInfo)) {
                    afterPaySuccess();
                }
            }
            break;

        }
    }

    /**
     * Receives the WeChat pay outcome as one of the three registered actions; it is registered in
     * initValues and removed in onDestroy. Success finishes the page, cancel shows a cancel toast,
     * and any other action shows the failure toast.
     */
    private class PayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            HHTipUtils.getInstance().dismissProgressDialog();
            if ("meet_pay_state_success".equals(intent.getAction())) {
                afterPaySuccess();
            } else if ("meet_pay_state_cancel".equals(intent.getAction())) {
                HHTipUtils.getInstance().showToast(context, R.string.wx_pay_cancel);
            } else {
                HHTipUtils.getInstance().showToast(context, R.string.wx_pay_fa);
            }
        }
    }

}
