/*
 * Loads one car rental order on a background thread, shows its details, and turns three shared
 * buttons into the actions allowed for the order. The order's `type` extra selects the action set:
 * "1" offers contact seller, pay, cancel, voucher, refund request and comment. "2" offers refuse,
 * confirm, contact buyer and confirm refund. Each network action runs on its own thread and posts
 * a message to `processHandlerMsg` on the handler. That handler, and `onActivityResult`, change
 * the state fields of `model` and call `setData` again to redraw the buttons. `model` is null
 * until the first load succeeds, so `setData` and any button click depend on that load finishing
 * first.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.LydDataManager;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.imp.ExplainClickListener;
import com.albetia.apartmentmeet.model.CarRentalOrderDetailModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

import io.rong.imlib.model.Conversation;

/**
 * 租车订单详情
 */
public class CarRentalOrderDetailActivity extends HHBaseDataActivity implements View.OnClickListener {

    private TextView reasonTextView;
    private ImageView carRentalOrderPhotoImageView;
    private TextView carRentalOrderNameTextView;
    private TextView carRentalOrderPriceTextView;
    private TextView carRentalOrderTimeTextView;
    private TextView orderSnTextView;
    private TextView orderStateTextView;
    private TextView appointTimeTextView;
    private TextView pinpaiTextView;
    private TextView xinghaoTextView;
    private TextView pailiangTextView;
    private TextView zujinTextView;
    private TextView beginToEndTimeTextView;
    private TextView oneTextView;
    private TextView twoTextView;
    private TextView threeTextView;
    /**
     * Assigned on the loader thread before the success message is posted, then read and changed
     * only from handler and UI callbacks. It stays null if the first load fails, and
     * `processHandlerMsg` uses that null to tell a load failure from an action failure.
     */
    private CarRentalOrderDetailModel model;

