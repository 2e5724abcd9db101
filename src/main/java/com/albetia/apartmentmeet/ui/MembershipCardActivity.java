/*
 * Shows whether the user holds a membership card and, if so, its level, number and balance. On
 * page load, getCardHaveOrNot fetches and parses the card state on a new background thread and
 * posts a message. processHandlerMsg then uses the response code to pick one of two view groups
 * that were inflated together, or a failed or no-data state. Clicks open related screens.
 * Returning with RESULT_OK from the card or special-number screen refetches the state, while
 * returning from recharge adds the returned amount to the locally held balance without a refetch.
 * The model field is filled on the worker thread before the message is sent, and is read only when
 * that message is handled.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.LydDataManager;
import com.albetia.apartmentmeet.model.MembershipCardModel;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

/**
 * 会员卡
 */
public class MembershipCardActivity extends HHBaseDataActivity implements View.OnClickListener {

    /**
     * Request codes for startActivityForResult, matched again in onActivityResult; they only have
     * to differ from each other.
     */
    private static final int GET_VIP_CARD = 1;//申请会员卡页面
    private static final int GET_SPECIAL_CARD_ID = 2;//领取专属号页面
    private static final int TO_CHARGE = 3;//去充值页面
    /**
     * Handler message what value, compared only in processHandlerMsg and never against the request
     * codes.
     */
    private static final int GET_CARD_HAVE_OR_NOT = 0;//判断是否有会员卡
    /**
     * Parsed card data, assigned on the lookup thread before its message is posted; it is read
     * only when the response code is 100.
     */
    private MembershipCardModel model;
    /**
     * Balance currently shown, kept in step with local recharges.
     */
    private String cardFees;
    private TextView getCardTextView;//领卡
    private FrameLayout bgFrameLayout;//卡片页面
    private TextView nameTextView;//会员卡等级名称
    private TextView cardNumberTextView;//会员号
    private TextView cardFeesTextView;//会员卡剩余资费
    private TextView getSpecialIdTextView;//领取专属号
    private LinearLayout threerlLinearLayout;//免费，折扣，红包布局
    private TextView chargeTextView;//充值
    private TextView chargeRecordTextView;//充值记录
    private TextView flowTextView;//资费流水
    private View line;

