/*
 * Shows an order's payment summary and sends the payment, mixing account balance or
 * membership-card balance with Alipay, WeChat or UnionPay. The pay information model comes either
 * from the launching intent (pay marks 8, 10, 11) or from a background request whose result is
 * posted to processHandlerMsg, which then fills the page through setPageInfo. Checkbox clicks
 * recompute the remaining amount and enable or lock the third-party options; confirming runs
 * payCheck, which either pays at once or asks for the password first, and pay posts the server
 * reply back to the handler. Success arrives through the handler, the Alipay result message or a
 * local broadcast, and each ends in afterPaySuccess, which routes by the intent's "from" extra.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.model.WjhPayInfoModel;
import com.albetia.apartmentmeet.model.WxRechargeModel;
import com.albetia.apartmentmeet.third.activity.IndexActivity;
import com.albetia.apartmentmeet.ui.vip.UserOpenVipSuccessActivity;
import com.albetia.apartmentmeet.ui.vip.VIPTeamAuthorizationListActivity;
import com.albetia.apartmentmeet.utils.AlipayTools;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.utils.WXPayTools;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.model.HHLoadState;

/**
 * 支付页面
 */
public class PayActivity extends PutInPswActivity implements View.OnClickListener {
    private LinearLayout normalPayLayout;//订单支付的布局
    private TextView totalMoneyTextView;//订单总额
    private LinearLayout vipLayout;//会员折扣布局
    private TextView vipDiscountTextView;//会员折扣
    private TextView vipReduceMoneyTextView;//会员折扣减免金额
    private LinearLayout awardPayLayout;//打赏布局
    private TextView payTypeTextView;//支付类型
    private TextView awardAmountTextView;//打赏金额
    private LinearLayout couponLayout;//优惠券布局
    private TextView couponReduceMoneyTextView;//优惠券减免金额
    private TextView payMoneyTextView;//支付总额
    private CheckBox vipBalanceCheckBox;//会员卡余额
    private CheckBox balanceCheckBox;//余额多选
    private TextView alsoNeedPayTextView;//还需支付
    private RadioGroup payWayRadioGroup;//支付方式分组
    private RadioButton wxPayRadioButton;//微信
    private RadioButton aliPayRadioButton;//支付宝
    private RadioButton unionPayRadioButton;//银联
    private TextView surePayTextView;//确认支付

    /**
     * Filled either from the intent extra or by the background request; setPageInfo, payCheck, pay
     * and afterPaySuccess read it, so none of them may run before it is set.
     */
    private WjhPayInfoModel model;//支付信息的模型
    /**
     * Read from the "pay_mark" extra and sent with both requests; marks 8, 10 and 11 select the
     * award layout and mark 5 hides the membership discount row.
     */
    private String payMark;//支付标识
    /**
     * Kept so onDestroy can unregister the receiver and afterPaySuccess can send the "order_pay"
     * broadcast on the same manager.
     */
    private LocalBroadcastManager localBroadcastManager;
    private PayReceiver receiver;//广播接受者
    //请求码
    //支付
    private static final int PAY = 0;
    //获取订单支付信息
    private static final int GET_ORDER_PAY_INFO = 1;
    //微信支付结果
    private WxRechargeModel wxModel;
    //支付宝支付字符串
    private String alipyInfo;

