/*
 * Shared checkout screen that subclasses extend by supplying a top and bottom area, the balance,
 * the amount, the order number and the mark. The screen offers account balance, Alipay and WeChat
 * as radio buttons, and preselects Alipay when the amount due exceeds the balance. checkPay turns
 * the checked button into payType, puts balance payments behind an amount check and a password
 * popup, then calls pay, which posts the order to the server on a worker thread. A code-100 reply
 * stores the Alipay string or the WeChat model in a field and sends a PAY message.
 * processHandlerMsg then either completes a balance payment at once or hands off to the Alipay or
 * WeChat helper. The Alipay helper reports back through the page's handler, while pay-state
 * broadcasts reach a local receiver that is registered in initValues and removed in onDestroy.
 */
package com.albetia.apartmentmeet.ui.vip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.model.WxRechargeModel;
import com.albetia.apartmentmeet.ui.UpdatePayPasswordActivity;
import com.albetia.apartmentmeet.utils.AlipayTools;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.WXPayTools;
import com.albetia.apartmentmeet.view.window.CommonPwdPopupWindow;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

/**
 * BasePayActivity: 各种支付基类
 */
public abstract class BasePayActivity extends HHBaseDataActivity {
    /**
     * Request code for opening UpdatePayPasswordActivity from the showPwdInputWindow overload that
     * takes a flag; subclasses can match it in onActivityResult.
     */
    protected static final int REQUEST_CODE_SET_PAY_PWD = 10;
    /**
     * Handler what for a successful pay reply; it must differ from 100 and 10000, which
     * processHandlerMsg reads as the error and Alipay-result messages.
     */
    private static final int PAY = 11;
    private LinearLayout topLinearLayout;
    private LinearLayout bottomLinearLayout;
    private RadioGroup payRadioGroup;
    private RadioButton aliRadioButton;
    private RadioButton wechatRadioButton;
    private RadioButton balanceRadioButton;
    private LocalBroadcastManager localBroadcastManager;
    // 选择的支付方式：0：账户余额  1：支付宝  2：微信
    private String payType;
    /**
     * Set on the worker thread in pay before the PAY message is sent, and read by
     * processHandlerMsg when that message arrives; only the field matching payType is refreshed,
     * so the other can still hold a value from an earlier attempt.
     */
    private WxRechargeModel wxModel;
    private String alipyInfo;
    private PayReceiver receiver;
    /**
     * Created once and reused by both showPwdInputWindow overloads; each call replaces the
     * listener, so the last caller decides what a completed password does.
     */
    private CommonPwdPopupWindow mPwdInputPopupWindow;

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_base_pay, null);
        topLinearLayout = (LinearLayout) getViewByID(view, R.id.ll_base_pay_top);
        payRadioGroup = (RadioGroup) getViewByID(view, R.id.rg_base_pay_type);
        aliRadioButton = (RadioButton) getViewByID(view, R.id.rb_base_pay_ali);
        wechatRadioButton = (RadioButton) getViewByID(view, R.id.rb_base_pay_wechat);
        balanceRadioButton = (RadioButton) getViewByID(view, R.id.rb_base_pay_account);
        bottomLinearLayout = (LinearLayout) getViewByID(view, R.id.ll_base_pay_bottom);
        return view;
    }

    @Override
    public void initValues() {
        topLinearLayout.addView(addViewToTopLinearLayout());
        balanceRadioButton.setText(getString(R.string.pay_format_balance, getBalance()));
        bottomLinearLayout.addView(addViewToBottomLinearLayout());
        // Both strings are compared as doubles through TurnsUtils.getDouble with 0 as the fallback
        // argument; for example, 30 due against a balance of 20 preselects Alipay, while 20
        // against 20 keeps the balance button.
        if (TurnsUtils.getDouble(getPayMoney(), 0) > TurnsUtils.getDouble(getBalance(), 0)) {
            //余额不足，选中支付宝
            aliRadioButton.setChecked(true);
        } else {
            balanceRadioButton.setChecked(true);
        }
        // The receiver is registered for the page's whole life, so the three pay-state actions are
        // handled even before any payment starts.
        registerBroadcastReceiver();
    }

    /**
     * 方法功能：注册广播
     */
    protected void registerBroadcastReceiver() {
        receiver = new PayReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("meet_pay_state_success");
        filter.addAction("meet_pay_state_cancel");
        filter.addAction("meet_pay_state_failed");
        localBroadcastManager = LocalBroadcastManager.getInstance(getPageContext());
        localBroadcastManager.registerReceiver(receiver, filter);
    }

    /**
     * 方法功能：解绑广播
     */
    protected void unregisterBroadcastReceiver() {
        // The null check covers a page destroyed before initValues ran; localBroadcastManager is
        // assigned together with receiver, so it is set whenever receiver is.
        if (receiver != null) {
            localBroadcastManager.unregisterReceiver(receiver);
        }
    }

    /**
     * 方法功能：判断余额是否够支付，提交支付信息
     */
    protected void checkPay() {
        // If no button is checked, payType keeps its value from the previous call.
        if (aliRadioButton.isChecked()) {
            payType = "1";
        } else if (wechatRadioButton.isChecked()) {
            payType = "2";
        } else if (balanceRadioButton.isChecked()) {
            payType = "0";
        }
        if ("0".equals(payType)) {
            // An amount above the balance stops here, before the password is asked for; for
            // example, 30 due against 20 shows the not-enough toast.
            if (TurnsUtils.getDouble(getPayMoney(), 0) > TurnsUtils.getDouble(getBalance(), 0)) {
                HHTipUtils.getInstance().showToast(getPageContext(), R.string.pay_balance_is_not_enough);
                return;
            }
            // A zero amount is refused only on the balance path; Alipay and WeChat requests go to
            // the server whatever the amount.
            if (TurnsUtils.getDouble(getPayMoney(), 0) == 0) {
                HHTipUtils.getInstance().showToast(getPageContext(), R.string.order_price_is_zero);
                return;
            }

            // The password reaches pay only through the popup's onPwdInputComplete.
            showPwdInputWindow();
        } else {
            // Third-party methods send an empty password, and pay tells the server isUseBalance
            // "0".
            pay("");
        }
    }

    /**
     * 方法功能：提交支付信息
     */
    private void pay(final String pwd) {
        // Order number, mark and balance flag are read on the calling thread before the worker
        // starts, while the worker itself still reads payType and writes the result fields.
        final String orderSn = getPayOrderSn();
        final String payMark = getPayMark();
        final String isUseBalance = "0".equals(payType) ? "1" : "0";
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = WjhDataManager.pay(isUseBalance, payMark, payType, orderSn, pwd);
                int responceCode = JsonParse.getResponceCode(json);
                String message = JsonParse.getParamInfo(json, "message");
                // Only code 100 counts as success; the Alipay string or WeChat model is kept in a
                // field because the handler message carries only the server's text.
                if (responceCode == 100) {
                    switch (payType) {
                        case "1":
                            //支付宝支付
                            alipyInfo = JsonParse.getResult(json, "result", "alipay_result");
                            break;
                        case "2":
                            //微信支付
                            wxModel = HHModelUtils.getModel(WxRechargeModel.class, json);
                            break;
                    }
                    Message msg = getNewHandlerMessage();
                    msg.what = PAY;
                    msg.arg1 = responceCode;
                    // arg2 repeats payType as a number, but processHandlerMsg switches on the
                    // payType field instead.
                    msg.arg2 = TurnsUtils.getInt(payType, 0);
                    msg.obj = message;
                    sendHandlerMessage(msg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, message);
                }
            }
        }).start();
    }

    /**
     * 方法功能：显示输入密码popupwindow
     */
    protected void showPwdInputWindow() {
        if (mPwdInputPopupWindow == null) {
            mPwdInputPopupWindow = new CommonPwdPopupWindow(getPageContext());
        }
        // With true and this listener, the popup acts as a payment prompt: a completed password
        // submits pay, and tapping the password link always opens UpdatePayPasswordActivity
        // without a result, whatever isSetPwd says.
        mPwdInputPopupWindow.setValue(true, new CommonPwdPopupWindow.PwdInputListener() {
            @Override
            public void onPwdInputComplete(String passwd) {
                pay(passwd);
            }

            @Override
            public void onPwdClick(boolean isSetPwd) {
                Intent intent = new Intent(getPageContext(), UpdatePayPasswordActivity.class);
                startActivity(intent);
            }
        });
        mPwdInputPopupWindow.showAtLocation(getBaseParentLayout(), Gravity.CENTER, 0, 0);
    }

    /**
     * 方法功能：显示密码输入框
     */
    protected void showPwdInputWindow(boolean isSetPwd) {
        if (mPwdInputPopupWindow == null) {
            mPwdInputPopupWindow = new CommonPwdPopupWindow(getPageContext());
        }
        // Here a completed password does nothing and only the link matters: isSetPwd true opens
        // UpdatePayPasswordActivity for a result under REQUEST_CODE_SET_PAY_PWD, otherwise it is a
        // plain start.
        mPwdInputPopupWindow.setValue(isSetPwd, new CommonPwdPopupWindow.PwdInputListener() {
            @Override
            public void onPwdInputComplete(String passwd) {

            }

            @Override
            public void onPwdClick(boolean isSetPwd) {
                if (isSetPwd) {
                    Intent intent = new Intent(getPageContext(), UpdatePayPasswordActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SET_PAY_PWD);
                } else {
                    Intent intent = new Intent(getPageContext(), UpdatePayPasswordActivity.class);
                    startActivity(intent);
                }
            }
        });
        mPwdInputPopupWindow.showAtLocation(getBaseParentLayout(), Gravity.CENTER, 0, 0);
    }

    /**
     * 方法功能：支付宝支付
     */
    protected void alipayPay(String payInfo) {
        // The page's handler is passed in; processHandlerMsg treats its what-10000 messages as the
        // Alipay result.
        AlipayTools.pay(this, getHandler(), payInfo);
    }

    /**
     * 方法功能：微信支付
     */
    protected void wechatPay(WxRechargeModel model) {
        // A null model gets the WeChat failure toast instead of a WeChat request.
        if (model != null) {
            WXPayTools
                    .getInstance(getPageContext())
                    .pay(getPageContext(), model);
        } else {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.wx_pay_fa);

        }
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Every message dismisses the progress dialog first, whether it reports success, an error
        // or an Alipay result.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case PAY:
                // Dispatch uses the payType field set in checkPay: a balance payment is complete
                // at this point, while Alipay and WeChat only start here and report later.
                switch (payType) {
                    case "0":
                        //余额支付成功
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.pay_su);
                        afterPaySuccess();
                        break;
                    case "1":
                        //支付宝支付
                        alipayPay(alipyInfo);
                        break;
                    case "2":
                        //微信支付
                        wechatPay(wxModel);
                        break;
                }
                break;
            case 100:
                // An arg1 of -1 shows the generic network-error text; any other code shows the
                // server's message from obj.
                if (msg.arg1 != -1) {
                    HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
                }
                break;
            case 10000:
                // 支付宝支付结果
                if (AlipayTools.isSuccess((String) msg.obj)) {
                    afterPaySuccess();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 方法功能：返回顶部布局view
     */
    protected LinearLayout getTopLinearLayout() {
        return topLinearLayout;
    }

    /**
     * 方法功能：返回底部布局view
     */
    protected LinearLayout getBottomLinearLayout() {
        return bottomLinearLayout;
    }

    /**
     * 方法功能：获取顶部布局显示内容
     */
    protected abstract View addViewToTopLinearLayout();

    /**
     * 方法功能：获取底部布局显示内容
     */
    protected abstract View addViewToBottomLinearLayout();

    /**
     * 方法功能：获取用户账户余额
     */
    protected abstract String getBalance();

    /**
     * 方法功能：获取需要支付的金额
     */
    protected abstract String getPayMoney();

    /**
     * 方法功能：获取支付订单编号
     */
    protected abstract String getPayOrderSn();

    /**
     * 方法功能：获取支付标记
     */
    protected abstract String getPayMark();

    /**
     * 方法功能：微信支付后的回调
     */
    protected abstract void handleWechatPayResult(String action);

    /**
     * 方法功能：支付宝支付成功后的回调通知
     */
    protected abstract void handleAlipayPaySuccess();

    /**
     * 方法功能：接收微信返回的广播
     */
    private class PayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            HHTipUtils.getInstance().dismissProgressDialog();
            // Success hands the action to handleWechatPayResult, not afterPaySuccess; cancel and
            // any other action (of those registered, only the failed one) just show a toast.
            if ("meet_pay_state_success".equals(intent.getAction())) {
                handleWechatPayResult(intent.getAction());
            } else if ("meet_pay_state_cancel".equals(intent.getAction())) {
                HHTipUtils.getInstance().showToast(context, R.string.wx_pay_cancel);
            } else {
                HHTipUtils.getInstance().showToast(context, R.string.wx_pay_fa);
            }
        }
    }

    /**
     * 方法功能：支付成功后的回调通知
     */
    protected abstract void afterPaySuccess();

    /**
     * 方法功能：解除广播
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first, and the receiver is then unregistered so no pay-state
        // broadcast reaches a destroyed page.
        unregisterBroadcastReceiver();
    }
}
