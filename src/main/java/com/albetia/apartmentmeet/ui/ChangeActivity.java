/*
 * Shows the user's balance and links to recharge, accounts, withdrawal and the flow history.
 * getChange fetches the balance on a background thread and stores the parsed ChangeModel in a
 * field. It then posts a handler message, and processHandlerMsg shows or hides the amount views
 * from that model. The balance is requested again on every resume, so it refreshes after returning
 * from the recharge or withdrawal screens. Withdrawal only opens once a model has loaded, because
 * its extras come from that model.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.ChangeModel;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

/**
 * Explain：零钱
 */

public class ChangeActivity extends HHBaseActivity implements View.OnClickListener {

    /**
     * 拿到余额
     */
    private static final int GET_CHANGE = 0;

    /**
     * 提现
     */
    private static final int WITHDRAW = 1;

    private TextView backTextView, myAccountTextView, withdrawalsTextView, capitalFlowTextView, rechargeTextView, changeTextView,
            changeLeftTextView;

    /**
     * Filled only by the worker thread in getChange, and only when the response code is 100. It
     * stays null until then, and also when that first load fails.
     */
    private ChangeModel model;

    /**
     * Reloads on every resume, so the amount is current after any screen opened from here closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getChange();
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_change, null);
        backTextView = getViewByID(view, R.id.tv_collect_back);//返回
        changeTextView = getViewByID(view, R.id.tv_change_amount);//零钱
        myAccountTextView = getViewByID(view, R.id.tv_change_my_account);//我的账户
        rechargeTextView = getViewByID(view, R.id.tv_change_recharge);//充值
        withdrawalsTextView = getViewByID(view, R.id.tv_change_withdrawals);//提现
        capitalFlowTextView = getViewByID(view, R.id.tv_change_capital_flow);//资金流水
        changeLeftTextView= getViewByID(view, R.id.tv_change_left);//零钱剩余
        return view;
    }

    @Override
    public void initValues() {
        getChange();
        // Clears the base activity's top bar; this page uses its own back view, tv_collect_back.
        getBaseTopLayout().removeAllViews();
    }

    @Override
    public void initListeners() {
        myAccountTextView.setOnClickListener(this);
        withdrawalsTextView.setOnClickListener(this);
        capitalFlowTextView.setOnClickListener(this);
        rechargeTextView.setOnClickListener(this);
        backTextView.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves the shown amount as it is.
        if (null == data) return;
        if (Activity.RESULT_OK != resultCode) return;
        switch (requestCode) {
            case WITHDRAW://提现
                String change = data.getStringExtra("");
                changeTextView.setText(change);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_collect_back://返回
                finish();
                break;
//            充值
            case R.id.tv_change_recharge:
                Intent intentRecharge = new Intent(getPageContext(), RechargeActivity.class);
                intentRecharge.putExtra("from", 4);
                intentRecharge.putExtra("pay_mark", "1");
                intentRecharge.putExtra("is_use_banlance","0");
                startActivity(intentRecharge);
                break;
//            我的账户
            case R.id.tv_change_my_account:
                Intent intentMyAccount = new Intent(getPageContext(), MyAccountListActivity.class);
                startActivity(intentMyAccount);
                break;
//            提现
            case R.id.tv_change_withdrawals:
                // Before the first successful load there is nothing to pass on, so the click does
                // nothing.
                if (model == null) {
                    break;
                }
                // The withdrawal screen gets the current balance (user_fees), rate_values and
                // is_payment_pwd from the loaded model. It is started for a result under request
                // code WITHDRAW.
                Intent intentAddWithdrawals = new Intent(getPageContext(), AddWithdrawalsApplyActivity.class);
//                提现手续费
                intentAddWithdrawals.putExtra("change", model.getUser_fees());
                intentAddWithdrawals.putExtra("rate_values", model.getRate_values());
                intentAddWithdrawals.putExtra("is_payment_pwd", model.getIs_payment_pwd());
                startActivityForResult(intentAddWithdrawals, WITHDRAW);
                break;
//            资金流水
            case R.id.tv_change_capital_flow:
                Intent intent = new Intent(getPageContext(), CardFeesFlowActivity.class);
                intent.putExtra("mark", "1");
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取零钱
     */
    private void getChange() {
        // Runs the network call off the calling thread and reports back only through the handler.
        // Views are updated in processHandlerMsg, not here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = ZsjDataManager.getChange(UserInfoUtils.getUserId(getPageContext()));
                int code = JsonParse.getResponceCode(result);
                String message = JsonParse.getParamInfo(result, "message");
                // On code 100 the model is parsed before GET_CHANGE is posted, so the handler sees
                // the new value. Any other code goes to the error path, and the model keeps its
                // previous value.
                if (100 == code) {
                    model = HHModelUtils.getModel("code", "result", ChangeModel.class, result, true);
                    HandlerUtils.sendHandlerMessage(getHandler(), GET_CHANGE, code, message);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, message);
                }
            }
        }).start();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Every message closes the progress dialog first, whatever its kind.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
//            拿到零钱
            case GET_CHANGE:
                // A null model here means the parse gave nothing; the amount views then keep their
                // current visibility.
                if (model != null) {
                    changeLeftTextView.setVisibility(View.VISIBLE);
                    changeTextView.setVisibility(View.VISIBLE);
                    changeTextView.setText(model.getUser_fees());
                }
                break;
            // In the branch keyed by 100, arg1 of -1 shows a generic network error and hides both
            // amount views. Any other arg1 shows the message text carried in obj.
            case 100:
//                错误提示
                if (msg.arg1 != -1) {
                    HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
                    changeTextView.setVisibility(View.GONE);
                    changeLeftTextView.setVisibility(View.GONE);
                }
                break;
        }
    }
}