    /**
     * For marks 8, 10 and 11 the model arrives serialized in the "model" extra, so the page is
     * marked loaded and filled at once and true is returned; for any other mark the model stays
     * unset here and getOrderPayInfo, started from onPageLoad, fetches it. setPageInfo touches the
     * views, so they must already exist when this runs.
     */
    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.pay_pay);

        payMark = getIntent().getStringExtra("pay_mark");
        if ("8".equals(payMark) || "10".equals(payMark) || "11".equals(payMark)) {
            model = (WjhPayInfoModel) getIntent().getSerializableExtra("model");
            changeLoadState(HHLoadState.SUCCESS);
            setPageInfo();

            return true;
        }

        return false;
    }

    /**
     * Starts the network fetch of the pay information; its result comes back as GET_ORDER_PAY_INFO
     * in processHandlerMsg.
     */
    @Override
    public void onPageLoad() {
        getOrderPayInfo();
    }

    /**
     * Only looks up the views; values are filled later by setPageInfo, so every field here must be
     * assigned before that runs.
     */
    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_pay, null);
        normalPayLayout = (LinearLayout) getViewByID(view, R.id.ll_pay_normal);
        totalMoneyTextView = (TextView) getViewByID(view, R.id.tv_pay_total_money);
        vipLayout = (LinearLayout) getViewByID(view, R.id.ll_pay_vip);
        vipDiscountTextView = (TextView) getViewByID(view, R.id.tv_pay_vip_discount);
        vipReduceMoneyTextView = (TextView) getViewByID(view, R.id.tv_pay_vip_reduce);
        awardPayLayout = (LinearLayout) getViewByID(view, R.id.ll_pay_award);
        payTypeTextView = (TextView) getViewByID(view, R.id.tv_pay_type);
        awardAmountTextView = (TextView) getViewByID(view, R.id.tv_pay_award_money);
        couponLayout = (LinearLayout) getViewByID(view, R.id.ll_pay_coupon);
        couponReduceMoneyTextView = (TextView) getViewByID(view, R.id.tv_pay_coupon_reduce);
        payMoneyTextView = (TextView) getViewByID(view, R.id.tv_pay_pay_money);
        vipBalanceCheckBox = (CheckBox) getViewByID(view, R.id.cb_pay_vip_balance);
        balanceCheckBox = (CheckBox) getViewByID(view, R.id.cb_pay_balance);
        alsoNeedPayTextView = (TextView) getViewByID(view, R.id.tv_pay_also_need_pay);
        payWayRadioGroup = (RadioGroup) getViewByID(view, R.id.rg_pay_way);
        wxPayRadioButton = (RadioButton) getViewByID(view, R.id.rb_pay_wx);
        aliPayRadioButton = (RadioButton) getViewByID(view, R.id.rb_pay_ali);
        unionPayRadioButton = (RadioButton) getViewByID(view, R.id.rb_pay_union);
        surePayTextView = (TextView) getViewByID(view, R.id.tv_pay_sure_pay);
        return view;
    }

    /**
     * Registers the receiver for the payment-result broadcasts; it is unregistered in onDestroy.
     */
    @Override
    public void initValues() {
        registerBroadcastReceiver();
    }

    /**
     * All three use click listeners rather than checked-change listeners, so the balance
     * recomputation in onClick runs only on user taps, not when setPageInfo calls setChecked.
     */
    @Override
    public void initListeners() {
        vipBalanceCheckBox.setOnClickListener(this);
        balanceCheckBox.setOnClickListener(this);
        surePayTextView.setOnClickListener(this);
    }


    /**
     * 动态注册广播
     */
    protected void registerBroadcastReceiver() {
        // The three action strings here must match those tested in PayReceiver.onReceive; any of
        // them that isn't success or cancel falls to the failure toast.
        receiver = new PayReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("meet_pay_state_success");
        filter.addAction("meet_pay_state_cancel");
        filter.addAction("meet_pay_state_failed");
        localBroadcastManager = LocalBroadcastManager
                .getInstance(getPageContext());
        localBroadcastManager.registerReceiver(receiver, filter);
    }

    /**
     * 取消注册广播
     */
    protected void unregisterBroadcastReceiver() {
        // receiver is null only if registration never ran, in which case there is nothing to
        // unregister.
        if (receiver != null) {
            localBroadcastManager.unregisterReceiver(receiver);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceiver();
    }

    /**
     * 获取订单支付信息
     */
    private void getOrderPayInfo() {
        // The user id and order number are read on the main thread before the worker starts.
        final String userId = UserInfoUtils.getUserId(getPageContext());
        final String orderSn = getIntent().getStringExtra("order_sn");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread; model is assigned here before the message is posted,
                // so processHandlerMsg can read it when it handles GET_ORDER_PAY_INFO.
                String responce = WjhDataManager.getOrderPayInfo(userId, orderSn, payMark);
                model = HHModelUtils.getModel("code", "result", WjhPayInfoModel.class, responce, true);
                // The response code goes in arg1: 100 fills the page, -1 shows the failed state
                // and any other value the no-data state.
                int code = JsonParse.getResponceCode(responce);
                Message msg = getNewHandlerMessage();
                msg.what = GET_ORDER_PAY_INFO;
                msg.arg1 = code;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    /**
     * 给页面设置值
     */
    private void setPageInfo() {
        // Marks 8, 10 and 11 show only the amount and hide the order breakdown and the
        // membership-card checkbox, so no membership discount or coupon applies to them.
        if ("8".equals(payMark) || "10".equals(payMark) || "11".equals(payMark)) {
            //打赏
            String type = getString("10".equals(payMark) ? R.string.pay_money : R.string.pay_award_money);
            payTypeTextView.setText(type);
            awardPayLayout.setVisibility(View.VISIBLE);
            normalPayLayout.setVisibility(View.GONE);
            awardAmountTextView.setText(model.getOrder_total_fees());
            payMoneyTextView.setText(model.getOrder_total_fees());
            vipBalanceCheckBox.setVisibility(View.GONE);
        } else {
            awardPayLayout.setVisibility(View.GONE);
            normalPayLayout.setVisibility(View.VISIBLE);
            totalMoneyTextView.setText(model.getOrder_total_fees());
            //会员数据获取
            float amount;
            // When is_have_user_card is "1", the discount row and card balance are shown and the
            // discount reduction is taken off the total.
            if ("1".equals(model.getIs_have_user_card())) {
                // Mark 5 keeps the card logic but hides the discount row; the reduction below is
                // still subtracted.
                if ("5".equals(payMark)) {
                    vipLayout.setVisibility(View.GONE);
                }
                // The discount is stored as a fraction and shown times ten, e.g. "0.5" becomes 5.0
                // in the label.
                float discount = TurnsUtils.getFloat(model.getDiscount(), 0) * 10;
                String discountShow = String.format(getString(R.string.pay_vip_discount), discount + "");
                vipDiscountTextView.setText(discountShow);
                vipReduceMoneyTextView.setText("-" + model.getDiscount_reduce_fees());
                float vipBalance = TurnsUtils.getFloat(model.getUser_card_fees(), 0);
                // A zero card balance sets the pay_vip_balance_zero text, which onClick later
                // compares against to open MembershipCardActivity instead of checking the box.
                if (vipBalance <= 0) {
                    vipBalanceCheckBox.setText(R.string.pay_vip_balance_zero);
                } else {
                    String balance = String.format(getString(R.string.pay_format_vip_balance), model.getUser_card_fees());
                    vipBalanceCheckBox.setText(balance);
                }
                // Example: a total of 100 and a discount reduction of 10 give 90 before the
                // coupon.
                amount = TurnsUtils.getFloat(model.getOrder_total_fees(), 0) - TurnsUtils.getFloat(model.getDiscount_reduce_fees(), 0);
            } else {
                // Without a card the full total is due, the discount row is hidden and the
                // checkbox shows the red pay_vip_hint text, which onClick also treats as a prompt
                // to open MembershipCardActivity.
                amount = TurnsUtils.getFloat(model.getOrder_total_fees(), 0);
                vipLayout.setVisibility(View.GONE);
                vipBalanceCheckBox.setText(R.string.pay_vip_hint);
                vipBalanceCheckBox.setTextColor(ContextCompat.getColor(getPageContext(), R.color.text_red));

            }
            //优惠券数据获取
            float couponReduce = TurnsUtils.getFloat(model.getCoupon_fees(), 0);
            // A coupon of zero or less hides the row; the subtraction below still runs.
            if (couponReduce <= 0) {
                couponLayout.setVisibility(View.GONE);
            } else {
                couponReduceMoneyTextView.setText("-" + model.getCoupon_fees());
            }
            // Continuing the example, a coupon of 5 leaves 90 − 5 = 85, passed through
            // TurnsUtils.setDecimalCount with 2 and written to payMoneyTextView, where the balance
            // logic, onClick and payCheck read it back.
            String payMoney = TurnsUtils.setDecimalCount(amount - TurnsUtils.getFloat(model.getCoupon_fees(), 0), 2);
            payMoneyTextView.setText(payMoney);


        }
        //普通数据获取
        String balance = String.format(getString(R.string.pay_format_balance), model.getUser_fees());
        balanceCheckBox.setText(balance);
        float userFee = TurnsUtils.getFloat(model.getUser_fees(), 0);
        if (userFee <= 0) {
            //余额为0，最普通的情况
            int from = getIntent().getIntExtra("from", 0);
            // from 21 with a total of 0 or less is the only case where the balance box is checked
            // without any balance, so confirming goes through the password prompt with nothing
            // left to pay externally.
            if (from == 21 && TurnsUtils.getFloat(model.getOrder_total_fees(), 0) <= 0) {

                //余额为0，并且金额小于等于0的情况，需要特殊处理，选择余额支付
                balanceCheckBox.setChecked(true);
                balanceCheckBox.setEnabled(true);

            } else {
                // Otherwise the balance can't be used: the box is disabled and WeChat is
                // preselected so a payment way is already chosen.
                balanceCheckBox.setChecked(false);
                balanceCheckBox.setEnabled(false);
                payWayRadioGroup.clearCheck();
                wxPayRadioButton.setChecked(true);
            }

        } else {
            //余额大于零
            balanceCheckBox.setChecked(true);
            // This reads back the amount written above. For award marks it holds the award
            // amount.
            float payMoney = TurnsUtils.getFloat(payMoneyTextView.getText().toString(), 0);
            // The card box is cleared so only the account balance counts. Example: paying 85 with
            // a balance of 50 shows 35 as still needed and enables the third-party ways; with a
            // balance of 100 the text is cleared and those ways are disabled and unchecked, so the
            // balance covers it alone.
            vipBalanceCheckBox.setChecked(false);
            // This is true right after setChecked above; the block mirrors the balance branch of
            // onClick.
            if (balanceCheckBox.isChecked()) {
                String payMoneyShow = TurnsUtils.setDecimalCount(payMoney, 2);
                payMoneyTextView.setText(payMoneyShow);
                if (payMoney > TurnsUtils.getFloat(model.getUser_fees(), 0)) {
                    String needPay = TurnsUtils.setDecimalCount(payMoney - TurnsUtils.getFloat(model.getUser_fees(), 0), 2);
                    String needPayShow = String.format(getString(R.string.pay_format_also_need_pay), needPay);
                    alsoNeedPayTextView.setText(Html.fromHtml(needPayShow));
                    setOtherPayState(true);
                } else {
                    alsoNeedPayTextView.setText("");
                    setOtherPayState(false);
                }
            }
        }
    }

    /**
     * 支付前检查
     */
    private void payCheck() {
        // payCheck and pay derive the same two codes from the current widgets and apply the same
        // checks; payCheck runs them before any password prompt, so an impossible combination is
        // rejected before the user types a password.
        float payMoney = TurnsUtils.getFloat(payMoneyTextView.getText().toString(), 0);
        //是否使用余额
        String isUseBalance;
        // The card box is tested first; onClick unchecks the other box whenever one is tapped, so
        // normally at most one is set. Codes: 2 card balance, 1 account balance, 0 neither.
        if (vipBalanceCheckBox.isChecked()) {
            isUseBalance = "2";
        } else if (balanceCheckBox.isChecked()) {
            isUseBalance = "1";
        } else {
            isUseBalance = "0";
        }
        //支付方式
        String payType;
        // Codes sent to the server: 1 Alipay, 2 WeChat, 3 UnionPay, 0 none chosen.
        if (aliPayRadioButton.isChecked()) {
            payType = "1";
        } else if (wxPayRadioButton.isChecked()) {
            payType = "2";
        } else if (unionPayRadioButton.isChecked()) {
            payType = "3";
        } else {
            payType = "0";
        }
        // With no balance a payment way is required; with a balance, a way is required only when
        // the amount exceeds that balance. Example: paying 85 from a balance of 50 with no way
        // selected shows the not-enough toast.
        if ("0".equals(isUseBalance)) {
            if ("0".equals(payType)) {
                HHTipUtils.getInstance().showToast(getPageContext(), R.string.pay_choose_pay_way);
                return;
            }
        } else if ("1".equals(isUseBalance)) {
            if (payMoney > TurnsUtils.getFloat(model.getUser_fees(), 0)) {
                if ("0".equals(payType)) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.pay_balance_is_not_enough);
                    return;
                }
            }
        } else if ("2".equals(isUseBalance)) {
            if (payMoney > TurnsUtils.getFloat(model.getUser_card_fees(), 0)) {
                if ("0".equals(payType)) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.pay_balance_is_not_enough);
                    return;
                }
            }
        }
        // Paying without balance needs no password and goes straight to pay with an empty
        // password; any balance use opens the password prompt, whose completion calls
        // onPswInPutComplete and then pay.
        if ("0".equals(isUseBalance)) {
            pay("");
        } else {
            putInPsw();
        }
    }

    /**
     * 支付
     */
    private void pay(String pwd) {
        // Reached either from payCheck with an empty password or from onPswInPutComplete with the
        // typed one; the checks are repeated against the widgets' state at this moment.
        final String orderSn = getIntent().getStringExtra("order_sn");
        float payMoney = TurnsUtils.getFloat(payMoneyTextView.getText().toString(), 0);
        //是否使用余额
        String isUseBalance;
        if (vipBalanceCheckBox.isChecked()) {
            isUseBalance = "2";
        } else if (balanceCheckBox.isChecked()) {
            isUseBalance = "1";
        } else {
            isUseBalance = "0";
        }
        //支付方式
        String payType;
        if (aliPayRadioButton.isChecked()) {
            payType = "1";
        } else if (wxPayRadioButton.isChecked()) {
            payType = "2";
        } else if (unionPayRadioButton.isChecked()) {
            payType = "3";
        } else {
            payType = "0";
        }
        if ("0".equals(isUseBalance)) {
            if ("0".equals(payType)) {
                HHTipUtils.getInstance().showToast(getPageContext(), R.string.pay_choose_pay_way);
                return;
            }
        } else if ("1".equals(isUseBalance)) {
            if (payMoney > TurnsUtils.getFloat(model.getUser_fees(), 0)) {
                if ("0".equals(payType)) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.pay_balance_is_not_enough);
                    return;
                }
            }
        } else if ("2".equals(isUseBalance)) {
            if (payMoney > TurnsUtils.getFloat(model.getUser_card_fees(), 0)) {
                if ("0".equals(payType)) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.pay_balance_is_not_enough);
                    return;
                }
            }
        }
        // The progress dialog is dismissed by processHandlerMsg on any message, or by PayReceiver.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.waiting, false);
        // Copies into final locals so the worker's anonymous Runnable can capture them.
        final String isUseBalance2 = isUseBalance;
        final String payType2 = payType;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String responce = WjhDataManager.pay(isUseBalance2, payMark, payType2, orderSn, pwd);
                int code = JsonParse.getResponceCode(responce);
                String message = JsonParse.getParamInfo(responce, "message");
                // On code 100 the Alipay order string or the WeChat parameters are stored in
                // fields before posting PAY, with the pay type in arg2 so processHandlerMsg knows
                // which SDK to launch; UnionPay and balance-only payments store nothing. Any other
                // code goes to HandlerUtils.sendHandlerErrorMsg with the server message.
                if (code == 100) {
                    switch (payType2) {
                        case "1":
                            alipyInfo = JsonParse.getResult(responce, "result", "alipay_result");
                            break;
                        case "2":
                            wxModel = HHModelUtils.getModel("code", "result", WxRechargeModel.class, responce, true);
                            break;
                    }
                    Message msg = getNewHandlerMessage();
                    msg.what = PAY;
                    msg.arg1 = code;
                    msg.arg2 = TurnsUtils.getInt(payType2, 0);
                    msg.obj = message;
                    sendHandlerMessage(msg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, message);
                }
            }
        }).start();
    }

    /**
     * 设置其他支付方式的状态
     *
     * @param enable 是否允许选择其他支付方式
     */
    private void setOtherPayState(boolean enable) {
        // Clears the group and also each button individually, so no third-party way stays
        // selected; when enable is false none can be picked, which makes payCheck send pay type 0.
        payWayRadioGroup.clearCheck();
        wxPayRadioButton.setEnabled(enable);
        aliPayRadioButton.setEnabled(enable);
        unionPayRadioButton.setEnabled(enable);
        wxPayRadioButton.setChecked(false);
        aliPayRadioButton.setChecked(false);
        unionPayRadioButton.setChecked(false);
    }

    /**
     * 支付成功后的操作
     */
    private void afterPaySuccess() {
        // Routing depends on the "from" extra of the launching intent; cases that open a detail
        // page pass model.getOrder_id under "orderId" or "order_id" depending on the target, so
        // those keys must match what each target reads.
        int from = getIntent().getIntExtra("from", 0);
        switch (from) {
            case 1:
                Intent intent = new Intent(getPageContext(), GoodsOrderDetailActivity.class);
                intent.putExtra("orderId", model.getOrder_id());
                intent.putExtra("type", "1");
                startActivity(intent);
                finish();
                break;
            case 2:
                finish();
                break;
            case 3:
                Intent intent2 = new Intent(getPageContext(), CateOrderDetailActivity.class);
                intent2.putExtra("orderId", model.getOrder_id());
                intent2.putExtra("type", "1");
                startActivity(intent2);
                finish();
                break;
            case 4:
                setResult(RESULT_OK);
                finish();
                break;
            case 5:
                // Case 5 notifies listeners through the local "order_pay" broadcast instead of
                // setting a result.
                localBroadcastManager.sendBroadcast(new Intent("order_pay"));
                finish();
                break;
            case 6:
                Intent intent3 = new Intent(getPageContext(), SpotsOrderDetailActivity.class);
                intent3.putExtra("order_id", model.getOrder_id());
                intent3.putExtra("type", "1");
                startActivity(intent3);
                finish();
                break;
            case 7:
                Intent intent4 = new Intent(getPageContext(), CarRentalOrderDetailActivity.class);
                intent4.putExtra("orderId", model.getOrder_id());
                intent4.putExtra("type", "1");
                startActivity(intent4);
                finish();
                break;
            case 8:
                Intent intent5 = new Intent(getPageContext(), HotelOrderDetailActivity.class);
                intent5.putExtra("order_id", model.getOrder_id());
                intent5.putExtra("type", "1");
                startActivity(intent5);
                finish();
                break;
            case 15:
                //活动订单详情
                Intent intent8 = new Intent(getPageContext(), WjhActivityOrderDetailsActivity.class);
                intent8.putExtra("order_id", model.getOrder_id());
                startActivity(intent8);
                finish();
                break;
            case 17:
                //路线购买
                Intent intent6 = new Intent(getPageContext(), RouteOrderDetailActivity.class);
                intent6.putExtra("order_id", model.getOrder_id());
                intent6.putExtra("type", "1");
                startActivity(intent6);
                finish();
                break;
            case 18:
                setResult(RESULT_OK);
                finish();
                break;
            case 19:
                setResult(RESULT_OK);
                finish();
                break;
            case 20:
                setResult(RESULT_OK);
                finish();
                break;
            // Case 21 stores is_shop_audit as "3", asks IndexActivity to refresh the role only if
            // an instance exists, then opens the success page and returns RESULT_OK.
            case 21:
                //开通VIP
                UserInfoUtils.saveUserInfo(getPageContext(), "is_shop_audit", "3");
                //刷新选择身份的页面
                if (IndexActivity.getInstance() != null) IndexActivity.getInstance().changeUserRole();
                startActivity(new Intent(getPageContext(), UserOpenVipSuccessActivity.class));
                setResult(RESULT_OK);
                finish();
                break;
            case 22:
                setResult(RESULT_OK);
                finish();
                break;
            case 23:
                //组队支付成功
                Intent intent7 = new Intent(getPageContext(), VIPTeamAuthorizationListActivity.class);
                // With CLEAR_TOP, if the team list is already in the task the activities above it
                // are removed instead of stacking another copy.
                intent7.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent7);
                finish();
                break;
            // Case 24 doesn't finish here; the page stays until the dialog's first listener
            // finishes it.
            case 24:
                showBuySuccessDialog();
                break;
            // Every unlisted value, including the default 0 when the extra is absent, just returns
            // RESULT_OK and closes the page.
            default:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * 购买成功的对话框
     */
    private void showBuySuccessDialog() {
        // The first listener dismisses, returns RESULT_OK and closes the page; the second only
        // dismisses, leaving the user on it.
        DialogUtils.showOptionDialog(getPageContext(), getString(R.string.pay_buy_success), new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View clickView) {
                dialog.dismiss();
                setResult(RESULT_OK);
                finish();
            }
        }, new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View clickView) {
                dialog.dismiss();
            }
        }, false);
    }

    /**
     * The password popup is closed before the request starts, so the progress dialog from pay is
     * shown on its own.
     */
    @Override
    protected void onPswInPutComplete(String userInputPsw, PopupWindow popupWindow) {
        popupWindow.dismiss();
        pay(userInputPsw);
    }

    @Override
    protected void forgetPSw() {
        // Changing the pay password needs a stored login_name; without it the user is told to bind
        // a phone first.
        String login_name = UserInfoUtils.getUserInfo(getPageContext(), "login_name");
        if (!TextUtils.isEmpty(login_name)) {
            startActivity(new Intent(getPageContext(), UpdatePayPasswordActivity.class));
        } else {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_bind_tel);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // The box has already toggled when this runs, so isChecked is its new state. Checking
            // it unchecks the card box and recomputes the remainder against the account balance;
            // unchecking it clears the remainder text and re-enables the third-party ways.
            case R.id.cb_pay_balance:
                float payMoney1 = TurnsUtils.getFloat(payMoneyTextView.getText().toString(), 0);
                vipBalanceCheckBox.setChecked(false);
                if (balanceCheckBox.isChecked()) {
                    String payMoneyShow1 = TurnsUtils.setDecimalCount(payMoney1, 2);
                    payMoneyTextView.setText(payMoneyShow1);
                    if (payMoney1 > TurnsUtils.getFloat(model.getUser_fees(), 0)) {
                        String needPay = TurnsUtils.setDecimalCount(payMoney1 - TurnsUtils.getFloat(model.getUser_fees(), 0), 2);
                        String needPayShow = String.format(getString(R.string.pay_format_also_need_pay), needPay);
                        alsoNeedPayTextView.setText(Html.fromHtml(needPayShow));
                        setOtherPayState(true);
                    } else {
                        alsoNeedPayTextView.setText("");
                        setOtherPayState(false);
                    }
                } else {
                    alsoNeedPayTextView.setText("");
                    setOtherPayState(true);

                }
                break;
            case R.id.cb_pay_vip_balance:
                String hint = vipBalanceCheckBox.getText().toString().trim();
                // The comparison uses the same string resources setPageInfo assigned for no card
                // or a zero card balance, so the box's text acts as the state flag: the box is
                // unchecked and the membership-card page opens.
                if (getString(R.string.pay_vip_hint).equals(hint) || getString(R.string.pay_vip_balance_zero).equals(hint)) {
                    vipBalanceCheckBox.setChecked(false);
                    startActivity(new Intent(getPageContext(), MembershipCardActivity.class));
                    return;
                }
                balanceCheckBox.setChecked(false);
                // Same as the balance case but against user_card_fees. Example: 85 to pay with a
                // card balance of 100 clears the remainder and locks the third-party ways.
                if (vipBalanceCheckBox.isChecked()) {
                    float payMoney2 = TurnsUtils.getFloat(payMoneyTextView.getText().toString(), 0);
                    String payMoneyShow2 = TurnsUtils.setDecimalCount(payMoney2, 2);
                    payMoneyTextView.setText(payMoneyShow2);
                    if (payMoney2 > TurnsUtils.getFloat(model.getUser_card_fees(), 0)) {
                        String needPay = TurnsUtils.setDecimalCount(payMoney2 - TurnsUtils.getFloat(model.getUser_card_fees(), 0), 2);
                        String needPayShow = String.format(getString(R.string.pay_format_also_need_pay), needPay);
                        alsoNeedPayTextView.setText(Html.fromHtml(needPayShow));
                        setOtherPayState(true);
                    } else {
                        alsoNeedPayTextView.setText("");
                        setOtherPayState(false);
                    }
                } else {
                    alsoNeedPayTextView.setText("");
                    setOtherPayState(true);
                }
                break;
            case R.id.tv_pay_sure_pay:
                payCheck();
                break;


        }
    }

    /**
     * Dismisses the progress dialog first for every message, then branches on what; PAY and
     * GET_ORDER_PAY_INFO must stay distinct from 100 and 10000, which are handled here too.
     */
    @Override
    public void processHandlerMsg(Message msg) {
        HHTipUtils.getInstance().dismissProgressDialog();
        int code;
        switch (msg.what) {
            case GET_ORDER_PAY_INFO:
                code = msg.arg1;
                switch (code) {
                    case 100:
                        changeLoadState(HHLoadState.SUCCESS);
                        setPageInfo();
                        break;
                    case -1:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    default:
                        changeLoadState(HHLoadState.NODATA);
                        break;
                }

                break;
            case PAY:
                // arg2 is the pay type from pay: 0 means the balance alone covered it and success
                // follows at once; 1 launches Alipay with the stored order string; 2 launches
                // WeChat if its parameters parsed. Type 3 matches no case here.
                int type = msg.arg2;
                switch (type) {
                    case 0:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.pay_su);
                        afterPaySuccess();
                        break;
                    case 1:
                        AlipayTools.pay(PayActivity.this, getHandler(), alipyInfo);
                        break;
                    case 2:
                        if (wxModel != null) {
                            WXPayTools.getInstance(getPageContext()).pay(getPageContext(), wxModel);
                        } else {
                            HHTipUtils.getInstance().showToast(getPageContext(), R.string.wx_pay_fa);
                        }
                        break;
                }
                break;
            // what 100 carries a failure: arg1 of -1 shows the network-error text, any other code
            // shows the String in obj.
            case 100:
                if (msg.arg1 != -1) {
                    HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
                }
                break;
            // what 10000 carries an Alipay result String in obj; only a success result leads to
            // afterPaySuccess, other results end without a message.
            case 10000:
                boolean isSuc = AlipayTools.isSuccess((String) msg.obj);
                if (isSuc) {
                    //支付宝支付成功
                    afterPaySuccess();
                }
                break;
        }
    }

    /**
     * 广播接受者
     */
    private class PayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Payment results broadcast locally arrive here, apart from the handler path; the
            // progress dialog is dismissed for each. Success routes through afterPaySuccess,
            // cancel shows its toast, and the failed action, the only other one registered, shows
            // the failure toast.
            HHTipUtils.getInstance().dismissProgressDialog();
            if ("meet_pay_state_success".equals(intent.getAction())) {
                //支付成功的广播
                afterPaySuccess();
            } else if ("meet_pay_state_cancel".equals(intent.getAction())) {
                HHTipUtils.getInstance().showToast(context, R.string.wx_pay_cancel);
            } else {
                HHTipUtils.getInstance().showToast(context, R.string.wx_pay_fa);
            }
        }
    }
}
