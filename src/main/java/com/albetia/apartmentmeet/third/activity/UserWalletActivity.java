/*
 * Shows the user's wallet balance and routes to the account, withdrawal, capital-flow, recharge
 * and VIP wallet screens. onPageLoad runs getChange, which fetches the balance for the stored user
 * id on a worker thread. That thread parses the reply into the model field only on code 100, then
 * posts the code and server message to processHandlerMsg, which sets the load state and the
 * balance text. The withdrawal screen receives fields from that model, so it relies on a
 * successful load. Results from the withdrawal and VIP screens return through onActivityResult,
 * which either sets the balance text directly or reloads.
 */
package com.albetia.apartmentmeet.third.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.ChangeModel;
import com.albetia.apartmentmeet.ui.AddWithdrawalsApplyActivity;
import com.albetia.apartmentmeet.ui.CardFeesFlowActivity;
import com.albetia.apartmentmeet.ui.MyAccountListActivity;
import com.albetia.apartmentmeet.ui.RechargeActivity;
import com.albetia.apartmentmeet.ui.UpdateLoginNameActivity;
import com.albetia.apartmentmeet.ui.user.UserWalletVIPWalletActivity;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

/**
 * 功能：我的钱包
 */

public class UserWalletActivity extends HHBaseDataActivity implements View.OnClickListener {

    private TextView changeLeftTextView;
    private TextView changeTextView;
    private TextView myAccountTextView;
    private TextView rechargeTextView;
    private TextView withdrawalsTextView;
    private TextView capitalFlowTextView;
    private TextView vipTextView;

    /**
     * Filled on the worker thread only when the response code is 100; processHandlerMsg and the
     * withdrawal click read it afterwards.
     */
    private ChangeModel model;

