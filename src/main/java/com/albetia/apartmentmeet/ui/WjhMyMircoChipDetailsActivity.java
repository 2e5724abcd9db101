/*
 * Shows one MircoChip order and lets the user pay for it, cancel it or delete it. onPageLoad
 * starts a worker thread that fetches the order named by the "orderId" intent extra, stores the
 * parsed model and posts the response code to the handler. processHandlerMsg maps that code to a
 * failed, success or no-data load state. setOrderInfo fills the views from the shared model field
 * and chooses which action buttons show from order_state. Both buttons share one click handler
 * that picks the action from their current text, and cancel and delete run network calls on
 * threads whose results return through the same handler.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.WjhMyMircoChipListModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

/**
 * 
 * 我的MicroChip 详情
 */
public class WjhMyMircoChipDetailsActivity extends HHBaseDataActivity implements View.OnClickListener {

    // 条目图片
    private ImageView imageView;

    // 条目名字
    private TextView nameTextView;

    // 条目数量
    private TextView numTextView;

    // 条目价格
    private TextView priceTextView;

    // 订单编号
    private TextView orderSnTextView;

    // 条目状态
    private TextView orderStateTextView;

    // 预约时间
    private TextView appointTimeTextView;

    // 订单操作
    private LinearLayout operatLinearLayout;

    // 详情_取消订单
    private TextView cancelTextView;

    // 详情_去支付/删除订单
    private TextView payDelTextView;

    // 获取我的MicroChip订单的详情
    private static final int GET_MY_MIRCO_CHIP_ORDER_DETAILS = 0;

    // 取消订单
    private static final int CANCEL_ORDER = 2;

    // 删除订单
    private static final int DEL_ORDER = 1;

    /**
     * Written by the loading thread and read on the main thread by setOrderInfo and the click
     * handlers; it stays null until the details request has run.
     */
    private WjhMyMircoChipListModel model;

