/*
 * Shows the member wallet's fees, transferable amount and amount already transferred, and lets the
 * user move part of the transferable amount into the personal wallet. onPageLoad starts
 * getVipWallet on a worker thread, which stores the parsed model and posts a GET_VIP_WALLET_INFO
 * message; processHandlerMsg then sets the load state and binds the text views. A transfer runs
 * from onClick to showTurnDialog to turnMoneyToWallet, whose worker thread posts either a success
 * message or an error message; on success the wallet figures are loaded again. Leaving by the back
 * text or any key sets RESULT_OK for the caller.
 */
package com.albetia.apartmentmeet.ui.user;

import android.app.Dialog;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.third.data.ThirdDataManager;
import com.albetia.apartmentmeet.third.model.UserWalletVIPModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

/**
 * 会员钱包
 */
public class UserWalletVIPWalletActivity extends HHBaseDataActivity implements OnClickListener {
    /**
     * Message kinds for processHandlerMsg: 0 for wallet info and 1 for a finished transfer; any
     * other what falls to the error branch.
     */
    private static final int MSG_WHAT_TURN_MONEY_TO_WALLET = 1;
    private static final int GET_VIP_WALLET_INFO = 0;
    /**
     * Null until a fetch returns code 100; it is replaced only on such a response, so a failed
     * reload keeps the previous figures.
     */
    private UserWalletVIPModel model;
    private TextView vipFeesTextView, canTurnAmmountTextView, turnTextView, turnAmmountTextView;


