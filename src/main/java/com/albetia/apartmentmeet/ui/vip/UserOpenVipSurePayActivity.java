/*
 * Runs the confirm-payment step of opening VIP on top of BasePayActivity. On page load, a
 * background thread fetches the applicant's VIP info into model and posts its response code, which
 * processHandlerMsg turns into a load state. model then fills the top summary (avatar, nickname,
 * optional reward title, validity period, label count, price) and the bottom pay button. Pressing
 * pay creates an order on another thread and stores orderSn and needPayFees, which the pay hooks
 * return once checkPay runs. afterPaySuccess records the new shop state, closes earlier activities
 * and opens the success page.
 */
package com.albetia.apartmentmeet.ui.vip;

import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.vip.ApplyVipInfoModel;
import com.albetia.apartmentmeet.third.data.ThirdDataManager;
import com.albetia.apartmentmeet.third.glide.GlideImageUtils;
import com.albetia.apartmentmeet.ui.redbag.WjhShakeRedBagRankListActivity;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHActivityUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHFormatUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;

import java.util.Calendar;

/**
 * 确定付款页
 *
 */
public class UserOpenVipSurePayActivity extends BasePayActivity implements View.OnClickListener {

    /**
     * Set only when the info request returns 100; the view builders, getBalance and the order
     * request all dereference it.
     */
    private ApplyVipInfoModel model;
    /**
     * Message codes for the two requests; they must differ from each other and from 100, which the
     * handler uses for error messages.
     */
    private final static int GET_APPLY_VIP_INFO = 0;
    private final static int ADD_MERCHANT_ENTER_ORDER_INFO = 1;
    /**
     * Both are written on the worker thread from the order response and read by the pay hooks
     * after the handler calls checkPay.
     */
    private String orderSn;
    private String needPayFees;

    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.open_vip);
        return false;
    }

    @Override
    public void onPageLoad() {
        getApplyVipInfo();
    }

    /**
     * The user id is read on the calling thread, and the request and parsing run on a new thread.
     * The handler always gets a message, with the response code in arg1, whether or not the
     * request succeeded.
     */
    private void getApplyVipInfo() {
        final String userId = UserInfoUtils.getUserId(getPageContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String applyVipInfo = ZsjDataManager.getApplyVipInfo(userId);
                int responceCode = JsonParse.getResponceCode(applyVipInfo);
                // Only 100 counts as success; any other code leaves model as it was.
                if (100 == responceCode) {
                    model = HHModelUtils.getModel(ApplyVipInfoModel.class, applyVipInfo);
                }
                Message handlerMsg = getNewHandlerMessage();
                handlerMsg.what = GET_APPLY_VIP_INFO;
                handlerMsg.arg1 = responceCode;
                sendHandlerMessage(handlerMsg);
            }
        }).start();
    }

    private void addMerchantEnterOrderInfo() {
        final String userId = UserInfoUtils.getUserId(getPageContext());
        // Reads merchant_enter_set_id before the thread starts, so this needs the info request to
        // have filled model first.
        final String merchantEnterSetId = model.getMerchant_enter_set_id();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = ThirdDataManager.addMerchantEnterOrderInfo(userId, merchantEnterSetId);
                int responceCode = JsonParse.getResponceCode(json);
                String hintMsg = JsonParse.getHintMsg(json);
                // On success, a bare message is enough because the values are already in fields;
                // any other code goes through HandlerUtils with the code and the server's hint
                // text.
                if (100 == responceCode) {
                    orderSn = JsonParse.getResult(json, "result", "order_sn");
                    needPayFees = JsonParse.getResult(json, "result", "need_pay_fees");
                    Message handlerMsg = getNewHandlerMessage();
                    handlerMsg.what = ADD_MERCHANT_ENTER_ORDER_INFO;
                    sendHandlerMessage(handlerMsg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, hintMsg);
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_open_vip_pay_btn) {
            //开通vip付款按钮
            addMerchantEnterOrderInfo();
        } else if (v.getId() == R.id.tv_vsp_reward_title) {
            //打赏头衔
            startActivity(new Intent(getPageContext(), WjhShakeRedBagRankListActivity.class));
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // The base class handles the message first; any progress dialog is then dismissed before
        // the matching case runs.
        super.processHandlerMsg(msg);
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case GET_APPLY_VIP_INFO:
                // 100 shows the content; 100001 and -1 both show the failed state; any other code,
                // for example 200, shows the no-data state.
                if (msg.arg1 == 100) {
                    changeLoadState(HHLoadState.SUCCESS);
                } else if (msg.arg1 == 100001) {
                    changeLoadState(HHLoadState.FAILED);
                } else if (msg.arg1 == -1) {
                    changeLoadState(HHLoadState.FAILED);
                } else {
                    changeLoadState(HHLoadState.NODATA);
                }
                break;
            case ADD_MERCHANT_ENTER_ORDER_INFO:
                // orderSn and needPayFees were written before this message was posted, so checkPay
                // runs with both in place.
                checkPay();
                break;
            //Handler错误信息时，提示
            case 100:
                // -1 gets the generic network error text; any other code shows the server hint
                // carried in msg.obj.
                if (msg.arg1 == -1) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
                } else {
                    HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                }
                break;
        }
    }

    @Override
    protected View addViewToTopLinearLayout() {
        View view = View.inflate(getPageContext(), R.layout.third_activity_user_open_vip_sure_pay, null);
        ImageView headImageView = (ImageView) getViewByID(view, R.id.iv_vsp_head_img);
        TextView nickNameTextView = (TextView) getViewByID(view, R.id.tv_vsp_nickname);
        TextView rewardTitleTextView = (TextView) getViewByID(view, R.id.tv_vsp_reward_title);
        TextView validityPeriodTextView = (TextView) getViewByID(view, R.id.tv_base_pay_validity_period);
        TextView businessLabelTextView = (TextView) getViewByID(view, R.id.tv_base_pay_business_label);
        TextView moneyTextView = (TextView) getViewByID(view, R.id.tv_base_pay_money);
        GlideImageUtils.getInstance().loadCircleImage(getPageContext(), R.drawable.default_head, model.getHead_img(), headImageView);
        nickNameTextView.setText(model.getNick_name());

        // An empty or null reward title hides the label, so it takes no space and gets no tap.
        if (!TextUtils.isEmpty(model.getReward_title_name())) {
            rewardTitleTextView.setVisibility(View.VISIBLE);
            rewardTitleTextView.setText(model.getReward_title_name());
        } else {
            rewardTitleTextView.setVisibility(View.GONE);
        }

        // The validity period runs from today to today plus enter_time months. For example, an
        // enter_time of "6" puts the end date six months ahead. If getInt returns its fallback 0,
        // the start and end dates are the same. Adding months clamps the day, so the 31st plus one
        // month lands on the last day of a shorter month.
        String formatString = HHFormatUtils.getNowFormatString("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        int enterTime = TurnsUtils.getInt(model.getEnter_time(), 0);
        calendar.add(Calendar.MONTH, enterTime);
        String endDateString = HHFormatUtils.convertToString(calendar.getTime(), "yyyy-MM-dd");
        validityPeriodTextView.setText(getString(R.string.validity_period_date, formatString, endDateString));
        businessLabelTextView.setText(getString(R.string.third_format_add_label_num, model.getLabel_num()));
        moneyTextView.setText(getString(R.string.c_format_price, model.getEnter_price()));

        // Tapping the reward title opens the red bag rank list through onClick.
        rewardTitleTextView.setOnClickListener(this);

        return view;
    }

    @Override
    protected View addViewToBottomLinearLayout() {
        TextView payButton = new TextView(getPageContext());
        // Gives the button the id that onClick matches to start creating the order.
        payButton.setId(R.id.tv_open_vip_pay_btn);
        // -1 is MATCH_PARENT for the width; the height is 45dp converted to pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, HHDensityUtils.dip2px(getPageContext(), 45));
        payButton.setLayoutParams(layoutParams);
        payButton.setBackgroundResource(R.drawable.shape_open_vip_pay_btn);
        payButton.setGravity(Gravity.CENTER);
        payButton.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
        payButton.setTextSize(16);
        payButton.setText(getString(R.string.third_open_vip_pay_money, model.getEnter_price()));
        payButton.setOnClickListener(this);
        return payButton;
    }

    @Override
    protected String getPayMoney() {
        // Returns the amount from the order response, not the displayed enter price, and stays
        // null until an order succeeds.
        return needPayFees;
    }

    @Override
    protected String getPayMark() {
        return "13";
    }

    @Override
    protected String getBalance() {
        // The balance comes from the fetched VIP info, not from the order response.
        return model.getUser_fees();
    }

    @Override
    protected void handleAlipayPaySuccess() {
    }

    @Override
    protected void handleWechatPayResult(String code) {
    }

    @Override
    protected String getPayOrderSn() {
        return orderSn;
    }

    @Override
    protected void afterPaySuccess() {
        // Saves is_shop_audit as "3" in the stored user info before any page is closed.
        UserInfoUtils.saveUserInfo(getPageContext(), "is_shop_audit", "3");
        // is_need_finish chooses the count passed to closeActivity: 4 when true, otherwise 2.
        boolean isNeedFinish = getIntent().getBooleanExtra("is_need_finish", false);
        if (isNeedFinish) {
            HHActivityUtils.getInstance().closeActivity(4);
        } else {
            HHActivityUtils.getInstance().closeActivity(2);
        }

        Intent intent = new Intent(getPageContext(), UserOpenVipSuccessActivity.class);
        // Passes label_num as label_count, which the success page forwards to the label screen.
        intent.putExtra("label_count", model.getLabel_num());
        startActivity(intent);
        finish();
    }
}
