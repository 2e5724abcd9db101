/*
 * Shows one ticket-booking order and lets the buyer or seller act on it. initOnCreate starts a
 * worker thread that fetches the order and posts a handler message, and processHandlerMsg then
 * fills the page through setData. setData picks the labels and visibility of three bottom buttons
 * from the "type" extra, refund_state and order_state. onClick then works out the action from the
 * tapped button's label. Each action runs its request on a worker thread. Its handler message, or
 * an activity result, updates the shared model and calls setData again, so the model is the single
 * state that drives every redraw.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.imp.ExplainClickListener;
import com.albetia.apartmentmeet.model.SpotsOrderDetailsModel;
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
 * 功能:门票预约订单详情
 */
public class SpotsOrderDetailActivity extends HHBaseDataActivity implements View.OnClickListener {

    /**
     * DEL_ORDER, CANCEL_ORDER, REFUND_ORDER, CON_OR_REF_ORDER and GET_SPOTS_ORDER_DETAILS are
     * handler message kinds. APPLY_REFUND, GO_COMMENT and GO_PAY are request codes for
     * startActivityForResult. The message kinds must differ from each other and from 100, which
     * processHandlerMsg treats as the error kind.
     */
    private static final int DEL_ORDER = 1;
    private static final int CANCEL_ORDER = 2;
    private static final int REFUND_ORDER = 3;
    private static final int APPLY_REFUND = 4;
    private static final int GO_COMMENT = 5;
    private static final int GO_PAY = 6;
    private static final int CON_OR_REF_ORDER = 7;
    private static final int GET_SPOTS_ORDER_DETAILS = 0;

    /**
     * Made visible only for refund states "2" and "3", where it shows the refund reason.
     */
    private TextView reasonTextView;
    private TextView nameTextView;
    private TextView entrytimeTextView;
    private TextView entrymodeTextView;
    private TextView spotsDetailsTextView;
    private TextView openTimeTextView;
    private TextView orderTextView;
    private TextView stateTextView;
    private TextView timeTextView;
    private TextView peopleTextView;
    private TextView phoneTextView;
    /**
     * oneTextView, twoTextView and threeTextView are the left, middle and right action buttons.
     * Their text, set by setData, is what onClick reads to choose an action.
     */
    private TextView oneTextView;
    private TextView twoTextView;
    private TextView threeTextView;