    /**
     * 初始化Activity信息
     *
     * @return 返回值为true，就会加载页面数据，为false不加载页面数据
     */
    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.user_wallet_vip_title);
        HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        manager.setTopLineHeight(0);
        return false;
    }

    /**
     * 页面加载逻辑操作在此方法中完成，注意要根据第一步中返回的结果处理业务逻辑<br>
     * 调用{@link #changeLoadState(HHLoadState)}来改变页面加载状态
     */
    @Override
    public void onPageLoad() {
        //此处要开启线程去网络加载数据
        getVipWallet();
    }

    /**
     * 此方法中完成页面初始化操作，包括实例化页面控件<br>
     * 该方法返回的View将作为期布局文件，如果不需要改变界面，直接返回一个和xml相关联的View对象即可<br>
     * 如需需要改变状态栏颜色等操作，首先需要调用{@link #getBaseTopLayout()}方法获取顶部布局文件，再进行操作<br>
     * 顶部布局文件中也可以添加布局，如果需要 ，直接调用添加布局的方法，传入的Layout参数中addRule属性请放在顶部布局中
     *
     * @return 返回页面的View对象
     */
    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_user_vip_wallet_four, null);
        vipFeesTextView = (TextView) getViewByID(view, R.id.tv_user_wallet_vip_fees);
        canTurnAmmountTextView = (TextView) getViewByID(view, R.id.tv_user_wallet_vip_can_turn_ammount);
        turnAmmountTextView = (TextView) getViewByID(view, R.id.tv_user_wallet_turn_ammount);
        turnTextView = (TextView) getViewByID(view, R.id.tv_user_wallet_vip_turn_to_wallet);

        return view;
    }

    /**
     * 给控件填充数据以及设置控件特有的属性，例如增加控件的setTag()方法，或者一些监听事件
     */
    @Override
    public void initValues() {
        // Skips binding and the back-button listener while no wallet data has been loaded.
        if (model == null) {
            return;
        }
        bindingData();
        // 返回时设置结果
        ((HHDefaultTopViewManager) getTopManager().getAvalibleManager()).getBackTextView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets RESULT_OK before finishing, so the caller gets the same result as when
                // leaving with a key press.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sets RESULT_OK on every key press, not only back, then lets the base class handle the
        // key.
        setResult(RESULT_OK);// 设置结果 。
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 给控件添加监听器消息，推荐使用此方式给控件增加监听器
     */
    @Override
    public void initListeners() {
        turnTextView.setOnClickListener(this);
    }

    private void bindingData() {
        vipFeesTextView.setText(model.getMerchant_fees());
        canTurnAmmountTextView.setText(model.getTransferable_fees());
        turnAmmountTextView.setText(model.getRoll_out_amount());
    }

    /**
     * 获取会员钱包
     */
    private void getVipWallet() {
        final String userId = UserInfoUtils.getUserId(getPageContext());
        String user_type = UserInfoUtils.getUserInfo(getPageContext(), "is_master");
        // When is_master is "1" the request type is "0"; any other value, including a missing one,
        // gives "1".
        final String type = "1".equals(user_type) ? "0" : "1";
        new Thread() {
            @Override
            public void run() {
                // Always requests page 1.
                String json = ThirdDataManager.getMerchantUserInfoVip(userId, type, 1);
                int code = JsonParse.getResponceCode(json);
                String errorMessage = JsonParse.getParamInfo(json, "message");
                // The code and message are posted even on failure, so processHandlerMsg can choose
                // NODATA or FAILED from arg1.
                if (code == 100) {
                    model = HHModelUtils.getModel(UserWalletVIPModel.class, json);
                }
                Message msg = getNewHandlerMessage();
                msg.what = GET_VIP_WALLET_INFO;
                msg.arg1 = code;
                msg.obj = errorMessage;
                sendHandlerMessage(msg);
            }
        }.start();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_user_wallet_vip_turn_to_wallet) {
            // A missing or non-numeric transferable amount parses to 0.0 and gets the same toast
            // as a zero balance.
            if (TurnsUtils.getDouble(model.getTransferable_fees(), 0.0) <= 0) {
                HHTipUtils.getInstance().showToast(getPageContext(), R.string.no_transferable_balance);
            } else {
                showTurnDialog();
            }
        }
    }

    /**
     * 转出余额
     */
    private void showTurnDialog() {
        final Dialog dialog = new Dialog(getPageContext(), R.style.hh_dialog);
        View view = View.inflate(getPageContext(), R.layout.third_activity_user_wallet_vip_dialog_turn, null);
        dialog.setContentView(view);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog is as wide as the screen minus 30dp, leaving a margin on each side.
        params.width = HHScreenUtils.getScreenWidth(getPageContext()) - HHDensityUtils.dip2px(getPageContext(), 30);
        dialog.getWindow().setAttributes(params);
        dialog.show();
        final EditText moneyEditText = (EditText) getViewByID(view, R.id.et_uwvdt_money);
        TextView cancelTextView = (TextView) getViewByID(view, R.id.tv_uwvdt_cancel);
        TextView sureTextView = (TextView) getViewByID(view, R.id.tv_uwvdt_sure);
        // The hint shows the transferable amount after its label text.
        moneyEditText.setHint(getString(R.string.transferable_amount) + model.getTransferable_fees());
        moneyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Limits input to the transferable amount: with "50.00" transferable, typing 60
                // replaces the text with "50.00" and moves the cursor to the end. That setText
                // runs this listener again, but 50 is not greater than 50, so it stops there.
                if (TurnsUtils.getDouble(s.toString().trim(), 0.0) > TurnsUtils.getDouble(model.getTransferable_fees(), 0.0)) {
                    moneyEditText.setText(model.getTransferable_fees());
                    moneyEditText.setSelection(moneyEditText.getText().toString().trim().length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        CommonUtils.decimalNumber(moneyEditText, 2, 12);
        cancelTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sureTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the amount is checked, so a zero, empty or non-numeric
                // entry shows a toast and the user has to open the dialog again.
                dialog.dismiss();
                String money = moneyEditText.getText().toString().trim();
                if (TurnsUtils.getFloat(money, 0) > 0) {
                    turnMoneyToWallet(money);
                } else {
                    HHTipUtils.getInstance().showToast(
                            getPageContext(),
                            R.string.third_turn_money_hint);
                }
            }
        });

    }

    /**
     * 将会员余额转到个人钱包
     *
     * @param money
     */
    private void turnMoneyToWallet(final String money) {
        // The progress dialog is dismissed at the start of processHandlerMsg, whichever message
        // arrives.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(),
                R.string.dealing);
        final String userId = UserInfoUtils.getUserId(getPageContext());
        new Thread() {
            @Override
            public void run() {
                String json = ThirdDataManager.withdrawalsToUserFees(userId, money);
                String message = JsonParse.getHintMsg(json);
                int code = JsonParse.getResponceCode(json);
                // Only code 100 posts MSG_WHAT_TURN_MONEY_TO_WALLET; every other code goes through
                // sendHandlerErrorMsg with the server's hint message.
                if (code == 100) {
                    HandlerUtils.sendHandlerMessage(getHandler(),
                            MSG_WHAT_TURN_MONEY_TO_WALLET, code, message);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, message);
                }
            }
        }.start();
    }

    /**
     * 处理多线程发送过来的消息
     */
    @Override
    public void processHandlerMsg(Message msg) {
        // Dismissed on every message, so both transfer results and wallet loads close the progress
        // dialog started by turnMoneyToWallet.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case GET_VIP_WALLET_INFO:
                switch (msg.arg1) {
                    // 100 binds the loaded model, 101 shows the no-data state, and any other code
                    // shows the failed state.
                    case 100:
                        changeLoadState(HHLoadState.SUCCESS);
                        bindingData();
                        break;
                    case 101:
                        changeLoadState(HHLoadState.NODATA);
                        break;
                    default:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                }
                break;
            case MSG_WHAT_TURN_MONEY_TO_WALLET:
                HHTipUtils.getInstance().showToast(getPageContext(),
                        (String) msg.obj);
                // Fetches the wallet again, so the fees and transferable amount show the balance
                // after the transfer.
                onPageLoad();
                break;

            default:
                // An arg1 of -1 shows the network error text; otherwise the text in msg.obj is
                // shown.
                if (-1 == msg.arg1) {
                    HHTipUtils.getInstance().showToast(getPageContext(),
                            R.string.hh_net_error);
                } else {
                    HHTipUtils.getInstance().showToast(getPageContext(),
                            msg.obj.toString());
                }
                break;
        }
    }
}