    /**
     * Turns the top bar's right-hand text into 14sp black text; clicks on its layout reach onClick
     * under R.id.hh_ll_top_more, which opens a help page.
     */
    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.card_title);
        HHDefaultTopViewManager defaultTopViewManager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        defaultTopViewManager.getMoreTextView().setText(R.string.card_title_right);
        defaultTopViewManager.getMoreTextView().setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
        defaultTopViewManager.getMoreTextView().setTextSize(14);
        defaultTopViewManager.getMoreLayout().setOnClickListener(this);
        return false;
    }

    @Override
    public void onPageLoad() {
        getCardHaveOrNot();
    }

    /**
     * The card view and the get-card button come from one layout; processHandlerMsg shows one
     * group and hides the other, so every view it touches must be looked up here.
     */
    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_membership_card_have, null);
        getCardTextView = getViewByID(view, R.id.tv_get_card);
        bgFrameLayout = getViewByID(view, R.id.fl_bg);
        nameTextView = getViewByID(view, R.id.tv_name);
        cardNumberTextView = getViewByID(view, R.id.tv_card_number_value);
        cardFeesTextView = getViewByID(view, R.id.tv_card_fees);
        getSpecialIdTextView = getViewByID(view, R.id.tv_get_special_card_id);
        threerlLinearLayout = getViewByID(view, R.id.ll_include_three_rl);
        chargeTextView = getViewByID(view, R.id.tv_charge);
        chargeRecordTextView = getViewByID(view, R.id.tv_charge_record);
        flowTextView = getViewByID(view, R.id.tv_flow);
        line = getViewByID(view, R.id.line);
        return view;
    }

    @Override
    public void initValues() {

    }

    @Override
    public void initListeners() {
        getCardTextView.setOnClickListener(this);
        getSpecialIdTextView.setOnClickListener(this);
        chargeTextView.setOnClickListener(this);
        chargeRecordTextView.setOnClickListener(this);
        flowTextView.setOnClickListener(this);
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Any message closes the progress dialog first, whichever branch follows.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case GET_CARD_HAVE_OR_NOT://是否有会员卡
                // arg1 carries the parsed response code: -1 marks a failed request, 100 a held
                // card, 101 no card, and any other value, such as 0, falls to NODATA.
                int code = msg.arg1;
                switch (code) {
                    case -1:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    case 100://有会员卡
                        changeLoadState(HHLoadState.SUCCESS);
                        setPageTitle(R.string.card_title);
                        line.setVisibility(View.VISIBLE);
                        getCardTextView.setVisibility(View.GONE);
                        bgFrameLayout.setVisibility(View.VISIBLE);
                        threerlLinearLayout.setVisibility(View.VISIBLE);
                        nameTextView.setText(model.getCard_level_name());
                        // card_number is a format string whose placeholder receives the card
                        // number; the balance below is formatted the same way from card_fees.
                        String number = String.format(getPageContext().getString(R.string.card_number), model.getCard_no());
                        cardNumberTextView.setText(number);
                        // The raw balance string is kept so that a later recharge can parse it and
                        // add to it.
                        cardFees = model.getCard_fees();
                        String charge = String.format(getString(R.string.card_fees), model.getCard_fees());
                        cardFeesTextView.setText(charge);
                        break;
                    case 101://没有会员卡
                        changeLoadState(HHLoadState.SUCCESS);
                        setPageTitle(R.string.card_title_get);
                        line.setVisibility(View.GONE);
                        getCardTextView.setVisibility(View.VISIBLE);
                        bgFrameLayout.setVisibility(View.GONE);
                        threerlLinearLayout.setVisibility(View.GONE);
                        break;
                    default:
                        changeLoadState(HHLoadState.NODATA);
                        break;
                }

                break;
        }
    }

    /**
     * Each call starts a new thread, so the request and JSON parsing stay off the UI thread;
     * results reach the UI only through the handler message.
     */
    private void getCardHaveOrNot() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // code: 100-用户有会员卡，101-用户没有会员卡，-1-请求失败
                String user_id = UserInfoUtils.getUserId(getPageContext());
                String result = LydDataManager.getCardHaveOrNot(user_id);
                int code = JsonParse.getResponceCode(result);
                // The model is parsed whatever the code is; the handler uses it only for code 100.
                model = HHModelUtils.getModel("code", "result", MembershipCardModel.class, result, true);
                Message msg = getNewHandlerMessage();
                msg.what = GET_CARD_HAVE_OR_NOT;
                msg.arg1 = code;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    /**
     * Results other than RESULT_OK are ignored. The card and special-number screens both trigger a
     * full refetch through getCardHaveOrNot, which redraws the page from the server response.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GET_VIP_CARD:
                    getCardHaveOrNot();
                    break;
                case GET_SPECIAL_CARD_ID:
                    getCardHaveOrNot();
                    break;
                case TO_CHARGE:
                    //更新卡费用
                    String charge = data.getStringExtra("return");
                    float rechargeAmount = Float.parseFloat(charge);
                    String originalCharge = cardFees;
                    float oldCharge = Float.parseFloat(originalCharge);
                    float newCharge = rechargeAmount + oldCharge;
                    // Concatenating a float keeps a decimal part, so 50 plus 20 becomes "70.0".
                    // The label is then built by prefixing change_left, not with the card_fees
                    // format used on load.
                    String newChargeString = newCharge + "";
                    cardFees = newChargeString;
                    cardFeesTextView.setText(getString(R.string.change_left) + newChargeString);
                    break;
            }
        }
    }

    /**
     * Routes clicks by view id. The get-card button proceeds only when a non-empty login_name is
     * stored; otherwise it shows the please_bind_tel toast.
     */
    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tv_get_card:
                String mobile = UserInfoUtils.getUserInfo(getPageContext(), "login_name");
                if (!TextUtils.isEmpty(mobile)) {
                    intent = new Intent(getPageContext(), GetMembershipCardActivity.class);
                    startActivityForResult(intent, GET_VIP_CARD);
                } else {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_bind_tel);
                }
                break;
            case R.id.tv_get_special_card_id:
                //领取专属号
                intent = new Intent(getPageContext(), GetSpecialCardIdActivity.class);
                startActivityForResult(intent, GET_SPECIAL_CARD_ID);
                break;
            // Click on the top bar's right-hand layout set up in initOnCreate; opens the help web
            // page with a fixed helper_id.
            case R.id.hh_ll_top_more:
                //优惠说明
                intent = new Intent(getPageContext(), WebViewHelperActivity.class);
                intent.putExtra("title", getString(R.string.card_level_desc));
                intent.putExtra("helper_id", "4");
                startActivity(intent);
                break;
            case R.id.tv_charge:
                //充值
                intent = new Intent(getPageContext(), RechargeActivity.class);
                intent.putExtra("from", 1);
                intent.putExtra("recharge_amount", "");
                intent.putExtra("pay_mark", "0");
                intent.putExtra("is_use_banlance","1");
                startActivityForResult(intent, TO_CHARGE);
                break;
            case R.id.tv_charge_record:
                //充值记录
                intent = new Intent(getPageContext(), CardChargeRecordListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_flow:
                //资费流水
                intent = new Intent(getPageContext(), CardFeesFlowActivity.class);
                intent.putExtra("mark", "2");
                startActivity(intent);
                break;
        }
    }
}