    /**
     * GET_CHANGE is a handler message what, while WITHDRAW and REFRESH are activity request codes
     * matched in onActivityResult.
     */
    private static final int GET_CHANGE = 0;
    private static final int WITHDRAW = 1;
    private static final int REFRESH = 2;

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.third_activity_user_wallet, null);
        changeTextView = (TextView) getViewByID(view, R.id.tv_change_amount);
        myAccountTextView = (TextView) getViewByID(view, R.id.tv_change_my_account);
        rechargeTextView = (TextView) getViewByID(view, R.id.tv_change_recharge);
        withdrawalsTextView = (TextView) getViewByID(view, R.id.tv_change_withdrawals);
        capitalFlowTextView = (TextView) getViewByID(view, R.id.tv_change_capital_flow);
        vipTextView = (TextView) getViewByID( view, R.id.tv_wallet_vip);
        return view;
    }

    @Override
    public void initValues(){
        // The VIP wallet entry shows only when the cached is_shop_audit value equals the string 3;
        // any other value hides it.
        if ("3".equals(UserInfoUtils.getUserInfo(getPageContext(), "is_shop_audit"))){
            vipTextView.setVisibility(View.VISIBLE);
        } else {
            vipTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListeners() {
        myAccountTextView.setOnClickListener(this);
        withdrawalsTextView.setOnClickListener(this);
        capitalFlowTextView.setOnClickListener(this);
        rechargeTextView.setOnClickListener(this);
        vipTextView.setOnClickListener(this);
    }

    @Override
    public void onPageLoad() {
        getChange();
    }

    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.my_wallet);
        //隐藏顶部横线
        HHDefaultTopViewManager topManager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        topManager.setTopLineHeight(0);
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled screen leaves the page unchanged.
        if (Activity.RESULT_OK == resultCode){
            switch (requestCode){
                case WITHDRAW:
                    // The withdrawal screen can hand back text, which replaces the shown balance
                    // without a refetch.
                    if (data != null){
                        String str = data.getStringExtra("");
                        changeTextView.setText(str);
                    }
                    break;
                case REFRESH:
                    // Returning from the VIP wallet refetches the balance by rerunning the page
                    // load.
                    onPageLoad();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //我的账户
            case R.id.tv_change_my_account:
                // An empty cached login_name leads to a dialog offering the bind-phone screen
                // instead of the account list; its second button only dismisses the dialog.
                if (TextUtils.isEmpty(UserInfoUtils.getUserInfo(getPageContext(), "login_name"))) {
                    DialogUtils.showOptionDialog(getPageContext(), "请先绑定手机号码", new HHDialogListener() {
                        @Override
                        public void onClick(Dialog dialog, View view) {
                            Intent intent = new Intent(getPageContext(), UpdateLoginNameActivity.class);
                            startActivity(intent);
                        }
                    }, new HHDialogListener() {
                        @Override
                        public void onClick(Dialog dialog, View view) {
                            dialog.dismiss();
                        }
                    }, true);


                } else {
                    startActivity(new Intent(getPageContext(), MyAccountListActivity.class));
                }
                break;
            //提现
            case R.id.tv_change_withdrawals:
                // Same login-name check as the account entry, so the withdrawal screen opens only
                // when a login name is cached.
                if (TextUtils.isEmpty(UserInfoUtils.getUserInfo(getPageContext(), "login_name"))) {
                    DialogUtils.showOptionDialog(getPageContext(), "请先绑定手机号码", new HHDialogListener() {
                        @Override
                        public void onClick(Dialog dialog, View view) {
                            Intent intent = new Intent(getPageContext(), UpdateLoginNameActivity.class);
                            startActivity(intent);
                        }
                    }, new HHDialogListener() {
                        @Override
                        public void onClick(Dialog dialog, View view) {
                            dialog.dismiss();
                        }
                    }, true);

                } else {
                    Intent withdrawals = new Intent(getPageContext(), AddWithdrawalsApplyActivity.class);
                    // Balance, rate and payment-password flag come from the last successful
                    // getChange; the result returns under request code WITHDRAW.
                    withdrawals.putExtra("change", model.getUser_fees());
                    withdrawals.putExtra("rate_values", model.getRate_values());
                    withdrawals.putExtra("is_payment_pwd",model.getIs_payment_pwd());
                    startActivityForResult(withdrawals, WITHDRAW);
                }
                break;
            //资金流水
            case R.id.tv_change_capital_flow:
                Intent capitalFlow = new Intent(getPageContext(), CardFeesFlowActivity.class);
                // The flow screen gets a fixed mark of 1 and is started without awaiting a result.
                capitalFlow.putExtra("mark", "1");
                startActivity(capitalFlow);
                break;
            //充值
            case R.id.tv_change_recharge:
                Intent intent = new Intent(getPageContext(), RechargeActivity.class);
                // The recharge screen gets fixed values for from, pay_mark and is_use_banlance; no
                // result is awaited, so the balance is not refetched on return.
                intent.putExtra("from", 4);
                intent.putExtra("pay_mark", "1");
                intent.putExtra("is_use_banlance", "0");
                startActivity(intent);
                break;
            case R.id.tv_wallet_vip:
                Intent vip = new Intent(getPageContext(), UserWalletVIPWalletActivity.class);
                // Started with request code REFRESH, so coming back with RESULT_OK reloads the
                // balance.
                startActivityForResult(vip, REFRESH);
                break;
        }
    }

    /**
     * 功能：获取余额
     */
    private void getChange() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String user_id = UserInfoUtils.getUserId(getPageContext());
                String json = ZsjDataManager.getChange(user_id);
                int code = JsonParse.getResponceCode(json);
                // The server message is read whatever the code is, so it can travel with the
                // result in obj.
                String msg = JsonParse.getParamInfo(json, "message");
                if (code == 100) {
                    model = HHModelUtils.getModel("code", "result", ChangeModel.class, json, true);
                }
                HandlerUtils.sendHandlerMessage(getHandler(),GET_CHANGE,code,msg);
                Message message = getNewHandlerMessage();
                message.arg1 = code;
                message.obj = msg;
                message.what = GET_CHANGE;
                sendHandlerMessage(message);
            }
        }).start();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Every message closes the progress dialog before it is dispatched.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case GET_CHANGE:
                switch (msg.arg1) {
                    case 100:
                        changeLoadState(HHLoadState.SUCCESS);
                        // Code 100 is the only case in which getChange parsed the model, so
                        // reading it on this branch matches that.
                        changeTextView.setText(model.getUser_fees());
                        break;
                    // Code 101 shows the no-data state, and every code other than 100 and 101
                    // counts as a failure.
                    case 101:
                        changeLoadState(HHLoadState.NODATA);
                        break;
                    default:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                }
                break;
        }
    }
}
