/*
 * Confirms a VIP team authorization order and sends the merchant on to payment. On page load a
 * worker thread fetches the merchant's price info, stores it in model and posts its response code
 * to the handler, which turns the code into a load state. initValues then lists the members from
 * the "list" extra and shows the total due. Tapping pay posts the order on another thread, saves
 * the returned order number and, through the handler, opens PayActivity with it.
 */
package com.albetia.apartmentmeet.third.activity;

import android.content.Intent;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.model.FriendsListModel;
import com.albetia.apartmentmeet.third.adapter.VIPTeamAuthorizationSurePayAdapter;
import com.albetia.apartmentmeet.third.data.ThirdDataManager;
import com.albetia.apartmentmeet.third.model.MerchantPriceInfoModel;
import com.albetia.apartmentmeet.ui.PayActivity;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * VIP的团队授权，下单，去支付页面
 */

public class VIPTeamAuthorizationSurePayActivity extends HHBaseDataActivity implements View.OnClickListener {

    private ListView listView;
    private TextView needPayTextView;
    private TextView payTextView;

    /**
     * Members passed in through the "list" extra; its size is the count that the unit price is
     * multiplied by.
     */
    private List<FriendsListModel> list;
    private VIPTeamAuthorizationSurePayAdapter adapter;

    /**
     * Handler what values that tell the two background requests apart in processHandlerMsg.
     */
    private static final int MSG_WHAT_GET_GET_PRICE_INFO = 0;
    private static final int MSG_WHAT_ADD_TEAM_ORDER_INFO = 1;


    /**
     * Set on a worker thread only when the price request returns 100, and dereferenced by
     * initValues, which therefore needs a successful fetch first.
     */
    private MerchantPriceInfoModel model;

    /**
     * Written on the order thread before its success message is sent, so it is in place when the
     * handler builds the pay intent.
     */
    private String orderSn;

    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.third_add_team);
        return false;
    }

    @Override
    public void onPageLoad() {
        getMerchantPriceInfo();
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.third_activity_vip_team_authorization_sure_pay, null);
        listView = getViewByID(view, R.id.lv_vtasp);
        needPayTextView = getViewByID(view, R.id.tv_vtasp_need_pay);
        payTextView = getViewByID(view, R.id.tv_vtasp_pay);
        return view;
    }

    @Override
    public void initValues() {
        Serializable serializable = getIntent().getSerializableExtra("list");
        // The extra is cast to ArrayList, so the caller must put an ArrayList of FriendsListModel
        // under the "list" key.
        list = (ArrayList<FriendsListModel>) serializable;
        adapter = new VIPTeamAuthorizationSurePayAdapter(getPageContext(), list);
        listView.setAdapter(adapter);

        // The total due is the unit price times the member count: a price of 9.9 and 3 members
        // gives 29.7, which is set to two decimals for display.
        double expandPrice = TurnsUtils.getDouble(model.getMerchant_expand_price(), 0);
        String countAndPrice = TurnsUtils.setDecimalCount(expandPrice * list.size(), 2);
        // The member count and the total fill the format string, and the result is rendered as
        // HTML so any markup in the resource shows as styled text.
        String needPayText = String.format(getString(R.string.third_format_choose_count_and_pay), list.size()+"", countAndPrice);

        needPayTextView.setText(Html.fromHtml(needPayText));
    }

    @Override
    public void initListeners() {
        payTextView.setOnClickListener(this);
    }

    /**
     * 获取免授权支付的钱数
     */
    private void getMerchantPriceInfo() {
        new Thread(() -> {
            String MerchantPriceInfoFromNet = ThirdDataManager.getMerchantPriceInfo();
            int responceCode = JsonParse.getResponceCode(MerchantPriceInfoFromNet);
            // Only a 100 response is parsed into model; any other code still reaches the handler
            // in arg1, so the page can show failure or no data.
            if (responceCode == 100) {
                model = HHModelUtils.getModel(MerchantPriceInfoModel.class, MerchantPriceInfoFromNet);
            }
            Message newHandlerMessage = getNewHandlerMessage();
            newHandlerMessage.what = MSG_WHAT_GET_GET_PRICE_INFO;
            newHandlerMessage.arg1 = responceCode;
            sendHandlerMessage(newHandlerMessage);
        }).start();
    }

    /**
     * 添加团队下单
     */
    private void addTeamOrderInfo() {

        // Order parameters come from the launching intent as strings; the logged-in user's id is
        // sent as the merchant id.
        String is_first = getIntent().getStringExtra("is_first");
        String reward_ratio = getIntent().getStringExtra("reward_ratio");
        String team_user_ids = getIntent().getStringExtra("team_user_ids");
        String merchant_id = UserInfoUtils.getUserId(getPageContext());//商家id
        // The dialog stays up until processHandlerMsg, which dismisses it before handling any
        // message.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.dealing);
        new Thread(() -> {
            String AddOrderInfoFromNet = ThirdDataManager.addTeamOrderInfo(is_first, reward_ratio, team_user_ids, merchant_id);
            int responceCode = JsonParse.getResponceCode(AddOrderInfoFromNet);
            String hintMsg = JsonParse.getHintMsg(AddOrderInfoFromNet);
            if (responceCode == 100) {
                // The order number is read from result.order_sn before the message is sent, so the
                // handler can read it.
                orderSn = JsonParse.getResult(AddOrderInfoFromNet, "result", "order_sn");
                Message newHandlerMessage = getNewHandlerMessage();
                newHandlerMessage.what = MSG_WHAT_ADD_TEAM_ORDER_INFO;
                newHandlerMessage.obj = hintMsg;
                sendHandlerMessage(newHandlerMessage);
            } else {
                // Non-100 responses go through HandlerUtils with the code and the server's hint
                // text instead of the order message.
                HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, hintMsg);
            }
        }).start();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_vtasp_pay://支付
                addTeamOrderInfo();
                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Runs for every message, including the price fetch, which never showed a dialog.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case MSG_WHAT_GET_GET_PRICE_INFO://获取免授权支付的钱数
                // Codes -1 and 100001 mark the load as failed, 100 as success, and any other code
                // as no data.
                switch (msg.arg1) {
                    case -1:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    case 100:
                        changeLoadState(HHLoadState.SUCCESS);
                        break;
                    case 100001:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    default:
                        changeLoadState(HHLoadState.NODATA);
                        break;
                }
                break;
            case MSG_WHAT_ADD_TEAM_ORDER_INFO://添加团队下单
                // The payment screen gets the new order number plus the fixed from value 23 and
                // pay_mark "14".
                Intent intent = new Intent(getPageContext(), PayActivity.class);
                intent.putExtra("order_sn", orderSn);
                intent.putExtra("from", 23);
                intent.putExtra("pay_mark", "14");
                startActivity(intent);
                break;
            // A message whose what is 100 shows its obj text as a toast, or the generic network
            // error when arg1 is -1.
            case 100:
                if (msg.arg1 != -1) {
                    HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
                }
        }
    }
}
