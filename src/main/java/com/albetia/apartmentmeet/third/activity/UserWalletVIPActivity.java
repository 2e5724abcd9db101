/*
 * Shows a VIP wallet page: a header with the balance and the transferable amount, above a paged
 * list of orders, plus a dialog that moves transferable money into the user wallet. Pages are
 * fetched on a worker thread in getListDataInThread, which also keeps the page-1 response in model
 * for the header and the transfer checks. Order buttons are routed by their label text, either to
 * the presenter (state changes, shipping) or to other activities. doPosi remembers which row
 * started a flow that finishes in onActivityResult or the logistics dialog, and worker results
 * come back through processHandlerMsg.
 */
package com.albetia.apartmentmeet.third.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.vip.VipOrderListAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.imp.ExplainClickListener;
import com.albetia.apartmentmeet.third.data.ThirdDataManager;
import com.albetia.apartmentmeet.third.model.OrderListModel;
import com.albetia.apartmentmeet.third.model.UserWalletVIPModel;
import com.albetia.apartmentmeet.third.mvp.presenter.UseOrderPresenterImpl;
import com.albetia.apartmentmeet.third.mvp.view.IUserOrderView;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseRefreshListViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP钱包
 */
public class UserWalletVIPActivity extends HHBaseRefreshListViewActivity<OrderListModel>
        implements View.OnClickListener,AdapterClickListener,IUserOrderView {
    //请求编码 选择物流公司
    private static final int REQUEST_CODE_CHOOSE_LOGISTICS = 0;
    //请求编码 编辑退款状态
    private static final int REQUEST_CODE_EDIT_REFUND_STATE = 1;
    //请求编码 拒绝订单
    private static final int REQUEST_CODE_REFUSE_ORDER = 2;
    //操作的下标
    private int doPosi;
    //展示的列表
    private VipOrderListAdapter adapter;
    //presenter对象
    private UseOrderPresenterImpl presenter;
    //data model
    private UserWalletVIPModel model;
    /**
     * Header views created in initHeadView; the money and description views get their text in
     * initHeadValues from model, and turnTextView opens the transfer flow.
     */
    private TextView moneyTextView;
    private TextView turnTextView;
    private TextView turnDescTextView;
    /**
     * Handler what code the transfer worker posts on success; processHandlerMsg matches it to show
     * the server hint and reload.
     */
    private static final int MSG_WHAT_TURN_MONEY_TO_WALLET = 0X004;

    /**
     * Shows the generic network error text; the two overloads below show a given string or
     * resource instead.
     */
    @Override
    public void vShowToast() {
        HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
    }

    @Override
    public void vShowToast(String hint) {
        HHTipUtils.getInstance().showToast(getPageContext(), hint);
    }

    @Override
    public void vShowToast(int msgID) {
        HHTipUtils.getInstance().showToast(getPageContext(), msgID);
    }

    @Override
    public void vShowProgressDialog(int msgID) {
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), msgID);
    }

    @Override
    public void vDismissProgressDialog() {
        HHTipUtils.getInstance().dismissProgressDialog();
    }

    /**
     * Presenter callback that puts the base list back into the LOADING state.
     */
    @Override
    public void vRefresh() {
        changeLoadState(HHLoadState.LOADING);
    }

    @Override
    public void vFinishActivity() {
        finish();
    }

    /**
     * Creates and attaches the presenter before any order button can reach it, and turns the top
     * bar's more text into a team icon with 10dp padding that opens the team member list.
     */
    @Override
    protected void loadActivityInfo() {
        setPageTitle(R.string.wallet_vip);
        presenter = new UseOrderPresenterImpl();
        presenter.attachView(this);
        HHDefaultTopViewManager avalibleManager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        avalibleManager.getMoreTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.third_team, 0);
        int dip2px = HHDensityUtils.dip2px(getPageContext(), 10);
        avalibleManager.getMoreTextView().setPadding(dip2px, dip2px, dip2px, dip2px);
        avalibleManager.getMoreTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getPageContext(), VIPTeamMemberListActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Runs off the main thread for each page. A user whose is_master info is "1" queries as
     * merchant (source "0"); anyone else queries as user (source "1"). On code 100 the page-1
     * response replaces model, so the header and transfer checks use first-page figures and later
     * pages leave model alone. A missing or empty order list becomes one blank OrderListModel, so
     * a successful page never comes back empty. Any other code returns null.
     */
    @Override
    protected List<OrderListModel> getListDataInThread(int page) {
        String userId = UserInfoUtils.getUserId(getPageContext());
        String isMaster = UserInfoUtils.getUserInfo(getPageContext(), "is_master");
        //0 商家调用,1 用户调用
        String source = "1".equals(isMaster) ? "0" : "1";
        String json = ThirdDataManager.getMerchantUserInfoVip(userId, source, page);
        int code = JsonParse.getResponceCode(json);
        if (code == 100){
            UserWalletVIPModel tempModel = HHModelUtils.getModel(UserWalletVIPModel.class, json);
            if (page == 1){
                model = tempModel;
            }
            if (tempModel.getOrder_list() == null ||tempModel.getOrder_list().size() == 0){
                //强制生产一个对象
                List<OrderListModel> dataList = new ArrayList<OrderListModel>();
                dataList.add(new OrderListModel());
                return dataList;
            }
            return tempModel.getOrder_list();
        }
        return null;
    }

    /**
     * Runs after super.initValues, then builds the header before filling it, because
     * initHeadValues writes into the views that initHeadView creates.
     */
    @Override
    public void initValues() {
        super.initValues();
        initHeadView();
        initHeadValues();
    }

    /**
     * Registers this activity as the click handler of the header's transfer button; onClick
     * filters by that button's id.
     */
    @Override
    public void initListeners() {
        super.initListeners();
        turnTextView.setOnClickListener(this);
    }

    /**
     * Detaches this view from the presenter created in loadActivityInfo before the base teardown.
     */
    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    /**
     * Kept in a field so onActivityResult can call notifyDataSetChanged after editing a row
     * locally.
     */
    @Override
    protected BaseAdapter instanceAdapter(List<OrderListModel> dataList) {
        adapter = new VipOrderListAdapter(getPageContext(), dataList, this,"1",true);
        return adapter;
    }

    @Override
    protected int getPageSize() {
        return 30;
    }

    /**
     * Inflates the header once and adds it above the order rows; after that only initHeadValues
     * changes its text.
     */
    private void initHeadView(){
        //建立头部
        View headView = View.inflate(getPageContext(), R.layout.third_activity_user_wallet_vip_head, null);
        moneyTextView = getViewByID(headView, R.id.tv_uwvh_money);
        turnTextView = getViewByID(headView, R.id.tv_uwvh_turn);
        turnDescTextView = getViewByID(headView, R.id.tv_uwvh_desc);

        getPageListView().addHeaderView(headView);
    }

    /**
     * Reads model, so it needs a successful page-1 load. Merchant fees fill the balance, and the
     * transferable fees and the rolled-out amount fill the description format in that order.
     */
    private void initHeadValues(){
        String money = String.format(getString(R.string.ccl_formate_money),model.getMerchant_fees());
        moneyTextView.setText(money);
        String descFormat = String.format(getString(R.string.third_format_turn_desc), model.getTransferable_fees(), model.getRoll_out_amount());
        turnDescTextView.setText(descFormat);
    }

    /**
     * Row taps do nothing; order actions come only from the row buttons through onAdapterClick.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
       return;
    }

    /**
     * Sends the raw entered string on a new thread. The progress dialog shown here is closed by
     * processHandlerMsg, which dismisses it for every message it handles.
     */
    private void turnMoneyToWallet(final String money){
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.dealing);
        final String userId = UserInfoUtils.getUserId(getPageContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = ThirdDataManager.withdrawalsToUserFees(userId,money);
                String hintMsg = JsonParse.getHintMsg(json);
                int responceCode = JsonParse.getResponceCode(json);
                // Only code 100 counts as success; its hint text travels in message.obj so it can
                // be shown on the main thread.
                if (responceCode == 100){
                    Message message = getNewHandlerMessage();
                    message.what = MSG_WHAT_TURN_MONEY_TO_WALLET;
                    message.obj = hintMsg;
                    sendHandlerMessage(message);
                }else {
                    // Any other code goes to the shared error helper together with the server
                    // hint.
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, hintMsg);
                }
            }
        }).start();
    }

    /**
     * 显示转账的弹出框
     */
    private void showTurnDialog(){
        // The dialog width is the screen width minus 30dp; for example, if 30dp is 90px on a
        // 1080px-wide screen, the dialog is 990px wide.
        final Dialog dialog = new Dialog(getPageContext(), R.style.hh_dialog);
        View view = View.inflate(getPageContext(), R.layout.third_activity_user_wallet_vip_dialog_turn, null);
        dialog.setContentView(view);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        int width = HHScreenUtils.getScreenWidth(getPageContext());
        int dip2px = HHDensityUtils.dip2px(getPageContext(), 30);
        params.width = width - dip2px;
        dialog.getWindow().setAttributes(params);
        dialog.show();

        final EditText moneyEditText = getViewByID(view, R.id.et_uwvdt_money);
        TextView cancelTextView = getViewByID(view, R.id.tv_uwvdt_cancel);
        TextView sureTextView = getViewByID(view, R.id.tv_uwvdt_sure);

        //展示基本信息
        moneyEditText.setHint(getString(R.string.transferable_amount) + model.getTransferable_fees());
        // Caps the input at the transferable amount. With transferable "50" and input "60", the
        // text is replaced by "50" and the cursor moves to its end. The replacement fires this
        // callback again, but then use equals total, so it stops there.
        moneyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                double use = TurnsUtils.getDouble(charSequence.toString().trim(), 0);
                double total = TurnsUtils.getDouble(model.getTransferable_fees(), 0);
                if (use > total){
                    moneyEditText.setText(model.getTransferable_fees());
                    moneyEditText.setSelection(moneyEditText.getText().toString().trim().length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        CommonUtils.decimalNumber(moneyEditText, 2, 12);


        //设置点击事件
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        sureTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the check. An amount that parses to 0 or less only
                // shows the hint; otherwise the trimmed string is sent unchanged.
                dialog.dismiss();
                String string = moneyEditText.getText().toString().trim();
                float money = TurnsUtils.getFloat(string, 0);
                if (money > 0){
                    //有钱，处理钱的问题
                    turnMoneyToWallet(string);
                }else {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.third_turn_money_hint);
                }
            }
        });
    }

    /**
     * 输入物流单号
     */
    private void showInputLogisticsSnDialog(final String logisticsCompanyId){
        // Shown after a logistics company has been chosen; the company id is captured for the
        // confirm callback.
        HHDialogListener cancelClickListener = new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
            }
        };
        ExplainClickListener sureClickListener = new ExplainClickListener() {
            @Override
            public void explain(String logisticsSn) {
                // doPosi was set in onAdapterClick when the ship action began, so the order id
                // comes from the row that started the flow.
                String orderId = getPageDataList().get(doPosi).getOrder_id();
                presenter.pSendOrder(orderId,logisticsSn,logisticsCompanyId);
            }
        };

        DialogUtils.showEditDialog(getPageContext(), "请输入物流编号", "", "0", cancelClickListener, sureClickListener, true);
    }

    /**
     * Acts only on RESULT_OK. A chosen logistics company leads to the tracking-number dialog. A
     * refused order is marked state "6" in its local row and redrawn, without reloading the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE_LOGISTICS: //请求选择物流公司
                    if (data != null){
                        String logisticsCompanyId = data.getStringExtra("logistics_company_id");
                        showInputLogisticsSnDialog(logisticsCompanyId);
                    }
                    break;
                case REQUEST_CODE_REFUSE_ORDER: //拒绝订单
                    getPageDataList().get(doPosi).setOrder_state("6");
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * All four action buttons share one handler. The action is chosen by comparing the button's
     * label with string resources, so the labels the adapter sets must match them exactly. Accept
     * sends state "1" and the fifth action sends state "6" through the presenter. The other
     * actions open screens with the order id, and the ship and refund screens are started for a
     * result.
     */
    @Override
    public void onAdapterClick(int position, View view) {
        switch (view.getId()) {
            case R.id.tv_iol_do_first:
            case R.id.tv_iol_do_second:
            case R.id.tv_iol_do_third:
            case R.id.tv_iol_do_fourth:
                // Remembered for the result flows: onActivityResult and the logistics dialog read
                // the row at this index.
                doPosi = position;
                String orderId = getPageDataList().get(position).getOrder_id();
                String actionName = ((TextView) view).getText().toString().trim();
                if (actionName.equals(getString(R.string.third_order_do_business_1))) {
                    //接单
                    presenter.pEditOrderState(orderId, "1");
                } else if (actionName.equals(getString(R.string.third_order_do_business_2))) {
                    //拒绝订单
                    Intent intentRefuseOrder = new Intent(getPageContext(), BusinessRefuseOrderActivity.class);
                    intentRefuseOrder.putExtra("order_id", orderId);
                    startActivityForResult(intentRefuseOrder, REQUEST_CODE_REFUSE_ORDER);
                } else if (actionName.equals(getString(R.string.third_order_do_business_3))) {
                    //联系买家
                    Intent intentUserAddress = new Intent(getPageContext(), UserOrderAddressInfoActivity.class);
                    intentUserAddress.putExtra("order_id", orderId);
                    startActivity(intentUserAddress);
                } else if (actionName.equals(getString(R.string.third_order_do_business_4))) {
                    //物流跟踪
                    Intent intentUserLogistics = new Intent(getPageContext(), UserLogisticsActivity.class);
                    intentUserLogistics.putExtra("order_id", orderId);
                    startActivity(intentUserLogistics);
                } else if (actionName.equals(getString(R.string.third_order_do_business_5))) {
                    presenter.pEditOrderState(orderId, "6");
                }else if (actionName.equals(getString(R.string.third_order_do_business_6))) {
                    Intent intentChooseLogistics = new Intent(getPageContext(), LogisticsCompanyListActivity.class);
                    startActivityForResult(intentChooseLogistics, REQUEST_CODE_CHOOSE_LOGISTICS);
                } else if (actionName.equals(getString(R.string.third_order_do_business_9))) {
                    Intent refundIntent = new Intent(getPageContext(), RefundInfoActivity.class);
                    refundIntent.putExtra("order_id",orderId);
                    startActivityForResult(refundIntent,REQUEST_CODE_EDIT_REFUND_STATE);
                }
                break;
        }
    }

    /**
     * The transfer dialog opens only when model's transferable fees parse to more than 0;
     * otherwise a no-balance toast is shown.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_uwvh_turn: //转账功能
                double transferable = TurnsUtils.getDouble(model.getTransferable_fees(), 0);
                if (transferable <= 0){
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.no_transferable_balance);
                }else {
                    showTurnDialog();
                }
                break;
        }
    }

    /**
     * Every message closes the progress dialog first. A successful transfer shows the server hint
     * and calls onRefresh, so balances and orders are fetched again. Code 1000 redraws the header
     * only once model has been set by a page-1 load.
     */
    @Override
    public void processHandlerMsg(Message msg) {
        super.processHandlerMsg(msg);
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case MSG_WHAT_TURN_MONEY_TO_WALLET:
                HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                onRefresh();
                break;
            case 1000:
                if (model != null){
                    initHeadValues();
                }
                break;
        }
    }
}