    /**
     * The values 0 to 7 are used as handler `what` codes. `GO_PAY`, `GO_COMMENT` and
     * `APPLY_REFUND` are also used as activity request codes. None of them collides with the
     * `what` value 100 used for failed requests.
     */
    private static final int GET_CAR_RENTAL_ORDER_DETAILS = 0;
    private static final int DEL_ORDER = 1;
    private static final int CANCEL_ORDER = 2;
    private static final int REFUND_ORDER = 3;
    private static final int APPLY_REFUND = 4;
    private static final int GO_COMMENT = 5;
    private static final int GO_PAY = 6;
    private static final int CON_OR_REF_ORDER = 7;

    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.order_details);
        // The same `type` extra is read again in `setData` to choose the button set, so its value
        // has to stay in the intent.
        String orderId = getIntent().getStringExtra("orderId");
        String type = getIntent().getStringExtra("type");
        getCarRentalOrderDetails(orderId, type);
        return true;
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_carrental_order_detail, null);
        reasonTextView = (TextView) getViewByID(view, R.id.tv_car_rental_order_reason);
        carRentalOrderPhotoImageView = (ImageView) getViewByID(view, R.id.iv_car_rental_order_photo);
        carRentalOrderNameTextView = (TextView) getViewByID(view, R.id.tv_car_rental_order_name);
        carRentalOrderPriceTextView = (TextView) getViewByID(view, R.id.tv_car_rental_order_price);
        carRentalOrderTimeTextView = (TextView) getViewByID(view, R.id.tv_car_rental_order_time);
        orderSnTextView = (TextView) getViewByID(view, R.id.tv_order_sn_car);
        orderStateTextView = (TextView) getViewByID(view, R.id.tv_order_state_car);
        appointTimeTextView = (TextView) getViewByID(view, R.id.tv_appoint_time_car);
        pinpaiTextView = (TextView) getViewByID(view, R.id.tv_pinpai_car);
        xinghaoTextView = (TextView) getViewByID(view, R.id.tv_xinghao_car);
        pailiangTextView = (TextView) getViewByID(view, R.id.tv_pailiang_car);
        zujinTextView = (TextView) getViewByID(view, R.id.tv_danri_zujin_car);
        beginToEndTimeTextView = (TextView) getViewByID(view, R.id.tv_zuche_time_begin_end);
        oneTextView = (TextView) getViewByID(view, R.id.tv_my_appointment_car_rental_order_1);
        twoTextView = (TextView) getViewByID(view, R.id.tv_my_appointment_car_rental_order_2);
        threeTextView = (TextView) getViewByID(view, R.id.tv_my_appointment_car_rental_order_3);
        return view;
    }

    @Override
    public void initListeners() {
        // All three buttons share one handler, which chooses the action from the button's current
        // text rather than from which button was tapped.
        oneTextView.setOnClickListener(this);
        twoTextView.setOnClickListener(this);
        threeTextView.setOnClickListener(this);
    }

    @Override
    public void initValues() {

    }

    @Override
    public void onPageLoad() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens leave the order unchanged. Every handled case writes
        // to `model`, so these results need a loaded order.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GO_PAY:
                    // Paying moves the order to state "2", which shows the contact, voucher and
                    // refund buttons for type "1".
                    model.setOrder_state("2");
                    setData();
                    break;
                // State "4" makes `setData` show only the delete button for type "1".
                case GO_COMMENT:
                    model.setOrder_state("4");
                    setData();
                    break;
                // Refund state "2" shows the refund reason line and, for type "1", leaves only the
                // contact seller button.
                case APPLY_REFUND:
                    model.setRefund_state("2");
                    setData();
                    break;
            }
        }
    }

    /**
     * Arguments map to buttons one, two and three in that order. `setData` always calls this
     * together with `setDelViewContent`, using the same order.
     */
    private void setDelViewVisiable(int vis1, int vis2, int vis3) {
        oneTextView.setVisibility(vis1);
        twoTextView.setVisibility(vis2);
        threeTextView.setVisibility(vis3);
    }

    /**
     * Hidden buttons are given an empty label.
     */
    private void setDelViewContent(String content1, String content2, String content3) {
        oneTextView.setText(content1);
        twoTextView.setText(content2);
        threeTextView.setText(content3);
    }

    private void getCarRentalOrderDetails(final String order_id, final String type) {
        // The request runs off the main thread. Results come back only through
        // `sendHandlerMessage`, so views are touched only in `processHandlerMsg`.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = LydDataManager.getCarRentalDetail(order_id, type);
                int resultCode = JsonParse.getResponceCode(json);
                // Code 100 posts the detail message. Any other code posts what 100 with the code
                // in arg1, so processHandlerMsg shows failure or no data.
                if (resultCode == 100) {
                    // `model` is set before the message is sent, so the handler finds it filled
                    // when it runs `setData`.
                    model = HHModelUtils.getModel("code", "result", CarRentalOrderDetailModel.class, json, true);
                    Message msg = new Message();
                    msg.what = GET_CAR_RENTAL_ORDER_DETAILS;
                    msg.arg1 = resultCode;
                    sendHandlerMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 100;
                    msg.arg1 = resultCode;
                    sendHandlerMessage(msg);
                }
            }
        }).start();
    }

    private void setData() {
        CommonUtils.setGildeImage(R.drawable.default_img, model.getThumb_img(), carRentalOrderPhotoImageView);
        carRentalOrderNameTextView.setText(model.getCar_rental_name());
        // The price string resource is a format pattern that takes `order_total_fees` as its
        // single argument.
        carRentalOrderPriceTextView.setText(String.format(getPageContext().getString(R.string.mmc_formate_price), model.getOrder_total_fees()));
        // The day count is joined directly to the localized day unit, with no space.
        carRentalOrderTimeTextView.setText(model.getTotal_day() + getResources().getString(R.string.tian));
        orderSnTextView.setText(model.getOrder_sn());
        // The refund state must be non-null, because a Java switch on a null String throws
        // `NullPointerException`. Refund state "1" shows the server's own order state name. States
        // "2" and "3" replace it with a fixed refund label and show the refund reason.
        switch (model.getRefund_state()) {
            case "1":
                orderStateTextView.setText(model.getOrder_state_name());
                break;
            case "2":
                orderStateTextView.setText(getPageContext().getString(R.string.refund_order_state_2));
                reasonTextView.setVisibility(View.VISIBLE);
                reasonTextView.setText(getString(R.string.refund_reason) + ":" + model.getRefund_reason());
                break;
            case "3":
                reasonTextView.setVisibility(View.VISIBLE);
                reasonTextView.setText(getString(R.string.refund_reason) + ":" + model.getRefund_reason());
                orderStateTextView.setText(getPageContext().getString(R.string.refund_order_state_3));
                break;
        }
        appointTimeTextView.setText(model.getAdd_time());
        pinpaiTextView.setText(model.getCar_brand_name());
        xinghaoTextView.setText(model.getCar_type_name());
        pailiangTextView.setText(model.getDisplacement() + getResources().getString(R.string.displacement_count));
        zujinTextView.setText(model.getSingle_day_price());
        String str = String.format(getPageContext().getString(R.string.zuche_time_begin_end), model.getStart_time(), model.getEnd_time());
        beginToEndTimeTextView.setText(str);
        // Button layout depends on type, then refund state, then order state. A type or state with
        // no matching branch leaves the buttons as they already were.
        if ("1".equals(getIntent().getStringExtra("type"))) {
            // For example, type "1" with refund "1" and order state "1" shows contact seller, go
            // pay and cancel. After a successful payment the state becomes "2", and the middle
            // button turns into view voucher.
            if ("1".equals(model.getRefund_state())) {
                switch (model.getOrder_state()) {
                    // Order state "0" offers only cancel.
                    case "0":
                        setDelViewVisiable(View.GONE, View.GONE, View.VISIBLE);
                        setDelViewContent("", "", getPageContext().getString(R.string.mmc_cancel_order));
                        break;
                    // Order state "1" is the only state that offers payment.
                    case "1":
                        setDelViewVisiable(View.VISIBLE, View.VISIBLE, View.VISIBLE);
                        setDelViewContent(getPageContext().getString(R.string.mmc_contact_seller), getPageContext().getString(R.string.mmc_go_pay), getPageContext().getString(R.string.mmc_cancel_order));
                        break;
                    // In order state "2", the third button offers a refund request, which returns
                    // through `APPLY_REFUND`.
                    case "2":
                        setDelViewVisiable(View.VISIBLE, View.VISIBLE, View.VISIBLE);
                        setDelViewContent(getPageContext().getString(R.string.mmc_contact_seller), getPageContext().getString(R.string.mmc_view_volume), getPageContext().getString(R.string.mmc_apply_refund));
                        break;
                    // Order state "3" offers only a comment, which returns through `GO_COMMENT`
                    // and moves the order to state "4".
                    case "3":
                        setDelViewVisiable(View.GONE, View.GONE, View.VISIBLE);
                        setDelViewContent("", "", getPageContext().getString(R.string.mmc_go_comment));
                        break;
                    // States "4", "5" and "6" all offer only delete. "5" is the state set after a
                    // cancel, and "6" the state set after a refusal.
                    case "4":
                        setDelViewVisiable(View.GONE, View.GONE, View.VISIBLE);
                        setDelViewContent("", "", getPageContext().getString(R.string.mmc_delete_order));
                        break;
                    case "5":
                        setDelViewVisiable(View.GONE, View.GONE, View.VISIBLE);
                        setDelViewContent("", "", getPageContext().getString(R.string.mmc_delete_order));
                        break;
                    case "6":
                        setDelViewVisiable(View.GONE, View.GONE, View.VISIBLE);
                        setDelViewContent("", "", getPageContext().getString(R.string.mmc_delete_order));
                        break;
                }
            } else if ("2".equals(model.getRefund_state())) {
                setDelViewVisiable(View.GONE, View.GONE, View.VISIBLE);
                setDelViewContent("", "", getPageContext().getString(R.string.mmc_contact_seller));
            } else if ("3".equals(model.getRefund_state())) {
                setDelViewVisiable(View.GONE, View.VISIBLE, View.VISIBLE);
                setDelViewContent("", getPageContext().getString(R.string.mmc_contact_seller), getPageContext().getString(R.string.mmc_delete_order));
            }
        } else if ("2".equals(getIntent().getStringExtra("type"))) {
            if ("1".equals(model.getRefund_state())) {
                switch (model.getOrder_state()) {
                    case "0":
                        // A new order with state "0" can be refused (second button) or confirmed
                        // (third button). The refuse action asks for a reason first.
                        setDelViewVisiable(View.GONE, View.VISIBLE, View.VISIBLE);
                        setDelViewContent("", getPageContext().getString(R.string.mmc_refuse_order), getPageContext().getString(R.string.mmc_confirm_order));
                        break;
                    // States "1" to "3" offer only contact buyer. A confirmed order is set to
                    // state "1".
                    case "1":
                        setDelViewVisiable(View.GONE, View.GONE, View.VISIBLE);
                        setDelViewContent("", "", getPageContext().getString(R.string.mmc_contact_buyer));
                        break;
                    case "2":
                        setDelViewVisiable(View.GONE, View.GONE, View.VISIBLE);
                        setDelViewContent("", "", getPageContext().getString(R.string.mmc_contact_buyer));
                        break;
                    case "3":
                        setDelViewVisiable(View.GONE, View.GONE, View.VISIBLE);
                        setDelViewContent("", "", getPageContext().getString(R.string.mmc_contact_buyer));
                        break;
                    // States "4" and "5" add delete next to contact buyer.
                    case "4":
                        setDelViewVisiable(View.GONE, View.VISIBLE, View.VISIBLE);
                        setDelViewContent("", getPageContext().getString(R.string.mmc_contact_buyer), getPageContext().getString(R.string.mmc_delete_order));
                        break;
                    case "5":
                        setDelViewVisiable(View.GONE, View.VISIBLE, View.VISIBLE);
                        setDelViewContent("", getPageContext().getString(R.string.mmc_contact_buyer), getPageContext().getString(R.string.mmc_delete_order));
                        break;
                    // State "6", set after a refusal, offers only delete.
                    case "6":
                        setDelViewVisiable(View.GONE, View.GONE, View.VISIBLE);
                        setDelViewContent("", "", getPageContext().getString(R.string.mmc_delete_order));
                        break;
                }
            } else if ("2".equals(model.getRefund_state())) {
                setDelViewVisiable(View.GONE, View.VISIBLE, View.VISIBLE);
                setDelViewContent("", getPageContext().getString(R.string.mmc_contact_buyer), getPageContext().getString(R.string.mmc_confirm_refund));
            } else if ("3".equals(model.getRefund_state())) {
                setDelViewVisiable(View.GONE, View.VISIBLE, View.VISIBLE);
                setDelViewContent("", getPageContext().getString(R.string.mmc_contact_buyer), getPageContext().getString(R.string.mmc_delete_order));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_my_appointment_car_rental_order_1:
            case R.id.tv_my_appointment_car_rental_order_2:
            case R.id.tv_my_appointment_car_rental_order_3:
                // The trimmed label is compared with each action string in turn. Labels must
                // therefore be distinct, and empty labels on hidden buttons match nothing.
                String minor_title = ((TextView) v).getText().toString().trim();
                // Contact seller and contact buyer open the same private chat, using the order's
                // `user_id` as target and `nick_name` as title.
                if (minor_title.equals(getString(R.string.mmc_contact_seller))) {//联系卖家
                    String target_id = model.getUser_id();
                    String chat_name = model.getNick_name();
                    CommonUtils.startChat(getPageContext(), Conversation.ConversationType.PRIVATE, target_id, chat_name);
                }
                if (minor_title.equals(getString(R.string.mmc_contact_buyer))) {//联系买家
                    String target_id = model.getUser_id();
                    String chat_name = model.getNick_name();
                    CommonUtils.startChat(getPageContext(), Conversation.ConversationType.PRIVATE, target_id, chat_name);
                }
                // The payment screen receives the order number, an integer `from` of 4 and
                // `pay_mark` "2".
                if (minor_title.equals(getString(R.string.mmc_go_pay))) {//去支付
                    Intent intent = new Intent(getPageContext(), PayActivity.class);
                    intent.putExtra("order_sn", model.getOrder_sn());
                    intent.putExtra("from", 4);
                    intent.putExtra("pay_mark", "2");
                    // The result code GO_PAY makes onActivityResult mark the order as paid (state
                    // "2") when it returns RESULT_OK.
                    startActivityForResult(intent, GO_PAY);
                }
                // Cancelling runs at once, with no confirmation dialog.
                if (minor_title.equals(getString(R.string.mmc_cancel_order))) {//取消订单
                    cancelOrder(model.getOrder_id());
                }
                // Opens the voucher code screen without waiting for a result, so the order state
                // is not changed here.
                if (minor_title.equals(getString(R.string.mmc_view_volume))) {//查看券码
                    Intent intent = new Intent(getPageContext(), OrderVerifyCodeActivity.class);
                    intent.putExtra("qr_code_id", model.getQr_code_id());
                    intent.putExtra("id", model.getCar_rental_id());
                    intent.putExtra("title", model.getCar_rental_name());
                    intent.putExtra("type", "4");
                    startActivity(intent);
                }
                // The refund screen is started for a result, so `onActivityResult` can mark the
                // refund as pending.
                if (minor_title.equals(getString(R.string.mmc_apply_refund))) {//申请退款
                    Intent intent = new Intent(getPageContext(), ApplyRefundActivity.class);
                    intent.putExtra("order_id", model.getOrder_id());
                    intent.putExtra("order_img", model.getThumb_img());
                    intent.putExtra("order_name", model.getCar_rental_name());
                    intent.putExtra("order_price", model.getOrder_total_fees());
                    intent.putExtra("type", "1");
                    intent.putExtra("from", "2");
                    startActivityForResult(intent, APPLY_REFUND);
                }
                // Commenting is started for a result, so `onActivityResult` can move the order to
                // state "4".
                if (minor_title.equals(getString(R.string.mmc_go_comment))) {//去评价
                    Intent intent = new Intent(getPageContext(), CommentActivity.class);
                    intent.putExtra("order_id", model.getOrder_id());
                    intent.putExtra("key_id", model.getCar_rental_id());
                    intent.putExtra("order_type", "2");
                    intent.putExtra("from", "2");
                    startActivityForResult(intent, GO_COMMENT);
                }
                // Deletion waits for confirmation. The positive listener starts the request and
                // closes the dialog, and the negative one only closes it.
                if (minor_title.equals(getString(R.string.mmc_delete_order))) {//删除订单
                    DialogUtils.showOptionDialog(getPageContext(), getPageContext().getString(R.string.mmc_is_delete_order), new HHDialogListener() {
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
                // Confirming a refund runs at once, with no dialog.
                if (minor_title.equals(getString(R.string.mmc_confirm_refund))) {//确认退款
                    refundOrder(model.getOrder_id());
                }
                // The edit dialog collects a refusal reason. Its explain callback sends mark 0
                // with the entered text, and the cancel listener only closes the dialog.
                if (minor_title.equals(getString(R.string.mmc_refuse_order))) {//拒绝订单
                    DialogUtils.showEditDialog(getPageContext(), getString(R.string.input_refuse_order_reason), "", "0", new HHDialogListener() {
                        @Override
                        public void onClick(Dialog dialog, View v) {
                            dialog.dismiss();
                        }
                    }, new ExplainClickListener() {
                        @Override
                        public void explain(String explain) {
                            confirmOrRefundOrder(model.getOrder_id(), 0, explain);
                        }
                    }, true);

                }
                // Confirming passes mark 1 and an empty description.
                if (minor_title.equals(getString(R.string.mmc_confirm_order))) {//确认订单
                    confirmOrRefundOrder(model.getOrder_id(), 1, "");
                }
        }
    }

    //取消订单
    private void cancelOrder(final String orderId) {
        // The progress dialog is shown on the UI thread before the request. `processHandlerMsg`
        // dismisses it first for any message it receives.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.mmc_cancel_order_ing);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // On success, the server's `message` field goes in `obj` so the handler can toast
                // it.
                String json = ZsjDataManager.cancelOrder("1", orderId);
                int resultCode = JsonParse.getResponceCode(json);
                String message = JsonParse.getParamInfo(json, "message");
                if (resultCode == 100) {
                    Message msg = getHandler().obtainMessage();
                    msg.what = CANCEL_ORDER;
                    msg.obj = message;
                    sendHandlerMessage(msg);
                } else {
                    // Failures are reported to the handler through `HandlerUtils` with the result
                    // code and the server message.
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), resultCode, message);
                }
            }
        }).start();
    }

    //删除订单
    private void deleteOrder(final String orderId) {
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.mmc_delete_order_ing);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The current user's id is read inside the worker thread, just before the request.
                String json = ZsjDataManager.deleteOrder(UserInfoUtils.getUserId(getPageContext()), "1", orderId);
                int resultCode = JsonParse.getResponceCode(json);
                String message = JsonParse.getParamInfo(json, "message");
                // On success, the handler toasts the message, returns `RESULT_OK` to the starting
                // activity and closes this screen.
                if (resultCode == 100) {
                    Message msg = getHandler().obtainMessage();
                    msg.what = DEL_ORDER;
                    msg.obj = message;
                    sendHandlerMessage(msg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), resultCode, message);
                }
            }
        }).start();
    }

    //确认退款
    private void refundOrder(final String orderId) {
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.mmc_refund_ing);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // On success, the handler sets refund state "3" and redraws the buttons.
                String json = ZsjDataManager.confirmRefundOrder("1", orderId);
                int resultCode = JsonParse.getResponceCode(json);
                String message = JsonParse.getParamInfo(json, "message");
                if (resultCode == 100) {
                    Message msg = getHandler().obtainMessage();
                    msg.what = REFUND_ORDER;
                    msg.obj = message;
                    sendHandlerMessage(msg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), resultCode, message);
                }
            }
        }).start();
    }

    //确认、拒绝订单
    private void confirmOrRefundOrder(final String orderId, final int mark, final String describe) {
        // Mark 0 means refuse and mark 1 means confirm. The mark only chooses the progress text
        // here, and it is also sent to the server as "0" or "1".
        if (mark == 0) {
            HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.mmc_refuse_order_ing);
        } else {
            HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.mmc_confirm_order_ing);
        }
        // The user id is read on the UI thread before the worker starts, and captured as a final
        // local.
        final String userId = UserInfoUtils.getUserId(getPageContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = ZsjDataManager.confirmOrRefundOrder(userId, orderId, mark + "", "1", describe);
                int resultCode = JsonParse.getResponceCode(json);
                String message = JsonParse.getParamInfo(json, "message");
                if (resultCode == 100) {
                    Message msg = getHandler().obtainMessage();
                    msg.what = CON_OR_REF_ORDER;
                    msg.obj = message;
                    // The mark is sent back in `arg1` so the handler knows which new state to set.
                    msg.arg1 = mark;
                    sendHandlerMessage(msg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), resultCode, message);
                }
            }
        }).start();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Dismissing first means every reply, success or failure, ends the progress dialog shown
        // by the action methods.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            // This is the first successful load: the page moves to its loaded state and the whole
            // view is filled from `model`.
            case GET_CAR_RENTAL_ORDER_DETAILS:
                changeLoadState(HHLoadState.SUCCESS);
                setData();
                break;
            // The deleted order has nothing left to show, so the screen closes and reports
            // `RESULT_OK`.
            case DEL_ORDER:
                HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                Intent resultIntent =new Intent();
                setResult(RESULT_OK, resultIntent);
                finish();
                break;
            // A cancelled order becomes state "5". For type "1" this leaves only the delete
            // button.
            case CANCEL_ORDER:
                HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                model.setOrder_state("5");
                orderStateTextView.setText(getString(R.string.order_state_5));
                setData();
                break;
            // Refund state "3" makes `setData` show the finished refund label and reason, plus the
            // contact and delete buttons.
            case REFUND_ORDER:
                HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                model.setRefund_state("3");
                orderStateTextView.setText(getString(R.string.refund_order_state_3));
                setData();
                break;
            case CON_OR_REF_ORDER:
                HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                // `arg1` carries the mark from `confirmOrRefundOrder`. 0 (refused) moves the order
                // to state "6", and 1 (confirmed) moves it to state "1", which for type "2" leaves
                // only contact buyer.
                if (msg.arg1 == 0) {
                    model.setOrder_state("6");
                    orderStateTextView.setText(getString(R.string.order_state_6));
                } else {
                    model.setOrder_state("1");
                    orderStateTextView.setText(getString(R.string.order_state_1));
                }
                setData();
                break;
            // A what value of 100 is a failed request. Once the order is loaded, only the server
            // message is shown; before that, arg1 of -1 marks a failure, and any other value marks
            // no data.
            case 100:
                if (model != null) {
                    HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else if (msg.arg1 != -1) {
                    changeLoadState(HHLoadState.NODATA);
                } else {
                    changeLoadState(HHLoadState.FAILED);
                }
                break;
        }
    }
}
