/*
 * Shows the wallet page: a row of entries that each open another page, plus a change balance
 * loaded from the server. getChange runs the request on a new thread, stores the parsed
 * ChangeModel in the shared model field and posts a message. processHandlerMsg then updates the
 * balance views on the handler's thread. getChange is called from initValues and again from every
 * onResume, so the balance is fetched again each time the page returns to the front.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.PermissionsConstant;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.ChangeModel;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;
import com.zxing.activity.CaptureActivity;

/**
 * 我的钱包页
 */

public class MyWalletActivity extends HHBaseActivity implements View.OnClickListener {
    private TextView collectPaymentTextView, changeTextView, bankCardTextView, membershipCardTextView,
            couponTextView, backTextView, moreTextView, changeLeftTextView;
    private RelativeLayout changeRelativeLayout;
    private ChangeModel model;
    /**
     * Handler what-code for a successful balance load; it is kept apart from the 100 case in
     * processHandlerMsg.
     */
    private static final int GET_CHANGE = 0;

    @Override
    protected void onResume() {
        super.onResume();
        getChange();
    }

    public View initView() {
        View inflate = View.inflate(getPageContext(), R.layout.activity_my_wallet, null);
        collectPaymentTextView = getViewByID(inflate, R.id.tv_my_wallet_collect_payment);
        changeTextView = getViewByID(inflate, R.id.tv_my_wallet_change);
        bankCardTextView = getViewByID(inflate, R.id.tv_my_wallet_bank_card);
        membershipCardTextView = getViewByID(inflate, R.id.tv_my_wallet_membership_card);
        couponTextView = getViewByID(inflate, R.id.tv_my_wallet_coupon);
        backTextView = getViewByID(inflate, R.id.tv_collect_back);
        moreTextView = getViewByID(inflate, R.id.tv_more);
        changeLeftTextView = getViewByID(inflate, R.id.tv_change_left);
        changeRelativeLayout = getViewByID(inflate, R.id.rl_change);
        return inflate;

    }

    public void initValues() {
        // Clears the base top bar so only this layout's own header (back and more views) is shown.
        getBaseTopLayout().removeAllViews();

        getChange();

    }

    public void initListeners() {
        collectPaymentTextView.setOnClickListener(this);
        changeRelativeLayout.setOnClickListener(this);
        bankCardTextView.setOnClickListener(this);
        membershipCardTextView.setOnClickListener(this);
        couponTextView.setOnClickListener(this);
        backTextView.setOnClickListener(this);
        moreTextView.setOnClickListener(this);
    }

    /**
     * 获得零钱
     */
    private void getChange() {
        // The network call runs off the main thread; results cross back only through the handler,
        // so views are never touched here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String user_id = UserInfoUtils.getUserId(getPageContext());
                String change = ZsjDataManager.getChange(user_id);
                int responceCode = JsonParse.getResponceCode(change);
                String msg = JsonParse.getParamInfo(change, "message");
                // A response code of 100 is the only success path; any other code skips parsing
                // and leaves model as it was.
                if (responceCode == 100) {
                    // model is written here on the worker thread and read later in
                    // processHandlerMsg, so it must be set before the message is posted.
                    model = HHModelUtils.getModel("code", "result", ChangeModel.class, change, true);
                    //发送成功消息
                    HandlerUtils.sendHandlerMessage(getHandler(), GET_CHANGE, responceCode, msg);
                } else {
                    //发送错误消息
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, msg);
                }

            }
        }).start();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_my_wallet_collect_payment://收付款
                startActivity(new Intent(getPageContext(), CollectionActivity.class));
                break;
            case R.id.rl_change://零钱
                startActivity(new Intent(getPageContext(), ChangeActivity.class));
                break;
            case R.id.tv_my_wallet_bank_card://银行卡
                startActivity(new Intent(getPageContext(), BankCardListActivity.class));
                break;
            case R.id.tv_my_wallet_membership_card://会员卡
                Intent me = new Intent(getPageContext(), MembershipCardActivity.class);
                startActivity(me);
                break;
            case R.id.tv_my_wallet_coupon://卡券
                Intent innt = new Intent(getPageContext(), CouponListActivity.class);
                startActivity(innt);
                break;
            case R.id.tv_collect_back://返回
                finish();
                break;
            case R.id.tv_more://更多
                // The scanner needs camera and storage permission; if it is missing, this click
                // only requests it and returns without opening CaptureActivity.
                boolean b = checkPermission(PermissionsConstant.PERMISSIONS_CAMERA_AND_STORAGE);
                if (!b) {
                    requestPermission(getString(R.string.please_open_read_external_storage), PermissionsConstant
                            .PERMISSIONS_CAMERA_AND_STORAGE);
                    return;
                }
                Intent intent = new Intent(getPageContext(), CaptureActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // msg.what picks the case: GET_CHANGE fills in the balance, and 100 shows a toast.
        switch (msg.what) {
            case GET_CHANGE://获得零钱
                // A null model (no successful parse yet) leaves the balance views in their current
                // state.
                if (model != null) {
                    changeLeftTextView.setVisibility(View.VISIBLE);
                    changeTextView.setVisibility(View.VISIBLE);
                    // Shows the user_fees string from the parsed result as is, with no formatting.
                    changeTextView.setText(model.getUser_fees());
                }
                break;
            case 100:
                // arg1 of -1 shows the generic network-error string and hides both balance views;
                // any other arg1 shows the message text carried in obj.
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