    /**
     * Stays null until the detail request succeeds. It is written on the worker thread before the
     * success message is sent, and is then read only on the main thread. The null check in the
     * error branch of processHandlerMsg uses this to tell a failed first load from a failed later
     * action.
     */
    private SpotsOrderDetailsModel model;

    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.order_details);
        // The "type" extra is sent to the server here and is read again in setData to choose the
        // buyer ("1") or seller ("2") button layout.
        getSpotsOrderDetails(getIntent().getStringExtra("order_id"), getIntent().getStringExtra("type"));
        return true;
    }

    @Override
    public View initView() {
        // Every view that setData and onClick touch is looked up once here and kept in a field.
        View view = View.inflate(getPageContext(), R.layout.activity_spots_order_details, null);
        reasonTextView = getViewByID(view, R.id.tv_spots_order_reason);
        nameTextView = getViewByID(view, R.id.tv_spots_order_ticket_name);
        entrytimeTextView = getViewByID(view, R.id.tv_spots_order_travel_time);
        entrymodeTextView = getViewByID(view, R.id.tv_spots_order_entry_mode);
        spotsDetailsTextView = getViewByID(view, R.id.tv_spots_order_details);
        openTimeTextView = getViewByID(view, R.id.tv_spots_order_open_time);
        orderTextView = getViewByID(view, R.id.tv_spots_order_sn);
        stateTextView = getViewByID(view, R.id.tv_spots_order_state);
        timeTextView = getViewByID(view, R.id.tv_spots_order_add_time);
        peopleTextView = getViewByID(view, R.id.tv_spots_order_contact_name);
        phoneTextView = getViewByID(view, R.id.tv_spots_order_tel);
        oneTextView = getViewByID(view, R.id.tv_my_appointment_spots_order_1);
        twoTextView = getViewByID(view, R.id.tv_my_appointment_spots_order_2);
        threeTextView = getViewByID(view, R.id.tv_my_appointment_spots_order_3);
        return view;
    }

    @Override
    public void initListeners() {
        // All three bottom buttons share one handler, because the action is chosen from the label
        // they show, not from which button was tapped.
        oneTextView.setOnClickListener(this);
        twoTextView.setOnClickListener(this);
        threeTextView.setOnClickListener(this);
        spotsDetailsTextView.setOnClickListener(this);
        openTimeTextView.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result leaves the model and page as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case APPLY_REFUND: //申请退款
                    // With refund_state "2", setData takes the refund-in-progress branch, so the
                    // state text becomes mmc_refund_state_2, the reason line appears and the buyer
                    // gets a confirm-refund button on the right.
                    model.setRefund_state("2");
                    setData();
                    break;
                case GO_COMMENT: //去评价
                    // With order_state "4", the buyer's right button becomes delete order, so the
                    // comment action cannot be offered again.
                    model.setOrder_state("4");
                    setData();
                    break;
                case GO_PAY: //去支付
                    // "2" makes setData show the buyer the paid-order buttons: contact seller,
                    // view voucher and apply refund.
                    model.setOrder_state("2");
                    setData();
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void initValues() {

    }

    @Override
    public void onPageLoad() {

    }

    /**
     * 功能:设置修改取消预约/确认预约/退款可见性
     */
    private void setDelViewVisiable(int one, int two, int three) {
        // Takes View.VISIBLE or View.GONE for the left, middle and right buttons, in that order.
        oneTextView.setVisibility(one);
        twoTextView.setVisibility(two);
        threeTextView.setVisibility(three);
    }

    /**
     * 功能:设置修改取消预约/确认预约/退款内容
     */
    private void setDelViewContent(String one, String two, String three) {
        // Callers pass "" for a button they hide, which also keeps a hidden button from matching
        // any action label in onClick.
        oneTextView.setText(one);
        twoTextView.setText(two);
        threeTextView.setText(three);
    }

    /**
     * 功能:获取门票预约订单详情
     */
    private void getSpotsOrderDetails(final String order_id, final String type) {
        // The request runs off the main thread, and the page is drawn only through the handler
        // message. A response code of 100 posts the loaded-order message; any other code posts
        // message kind 100 with that code in arg1.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A blocking network call, which is why it runs on this worker thread and not on
                // the main thread.
                String spotsOrderDetails = ZsjDataManager.getSpotsOrderDetails(order_id, type);
                int responceCode = JsonParse.getResponceCode(spotsOrderDetails);
                if (responceCode == 100) {
                    // The "result" part of the JSON is parsed into the model before the message is
                    // posted, so the handler always finds a filled model on the success path.
                    model = HHModelUtils.getModel("code", "result", SpotsOrderDetailsModel.class
                            , spotsOrderDetails, true);
                    Message message = new Message();
                    message.what = GET_SPOTS_ORDER_DETAILS;
                    message.arg1 = responceCode;
                    sendHandlerMessage(message);
                } else {
                    Message message = new Message();
                    message.what = 100;
                    message.arg1 = responceCode;
                    sendHandlerMessage(message);
                }
            }
        }).start();
    }

    /**
     * 功能:设置数据
     */
    private void setData() {
        // Called only once model is non-null: from the load message, from action messages and from
        // onActivityResult. It rewrites the text fields, the state line and all three buttons from
        // the current model.
        nameTextView.setText(model.getSpots_ticket_name());
        entrytimeTextView.setText(model.getTravel_time());
        entrymodeTextView.setText(model.getEntry_mode());
        orderTextView.setText(model.getOrder_sn());
        // refund_state must not be null, because a switch on a null String throws
        // NullPointerException. "1" means no refund, so the server's own order-state name is
        // shown. "2" and "3" replace that name with a refund status and show the reason.
        switch (model.getRefund_state()) {
            case "1":
                stateTextView.setText(model.getOrder_state_name());
                break;
            case "2":
                stateTextView.setText(getPageContext().getString(R.string.mmc_refund_state_2));
                reasonTextView.setVisibility(View.VISIBLE);
                reasonTextView.setText(getString(R.string.refund_reason) + ":" + model.getRefund_reson());
                break;
            case "3":
                stateTextView.setText(getPageContext().getString(R.string.mmc_refund_state_3));
                reasonTextView.setVisibility(View.VISIBLE);
                reasonTextView.setText(getString(R.string.refund_reason) + ":" + model.getRefund_reson());
                break;
            default:
                break;
        }
        timeTextView.setText(model.getAdd_time());
        peopleTextView.setText(model.getContact_name());
        phoneTextView.setText(model.getContact_tel());

        //动态设置底部view
        if ("1".equals(getIntent().getStringExtra("type"))) { //采购商
            if ("1".equals(model.getRefund_state())) {
                switch (model.getOrder_state()) {
                    case "0": //待接单
                        setDelViewVisiable(View.GONE, View.GONE, View.VISIBLE);
                        setDelViewContent("", "", getPageContext().getString(R.string.mmc_cancel_order));
                        break;
                    case "1":
                        setDelViewVisiable(View.VISIBLE, View.VISIBLE, View.VISIBLE);
                        setDelViewContent(getPageContext().getString(R.string.mmc_contact_seller),
                                getPageContext().getString(R.string.mmc_go_pay),
                                getPageContext().getString(R.string.mmc_cancel_order));
                        break;
                    case "2":
                        setDelViewVisiable(View.VISIBLE, View.VISIBLE, View.VISIBLE);
                        setDelViewContent(getPageContext().getString(R.string.mmc_contact_seller),
                                getPageContext().getString(R.string.mmc_view_volume),
                                getPageContext().getString(R.string.mmc_apply_refund));
                        break;
                    case "3":
                        setDelViewVisiable(View.GONE, View.GONE, View.VISIBLE);
                        setDelViewContent("", "", getPageContext().getString(R.string.mmc_go_comment));
                        break;
                    case "4": //已评论
                    case "5": //已取消
                    case "6": //无效
                        setDelViewVisiable(View.GONE, View.GONE, View.VISIBLE);
                        setDelViewContent("", "", getPageContext().getString(R.string.mmc_delete_order));
                        break;
                    // An unknown order_state leaves the buttons as they were from the layout or
                    // from the previous setData call.
                    default:
                        break;
                }
            } else if ("2".equals(model.getRefund_state())) { //申请中
                setDelViewVisiable(View.GONE, View.GONE, View.VISIBLE);
                setDelViewContent("", getPageContext().getString(R.string.mmc_contact_seller), getPageContext().getString(R.string.mmc_confirm_refund));
            } else if ("3".equals(model.getRefund_state())) { //退款成功
                setDelViewVisiable(View.GONE, View.VISIBLE, View.VISIBLE);
                setDelViewContent("", getPageContext().getString(R.string.mmc_contact_seller), getPageContext().getString(R.string.mmc_delete_order));
            }
        } else if ("2".equals(getIntent().getStringExtra("type"))) { //销售商
            if ("1".equals(model.getRefund_state())) {
                switch (model.getOrder_state()) {
                    case "0": //待接单
                        setDelViewVisiable(View.GONE, View.VISIBLE, View.VISIBLE);
                        setDelViewContent("", getPageContext().getString(R.string.mmc_refuse_order),
                                getPageContext().getString(R.string.mmc_confirm_order));
                        break;
                    case "1":
                    case "2":
                    case "3":
                        setDelViewVisiable(View.GONE, View.GONE, View.VISIBLE);
                        setDelViewContent("", "", getPageContext().getString(R.string.mmc_contact_buyer));
                        break;
                    case "4":
                    case "5":
                        setDelViewVisiable(View.GONE, View.VISIBLE, View.VISIBLE);
                        setDelViewContent("", getPageContext().getString(R.string.mmc_contact_buyer), getPageContext().getString(R.string.mmc_delete_order));
                        break;
                    case "6":
                        setDelViewVisiable(View.GONE, View.GONE, View.VISIBLE);
                        setDelViewContent("", "", getPageContext().getString(R.string.mmc_delete_order));
                        break;
                    default:
                        break;
                }
            } else if ("2".equals(model.getRefund_state())) { //申请中
                setDelViewVisiable(View.GONE, View.VISIBLE, View.VISIBLE);
                setDelViewContent("", getPageContext().getString(R.string.mmc_contact_buyer), getPageContext().getString(R.string.mmc_confirm_refund));
            } else if ("3".equals(model.getRefund_state())) { //退款成功
                setDelViewVisiable(View.GONE, View.VISIBLE, View.VISIBLE);
                setDelViewContent("", getPageContext().getString(R.string.mmc_contact_buyer), getPageContext().getString(R.string.mmc_delete_order));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Open time and view details act on fixed view ids. The three action buttons share one
        // case and are told apart by their label.
        switch (v.getId()) {
            case R.id.tv_spots_order_open_time: //开放时间
                // Shows the spot's open_time text in an option dialog, where both buttons only
                // close it.
                DialogUtils.showOptionDialog(getPageContext(), model.getOpen_time(), new HHDialogListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }
                }, new HHDialogListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }
                }, true);
                break;
            case R.id.tv_spots_order_details: //查看详情
                // Opens the spot's own detail page, passing its name as the title and its id.
                Intent intent = new Intent(getPageContext(), SpotsDetailActivity.class);
                intent.putExtra("title", model.getSpots_name());
                intent.putExtra("spots_id", model.getSpots_id());
                startActivity(intent);
                break;
            case R.id.tv_my_appointment_spots_order_1: //左侧btn
            case R.id.tv_my_appointment_spots_order_2: //中间btn
            case R.id.tv_my_appointment_spots_order_3: //右侧btn
                TextView tv = (TextView) v;
                // The label is compared with the same string resources that setData used, so
                // renaming a label or adding an action means changing both methods. Each check is
                // a separate if, so every action string is tested against the label.
                String str = tv.getText().toString().trim();
                if (str.equals(getString(R.string.mmc_contact_seller))) {
                    String user_id = model.getUser_id();
                    String nick_name = model.getNick_name();
                    // Contact seller and contact buyer both open a private chat with the user_id
                    // and nick_name that the order detail returned.
                    CommonUtils.startChat(getPageContext(), Conversation.ConversationType.PRIVATE, user_id, nick_name);
                }
                if (str.equals(getString(R.string.mmc_contact_buyer))) {
                    String user_id = model.getUser_id();
                    String nick_name = model.getNick_name();
                    CommonUtils.startChat(getPageContext(), Conversation.ConversationType.PRIVATE, user_id, nick_name);
                }
                if (str.equals(getString(R.string.mmc_go_pay))) {
                    Intent intent3 = new Intent(getPageContext(), PayActivity.class);
                    intent3.putExtra("order_sn", model.getOrder_sn());
                    intent3.putExtra("from", 4);
                    intent3.putExtra("pay_mark", "4");
                    // The result returns to onActivityResult with GO_PAY, which marks the order as
                    // state "2".
                    startActivityForResult(intent3, GO_PAY);
                }
                if (str.equals(getString(R.string.mmc_cancel_order))) {
                    // Cancelling starts right away, with no confirmation dialog, unlike delete.
                    cancelOrder(model.getOrder_id());
                }
                if (str.equals(getString(R.string.mmc_confirm_refund))) {
                    refundOrder(model.getOrder_id());
                }
                if (str.equals(getString(R.string.mmc_view_volume))) {
                    // Shows the voucher code screen for this order's qr_code_id, with the spot id
                    // and name and type "3".
                    Intent inten = new Intent(getPageContext(), OrderVerifyCodeActivity.class);
                    inten.putExtra("qr_code_id", model.getQr_code_id());
                    inten.putExtra("id", model.getSpots_id());
                    inten.putExtra("title", model.getSpots_name());
                    inten.putExtra("type", "3");
                    startActivity(inten);
                }
                if (str.equals(getString(R.string.mmc_apply_refund))) {
                    Intent intent4 = new Intent(getPageContext(), ApplyRefundActivity.class);
                    intent4.putExtra("order_id", model.getOrder_id());
                    // The image and price are copied from this page's own intent extras, not from
                    // the model, and are passed to the refund form.
                    intent4.putExtra("order_img", getIntent().getStringExtra("order_img"));
                    intent4.putExtra("order_name", model.getSpots_ticket_name());
                    intent4.putExtra("order_price", getIntent().getStringExtra("order_price"));
                    intent4.putExtra("type", "2");
                    intent4.putExtra("from", "2");
                    // A RESULT_OK from the refund form returns as APPLY_REFUND and moves the model
                    // to refund_state "2".
                    startActivityForResult(intent4, APPLY_REFUND);
                }
                if (str.equals(getString(R.string.mmc_go_comment))) {
                    Intent intent4 = new Intent(getPageContext(), CommentActivity.class);
                    intent4.putExtra("order_id", model.getOrder_id());
                    intent4.putExtra("key_id", model.getSpots_id());
                    intent4.putExtra("order_type", "4");
                    intent4.putExtra("from", "2");
                    startActivityForResult(intent4, GO_COMMENT);
                }
                if (str.equals(getString(R.string.mmc_delete_order))) { //删除订单
                    DialogUtils.showOptionDialog(getPageContext(), getPageContext().getString(R.string.mmc_is_delete_order)
                            , new HHDialogListener() {
                                @Override
                                public void onClick(Dialog dialog, View view) {
                                    // The delete request is sent only from the confirm button. The
                                    // other button just closes the dialog.
                                    deleteOrder(model.getOrder_id());
                                    dialog.dismiss();
                                }
                            }, new HHDialogListener() {
                                @Override
                                public void onClick(Dialog dialog, View view) {
                                    dialog.dismiss();
                                }
                            }, true);

                }
                if (str.equals(getString(R.string.mmc_refuse_order))) { //拒绝订单
                    // The seller types a rejection reason. The entered text reaches explain and is
                    // sent with mark 0, which marks a rejection.
                    DialogUtils.showEditDialog(getPageContext(), getString(R.string.input_refuse_order_reason)
                            , "", "0", new HHDialogListener() {
                                @Override
                                public void onClick(Dialog dialog, View view) {
                                    dialog.dismiss();
                                }
                            }, new ExplainClickListener() {
                                @Override
                                public void explain(String explain) {
                                    confirmOrRefundOrder(model.getOrder_id(), 0, explain);
                                }
                            }, true);
                }
                if (str.equals(getString(R.string.mmc_confirm_order))) { //确认订单
                    // Confirming needs no reason, so mark 1 is sent with an empty reason.
                    confirmOrRefundOrder(model.getOrder_id(), 1, "");
                }
                break;
            default:
                break;
        }
    }


    /**
     * 功能:取消预约
     */
    private void cancelOrder(final String order_id) {
        // The progress dialog shown here is dismissed at the top of processHandlerMsg, whether the
        // request succeeds or fails.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.mmc_cancel_order_ing);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = ZsjDataManager.cancelOrder("2", order_id);
                int responceCode = JsonParse.getResponceCode(result);
                String message = JsonParse.getParamInfo(result, "message");
                if (responceCode == 100) {
                    Message msg = getHandler().obtainMessage();
                    msg.what = CANCEL_ORDER;
                    // The server's message text travels in obj and is shown as a toast by the
                    // handler.
                    msg.obj = message;
                    sendHandlerMessage(msg);
                } else {
                    // On failure the response code and server message go to
                    // HandlerUtils.sendHandlerErrorMsg, and the model is not changed.
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, message);
                }
            }
        }).start();
    }

    /**
     * 功能:删除订单
     */
    private void deleteOrder(final String order_id) {
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.mmc_delete_order_ing);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Unlike confirmOrRefundOrder, the user id is read inside the worker thread here.
                String result = ZsjDataManager.deleteOrder(UserInfoUtils.getUserId(getPageContext())
                        , "2", order_id);
                int responceCode = JsonParse.getResponceCode(result);
                String message = JsonParse.getParamInfo(result, "message");
                if (responceCode == 100) {
                    Message msg = getHandler().obtainMessage();
                    // On success the handler shows the message, returns RESULT_OK with an empty
                    // intent and closes the page.
                    msg.what = DEL_ORDER;
                    msg.obj = message;
                    sendHandlerMessage(msg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, message);
                }
            }
        }).start();
    }

    /**
     * 功能:退款
     */
    private void refundOrder(final String order_id) {
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.mmc_refund_ing);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = ZsjDataManager.confirmRefundOrder("2", order_id);
                int responceCode = JsonParse.getResponceCode(result);
                String message = JsonParse.getParamInfo(result, "message");
                if (responceCode == 100) {
                    Message msg = getHandler().obtainMessage();
                    // On success the handler sets refund_state "3", so setData shows the
                    // refund-done status and a delete button.
                    msg.what = REFUND_ORDER;
                    msg.obj = message;
                    sendHandlerMessage(msg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, message);
                }
            }
        }).start();
    }

    /**
     * 功能:确认或拒绝订单
     *
     * @param order_id
     * @param mark     0拒绝，1确认
     * @param refuse   拒绝原因
     */
    private void confirmOrRefundOrder(final String order_id, final int mark, final String refuse) {
        // The progress text matches the action: mark 0 shows the rejecting text, and any other
        // mark shows the confirming text.
        if (mark == 0) {
            HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.mmc_refuse_order_ing);
        } else {
            HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.mmc_confirm_order_ing);
        }
        // The user id is read on the main thread before the thread starts, and the final local is
        // captured by the Runnable.
        final String userId = UserInfoUtils.getUserId(getPageContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // mark + "" turns the int into "0" or "1" for the request.
                String result = ZsjDataManager.confirmOrRefundOrder(userId, order_id, mark + "", "2", refuse);
                int responceCode = JsonParse.getResponceCode(result);
                String message = JsonParse.getParamInfo(result, "message");
                if (responceCode == 100) {
                    Message msg = getHandler().obtainMessage();
                    msg.what = CON_OR_REF_ORDER;
                    msg.obj = message;
                    // The mark goes back in arg1 so that the handler knows whether to set
                    // order_state "6" or "1".
                    msg.arg1 = mark;
                    sendHandlerMessage(msg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, message);
                }
            }
        }).start();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Dismissed for every message kind, including the first load, so no progress dialog is
        // left open after any outcome.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case GET_SPOTS_ORDER_DETAILS: //获取门票预约订单详情
                // The page is switched to its loaded state before the views are filled.
                changeLoadState(HHLoadState.SUCCESS);
                setData();
                break;
            case DEL_ORDER: //删除订单
                HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
                break;
            case CANCEL_ORDER: //取消订单
                HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                // Order state "5" gives the buyer only a delete button.
                model.setOrder_state("5");
                // setData runs first, so the new state text set after it is kept.
                setData();
                stateTextView.setText(getString(R.string.order_state_5));
                break;
            case REFUND_ORDER: //退款订单
                HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                // setData below rewrites the state text through its refund_state "3" branch, so
                // the label that stays on screen is mmc_refund_state_3.
                model.setRefund_state("3");
                stateTextView.setText(getString(R.string.refund_order_state_3));
                setData();
                break;
            case CON_OR_REF_ORDER: //确认拒绝订单
                HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                if (msg.arg1 == 0) { //拒绝，则订单为无效
                    // Order state "6" leaves the seller only a delete button. The state text is
                    // set after setData because, with refund_state "1", setData would show the
                    // server's old order-state name.
                    model.setOrder_state("6");
                    setData();
                    stateTextView.setText(getString(R.string.order_state_6));
                } else {
                    // Order state "1" leaves the seller only a contact-buyer button, and the label
                    // set afterwards replaces the old state name written by setData.
                    model.setOrder_state("1");
                    setData();
                    stateTextView.setText(getString(R.string.order_state_1));
                }
                break;
            // The message kind 100 is the error path. Once the order is shown, a failed action
            // only shows its message; before that, an arg1 of -1 shows the failed state, and any
            // other value shows the no-data state.
            case 100:
                if (model != null) {
                    // arg1 -1 swaps the server message for the generic network-error string. Any
                    // other code toasts the message carried in obj.
                    HHTipUtils.getInstance().showToast(getPageContext(), msg.arg1 != -1 ? (String) msg.obj : getString(R.string.hh_net_error));
                } else if (msg.arg1 != -1) {
                    changeLoadState(HHLoadState.NODATA);
                } else {
                    changeLoadState(HHLoadState.FAILED);
                }
                break;
            default:
                break;
        }
    }
}
