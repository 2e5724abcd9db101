/*
 * Confirms a money transfer to another user. On page load it fetches the current user's wallet
 * balances on a worker thread into the shared model field, then posts GET_WALLET_INFO, whose code
 * picks the load state. initValues fills in the recipient name and amount from intent extras and
 * shows the VIP and normal balances from model, so it relies on that fetch having filled model.
 * The confirm button needs a chosen balance and then starts password entry. The entered password
 * leads to sureTransfer, which submits the payment on another thread and reports back through the
 * handler; code 100 closes the screen.
 */
package com.albetia.apartmentmeet.ui;

import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.ChangeModel;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHActivityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;

/**
 * 功能：转账 的 确定转账 界面
 */
public class WjhTransferMoneySureActivity extends PutInPswActivity {
    private TextView receiveNameTextView, transferMoneyTextView, sureTextView;
    private EditText memoEditText;
    private RadioButton balanceRadioButton, vipBalanceRadioButton;
    /**
     * Wallet balances parsed from ZsjDataManager.getChange. The worker thread in getWalletInfo
     * writes this field before it sends the handler message, and initValues reads it.
     */
    private ChangeModel model;

    /**
     * Handler what-codes. They must stay distinct from 100, which processHandlerMsg uses for error
     * notices.
     */
    private static final int GET_WALLET_INFO = 0, SURE_TRANSFER = 1;

    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.tm_transfer);
        return false;
    }

    /**
     * Overrides the base hook with an empty body, so calling it has no effect on this screen.
     */
    @Override
    protected void forgetPSw() {

    }

    @Override
    public void onPageLoad() {
        getWalletInfo();
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.wjh_activity_transfer_money_sure, null);
        receiveNameTextView = getViewByID(view, R.id.tv_tms_receive_name);
        transferMoneyTextView = getViewByID(view, R.id.tv_tms_transfer_money);
        vipBalanceRadioButton = getViewByID(view, R.id.rb_tms_vip_balance);
        balanceRadioButton = getViewByID(view, R.id.rb_tms_balance);
        memoEditText = getViewByID(view, R.id.et_tms_memo);
        sureTextView = getViewByID(view, R.id.tv_tms_sure);
        return view;
    }

    @Override
    public void initValues() {
        String receiveName = getString(R.string.tms_format_receive_name);
        // The recipient name comes from the receive_user_name extra and is inserted into a
        // localized format string.
        receiveName = String.format(receiveName, getIntent().getStringExtra("receive_user_name"));
        receiveNameTextView.setText(receiveName);
        String pay_amount = getIntent().getStringExtra("pay_amount");
        String transformMoney = getString(R.string.tms_format_pay_amount);
        // pay_amount is parsed with 0 as the fallback and shown with two decimal places, e.g.
        // "12.5" is displayed as 12.50.
        transformMoney = String.format(transformMoney, TurnsUtils.setDecimalCount(TurnsUtils.getDouble(pay_amount, 0), 2));
        transferMoneyTextView.setText(transformMoney);

        String vipBalance = getString(R.string.tms_format_vip_balance);
        vipBalance = String.format(vipBalance, model.getCard_fees());
        vipBalanceRadioButton.setText(vipBalance);

        String balance = getString(R.string.tms_format_balance);
        balance = String.format(balance, model.getUser_fees());
        balanceRadioButton.setText(balance);

        // A balance smaller than the amount disables its radio button. For example, pay_amount 50
        // with card_fees 30 disables the VIP option, while user_fees 80 keeps the normal balance
        // selectable. Both buttons can end up disabled, and onClick then refuses to go on.
        if (TurnsUtils.getFloat(pay_amount, 0) > TurnsUtils.getFloat(model.getCard_fees(), 0)) {
            vipBalanceRadioButton.setEnabled(false);
        }
        if (TurnsUtils.getFloat(pay_amount, 0) > TurnsUtils.getFloat(model.getUser_fees(), 0)) {
            balanceRadioButton.setEnabled(false);
        }
    }

    @Override
    public void initListeners() {
        sureTextView.setOnClickListener(this);
    }

    @Override
    protected void onPswInPutComplete(String psw, PopupWindow popupWindow) {
        // Closes the password popup before submitting the transfer with the entered password.
        popupWindow.dismiss();
        sureTransfer(psw);
    }

    private void getWalletInfo() {
        // The user id is read on the calling thread; only the network call and the parsing run on
        // the worker.
        final String userId = UserInfoUtils.getUserId(getPageContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String walletInfoJson = ZsjDataManager.getChange(userId);
                // model is assigned before the message is posted, so code run from the handler
                // sees the parsed result.
                model = HHModelUtils.getModel("code", "result", ChangeModel.class, walletInfoJson, true);
                int code = JsonParse.getResponceCode(walletInfoJson);
                Message msg = getNewHandlerMessage();
                msg.what = GET_WALLET_INFO;
                msg.arg1 = code;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    private void sureTransfer(final String psw) {
        final String userId = UserInfoUtils.getUserId(getPageContext());
        final String receiveUserId = getIntent().getStringExtra("receive_user_id");
        final String payAmount = getIntent().getStringExtra("pay_amount");
        // "2" pays from the VIP balance and "1" from the normal balance. onClick has already
        // required one of the two to be checked.
        final String payType = vipBalanceRadioButton.isChecked() ? "2" : "1";
        final String memo = memoEditText.getText().toString().trim();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = WjhDataManager.scanPayMoney(userId, receiveUserId, payAmount, payType, memo, psw);
                int responceCode = JsonParse.getResponceCode(json);
                String message = JsonParse.getParamInfo(json, "message");
                // Only code 100 is posted as SURE_TRANSFER with the server message. Any other code
                // goes to HandlerUtils.sendHandlerErrorMsg together with its message.
                if (responceCode == 100) {
                    Message msg = getNewHandlerMessage();
                    msg.what = SURE_TRANSFER;
                    msg.arg1 = responceCode;
                    msg.obj = message;
                    sendHandlerMessage(msg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, message);
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_tms_sure:
                // "0" means neither radio button is checked. A toast then asks for a pay type and
                // password entry is not started.
                String payType = "0";
                if (vipBalanceRadioButton.isChecked()) {
                    payType = "2";
                } else if (balanceRadioButton.isChecked()) {
                    payType = "1";
                }
                if ("0".equals(payType)) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.tms_choose_pay_type);
                } else {
                    putInPsw();
                }
                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Every handler message first dismisses any progress dialog.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case GET_WALLET_INFO:
                int code = msg.arg1;
                // 100 means the balances loaded, -1 shows the failed state, and any other code
                // shows the no-data state.
                switch (code) {
                    case 100:
                        changeLoadState(HHLoadState.SUCCESS);
                        break;
                    case -1:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    default:
                        changeLoadState(HHLoadState.NODATA);
                        break;
                }
                break;
            case SURE_TRANSFER:
                HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                // After the server message is shown, HHActivityUtils.closeActivity(2) runs and
                // this screen finishes.
                HHActivityUtils.getInstance().closeActivity(2);
                finish();
                break;
            case 100:
                // Error notices: arg1 -1 shows the generic network error text; any other arg1
                // shows the text carried in obj.
                if (msg.arg1 != -1) {
                    HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
                }
                break;
        }
    }
}