    // 支付
    private static final int GO_PAY = 3;

    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.mmcd_order_details);
        return false;
    }

    @Override
    public void onPageLoad() {
        // Each page load sends a fresh request for the order details.
        getMyMircoChipOrderDetails();
    }

    @Override
    public View initView() {
        View contentView = View.inflate(getPageContext(), R.layout.wjh_activity_my_mirco_chip_details, null);
        imageView = getViewByID(contentView, R.id.img_mmcd);
        nameTextView = getViewByID(contentView, R.id.tv_mmcd_name);
        numTextView = getViewByID(contentView, R.id.tv_mmcd_num);
        priceTextView = getViewByID(contentView, R.id.tv_mmcd_price);
        orderSnTextView = getViewByID(contentView, R.id.tv_mmcd_order_sn);
        orderStateTextView = getViewByID(contentView, R.id.tv_mmcd_order_state);
        appointTimeTextView = getViewByID(contentView, R.id.tv_mmcd_order_add_time);
        operatLinearLayout = getViewByID(contentView, R.id.ll_immcl_order_detail_operat);
        cancelTextView = getViewByID(contentView, R.id.tv_immcl_order_detail_cancel);
        payDelTextView = getViewByID(contentView, R.id.tv_immcl_detail_go_pay);
        return contentView;
    }

    @Override
    public void initValues() {
        // setOrderInfo reads the model directly, so the details request must have stored one
        // before this runs.
        setOrderInfo();
    }

    @Override
    public void initListeners() {
        // Both buttons go to the same onClick, which acts on their displayed text rather than
        // their id.
        cancelTextView.setOnClickListener(this);
        payDelTextView.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GO_PAY:
                    // A successful payment sets the order state to "2" locally without fetching it
                    // again, and setOrderInfo then shows the order as delete-only.
                    model.setOrder_state("2");
                    setOrderInfo();
                    break;
            }
        }
    }

    /**
     * 获取我的MircoChip订单的详情
     */
    private void getMyMircoChipOrderDetails() {
        // Read on the main thread and made final so the worker thread can use it.
        final String orderId = getIntent().getStringExtra("orderId");
        new Thread(new Runnable() {

            @Override
            public void run() {
                String myMircoChipOrderDetails = WjhDataManager.getMyMircoChipOrderDetails(orderId);
                // The raw response code, not the parsed model, decides the load state in
                // processHandlerMsg.
                int responceCode = JsonParse.getResponceCode(myMircoChipOrderDetails);
                model = HHModelUtils.getModel("code", "result", WjhMyMircoChipListModel.class,
                        myMircoChipOrderDetails, true);
                Message msg = getNewHandlerMessage();
                msg.what = GET_MY_MIRCO_CHIP_ORDER_DETAILS;
                // arg1 carries that code: 100 means success, -1 means failure, and any other value
                // means no data.
                msg.arg1 = responceCode;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    /**
     * 填充订单的数据到界面上
     */
    private void setOrderInfo() {
        CommonUtils.setGildeImage(R.drawable.default_img, model.getThumb_img(), imageView);
        nameTextView.setText(model.getCrowd_funding_name());
        String priceText = String.format(getString(R.string.mmcd_formate_price), model.getSingle_amount());
        priceTextView.setText(priceText);
        String numText = String.format(getString(R.string.mmcd_formate_num), model.getSupport_num());
        numTextView.setText(numText);
        String orderSnText = String.format(getString(R.string.mmcd_formate_order_sn), model.getOrder_sn());
        orderSnTextView.setText(orderSnText);
        String stateText = String.format(getString(R.string.mmcd_formate_order_state), model.getOrder_state_name());
        orderStateTextView.setText(stateText);
        String timeText = String.format(getString(R.string.mmcd_formate_appoint_time), model.getAdd_time());
        appointTimeTextView.setText(timeText);
        String order_state = model.getOrder_state();
        // Maps order_state "1" to "4" onto cases 0 to 3; any other value keeps -1, so no case
        // below runs and the buttons keep their layout defaults.
        int state = -1;
        switch (order_state) {
            case "1":
                state = 0;
                break;
            case "2":
                state = 1;
                break;
            case "3":
                state = 2;
                break;
            case "4":
                state = 3;
                break;
        }
        switch (state) {
            // e.g. order_state "1" becomes case 0, which shows both cancel and pay.
            case 0:// 取消和去支付
                cancelTextView.setVisibility(View.VISIBLE);
                cancelTextView.setText(getPageContext().getString(R.string.mmc_cancel_order));
                payDelTextView.setVisibility(View.VISIBLE);
                payDelTextView.setText(getPageContext().getString(R.string.mmc_go_pay));
                break;
            case 1:// 只能删除订单
            // State "2", which onActivityResult sets after payment, and state "4" both hide cancel
            // and turn the second button into delete.
            case 3:
                cancelTextView.setVisibility(View.GONE);
                cancelTextView.setText("");
                payDelTextView.setVisibility(View.VISIBLE);
                payDelTextView.setText(getPageContext().getString(R.string.mmc_delete_order));
                break;
            case 2:// 不可操作
                // State "3" hides the whole operation row, so neither button can be tapped.
                operatLinearLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 取消订单
     */
    private void cancelOrder(final String order_id) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                String cancelOrder = ZsjDataManager.cancelOrder("5", order_id);
                int responceCode = JsonParse.getResponceCode(cancelOrder);
                String message = JsonParse.getParamInfo(cancelOrder, "message");
                // 100 is the success code, as in processHandlerMsg; any other code, together with
                // the server message, goes to HandlerUtils as an error.
                if (responceCode == 100) {// 取消成功
                    Message msg = getHandler().obtainMessage();
                    msg.what = CANCEL_ORDER;
                    // The server message is carried in obj so processHandlerMsg can show it as a
                    // toast.
                    msg.obj = message;
                    sendHandlerMessage(msg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, message);
                }
            }
        }).start();
    }

    /**
     * 删除订单
     */
    private void deleteOrder(final String order_id) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Delete also sends the current user id along with the order id.
                String delOrder = ZsjDataManager.deleteOrder(UserInfoUtils.getUserId(getPageContext()), "5", order_id);
                int responceCode = JsonParse.getResponceCode(delOrder);
                String message = JsonParse.getParamInfo(delOrder, "message");
                if (responceCode == 100) {// 删除成功
                    Message msg = getHandler().obtainMessage();
                    msg.what = DEL_ORDER;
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
        int id = v.getId();
        switch (id) {
            case R.id.tv_immcl_order_detail_cancel:
            case R.id.tv_immcl_detail_go_pay:
                // The buttons are told apart by their trimmed text, so the labels set in
                // setOrderInfo and processHandlerMsg decide the action; if those strings change or
                // match each other, the wrong action runs or none does.
                String textName = ((TextView) v).getText().toString().trim();
                if (textName.equals(getString(R.string.mmc_go_pay))) {// 去支付
                    Intent intent = new Intent(getPageContext(), PayActivity.class);
                    intent.putExtra("from", 1);
                    intent.putExtra("order_sn", model.getOrder_sn());
                    intent.putExtra("pay_mark", "3");
                    // The GO_PAY request code lets onActivityResult update the state after a
                    // successful payment.
                    startActivityForResult(intent, GO_PAY);
                }

                if(textName.equals(getString(R.string.mmc_cancel_order))){//取消订单
                    // Cancel starts at once with no confirmation, unlike delete below.
                    cancelOrder(model.getOrder_id());
                }

                if (textName.equals(getString(R.string.mmc_delete_order))) {// 删除订单
                    // Delete asks first: the confirm listener starts the delete and closes the
                    // dialog, and the other listener only closes it.
                    DialogUtils.showOptionDialog(getPageContext(),
                            getPageContext().getString(R.string.mmc_is_delete_order), new HHDialogListener() {

                                @Override
                                public void onClick(Dialog dialog, View v) {
                                    deleteOrder(model.getOrder_id());
                                    dialog.dismiss();
                                }
                            }, new HHDialogListener() {

                                @Override
                                public void onClick(Dialog dialog, View v) {
                                    dialog.dismiss();
                                }
                            }, true);
                }
                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Any progress dialog is dismissed for every message type, results and errors alike.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case GET_MY_MIRCO_CHIP_ORDER_DETAILS:
                switch (msg.arg1) {
                    // -1 marks a failed request and 100 a successful one; any other code is
                    // treated as no data.
                    case -1:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    case 100:
                        changeLoadState(HHLoadState.SUCCESS);
                        break;
                    default:
                        changeLoadState(HHLoadState.NODATA);
                        break;
                }
                break;
            case CANCEL_ORDER:
                HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                // After a cancel, the view is updated in place without reloading the model: the
                // state text comes from order_state_5, cancel is hidden, and the second button is
                // relabelled so that a tap deletes.
                orderStateTextView.setText(getPageContext().getString(R.string.order_state_5));
                cancelTextView.setVisibility(View.GONE);
                payDelTextView.setText(getPageContext().getString(R.string.mmc_delete_order));
                break;
            case DEL_ORDER:
                HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                // Returns RESULT_OK so the caller can react to the deletion, then closes this
                // screen because the order no longer exists.
                setResult(RESULT_OK, new Intent());
                finish();
                break;
        }
    }

}
