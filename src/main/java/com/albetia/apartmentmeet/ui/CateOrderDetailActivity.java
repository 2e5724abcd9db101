/*
 * Shows one product order's details and runs its follow-up actions for either the buyer or the
 * seller, chosen by the "type" intent extra ("1" buyer, "2" seller, as marked in the code).
 * Loading starts from onPageLoad on a worker thread, which fills the shared model field and posts
 * a message. processHandlerMsg then calls setData to draw the fields and to pick up to three
 * action buttons from the refund and order states. A click is dispatched by the button's label
 * text, so the labels set in setData decide what each click does. Actions either open another
 * screen for a result or call the server on a new thread, and each success updates the model's
 * states locally and redraws through setData instead of reloading.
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
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.imp.ExplainClickListener;
import com.albetia.apartmentmeet.model.CateOrderDetailsModel;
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
 * 商品订单详情
 */
public class CateOrderDetailActivity extends HHBaseDataActivity implements View.OnClickListener {
    /**
     * Values 0 to 7 serve two roles: APPLY_REFUND, GO_COMMENT and GO_PAY are request codes checked
     * in onActivityResult, while the rest are message what values handled in processHandlerMsg.
     * None of them equals 100, which is the separate what value for a failed load.
     */
    private final static int GET_CATE_ORDER_DETAILS = 0;//获取商品订单详情
    private final static int DEL_ORDER = 1;//删除订单
    private final static int CANCEL_ORDER = 2;//取消订单
    private final static int REFUND_ORDER = 3;//确认退款
    private final static int APPLY_REFUND = 4;//申请退款
    private final static int GO_COMMENT = 5;//评价
    private final static int GO_PAY = 6;//去支付
    private final static int CON_OR_REF_ORDER = 7;//确认或拒绝订单
    private TextView stateTextView;
    private TextView nameTextView;
    private TextView priceTextView;
    private TextView countTextView;
    private TextView orderTextView;
    private TextView timeTextView;
    private TextView reasonTextView;
    private ImageView photoImageView;
    private TextView oneTextView, twoTextView, threeTextView;
    /**
     * Filled by the loading thread and read by setData, onClick and onActivityResult; it stays
     * null until a load returns code 100.
     */
    private CateOrderDetailsModel model;

    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.order_details);
        return false;
    }

    @Override
    public void onPageLoad() {
        // The "type" extra is read again in setData to pick the buyer or seller buttons, so it
        // must be the same value used for this request.
        getCateOrderDetails(getIntent().getStringExtra("orderId"), getIntent().getStringExtra("type"));
    }

    @Override
    public View initView() {
        // Every view bound here is used by setData and initListeners, so this must run before
        // either of them.
        View view = View.inflate(getPageContext(), R.layout.activity_cate_order_details, null);
        reasonTextView = getViewByID(view, R.id.tv_cate_order_reason);
        photoImageView = getViewByID(view, R.id.iv_cate_order_photo);
        nameTextView = getViewByID(view, R.id.tv_cate_order_name);
        priceTextView = getViewByID(view, R.id.tv_cate_order_price);
        countTextView = getViewByID(view, R.id.tv_cate_order_name_count);
        orderTextView = getViewByID(view, R.id.tv_cate_order_sn);
        stateTextView = getViewByID(view, R.id.tv_cate_order_state);
        timeTextView = getViewByID(view, R.id.tv_cate_order_appoint_time);
        oneTextView = getViewByID(view, R.id.tv_my_appointment_cate_order_1);
        twoTextView = getViewByID(view, R.id.tv_my_appointment_cate_order_2);
        threeTextView = getViewByID(view, R.id.tv_my_appointment_cate_order_3);
        return view;
    }

    @Override
    public void initListeners() {
        oneTextView.setOnClickListener(this);
        twoTextView.setOnClickListener(this);
        threeTextView.setOnClickListener(this);
    }

    @Override
    public void initValues() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return changes anything; a cancelled pay, refund or comment screen
        // leaves the model and buttons as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case APPLY_REFUND:
                    // Marks the refund as in progress, so setData shows the reason line and, for a
                    // buyer, only the contact seller button.
                    model.setRefund_state("2");
                    stateTextView.setText(getString(R.string.refund_order_state_2));
                    setData();
                    break;
                case GO_PAY:
                    // A paid order moves to state "2", which offers voucher and refund buttons.
                    model.setOrder_state("2");
                    model.setOrder_state_name(getString(R.string.order_state_2));
                    setData();
                    break;
                // A submitted comment moves the order to state "4", which for a buyer leaves only
                // the delete button.
                case GO_COMMENT:
                    model.setOrder_state("4");
                    model.setOrder_state_name(getString(R.string.order_state_4));
                    setData();
                    break;
            }
        }
    }

    //控制按钮可见
    private void setDelViewVisiable(int one, int two, int three) {
        // Arguments are View visibility constants for the first, second and third button in that
        // order; each call sets all three, so no button keeps a visibility left over from an
        // earlier state.
        oneTextView.setVisibility(one);
        twoTextView.setVisibility(two);
        threeTextView.setVisibility(three);
    }

    //设置按钮内容
    private void setDelViewContent(String one, String two, String three) {
        // Hidden buttons get an empty label, which matches no string in onClick, so they trigger
        // no action.
        oneTextView.setText(one);
        twoTextView.setText(two);
        threeTextView.setText(three);
    }

    /**
     * Runs the detail request off the main thread. On response code 100 the parsed model is stored
     * before GET_CATE_ORDER_DETAILS is posted, so setData sees it. Any other code is posted with
     * what 100 and the code in arg1, which processHandlerMsg turns into a no-data or failed page.
     */
    private void getCateOrderDetails(final String order_id, final String type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = ZsjDataManager.getCateOrderDetails(order_id, type);
                int code = JsonParse.getResponceCode(json);
                if (code == 100) {
                    model = HHModelUtils.getModel("code", "result", CateOrderDetailsModel.class, json, true);
                    Message msg = new Message();
                    msg.arg1 = code;
                    msg.what = GET_CATE_ORDER_DETAILS;
                    sendHandlerMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.arg1 = code;
                    msg.what = 100;
                    sendHandlerMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Redraws the whole page from model and may be called again after any local state change. The
     * state line follows refund_state first: "1" shows the order's own state name, while "2" and
     * "3" show refund text plus the reason. The buttons are then chosen from type, refund_state
     * and order_state; a combination that no branch matches leaves the buttons as they were.
     */
    private void setData() {
        CommonUtils.setGildeImage(R.drawable.default_img, model.getCate_img(), photoImageView);
        nameTextView.setText(model.getCate_name());
        // Both format strings take the raw model value; the count line reuses the price variable
        // for its text.
        String price = String.format(getPageContext().getString(R.string.mmc_formate_price), model.getOrder_total_fees());
        priceTextView.setText(price);
        price = String.format(getPageContext().getString(R.string.mmcd_formate_num), model.getCate_num());
        countTextView.setText(price);
        orderTextView.setText(model.getOrder_sn());

        switch (model.getRefund_state()) {//没有退款时展示产品状态

            case "1":
                stateTextView.setText(model.getOrder_state_name());
                break;
            case "2"://退款中
                stateTextView.setText(getPageContext().getString(R.string.refund_order_state_2));
                reasonTextView.setVisibility(View.VISIBLE);
                reasonTextView.setText(getString(R.string.refund_reason)+":"+model.getRefund_reason());
                break;
            case "3"://完成退款
                stateTextView.setText(getPageContext().getString(R.string.refund_order_state_3));
                reasonTextView.setVisibility(View.VISIBLE);
                reasonTextView.setText(getString(R.string.refund_reason)+":"+model.getRefund_reason());
                break;
        }
        timeTextView.setText(model.getAdd_time());
        // Buyer example: refund_state "1" with order_state "1" shows contact seller, go pay and
        // cancel. After a successful payment onActivityResult sets state "2", and this same call
        // then shows contact seller, view voucher and apply refund.
        if("1".equals(getIntent().getStringExtra("type"))){ //买家
            if("1".equals(model.getRefund_state())){//没有退款

                switch (model.getOrder_state()) {
                    case "0":
                        setDelViewVisiable(View.GONE, View.GONE, View.VISIBLE);
                        //取消订单
                        setDelViewContent("", "", getPageContext().getString(R.string.mmc_cancel_order));
                        break;
                    case "1":
                        setDelViewVisiable(View.VISIBLE, View.VISIBLE, View.VISIBLE);
                        //联系商家 去支付 取消订单
                        setDelViewContent(getPageContext().getString(R.string.mmc_contact_seller), getPageContext().getString(R.string.mmc_go_pay), getPageContext().getString(R.string.mmc_cancel_order));
                        break;
                    case "2":
                        setDelViewVisiable(View.VISIBLE, View.VISIBLE, View.VISIBLE);
                        //联系商家 查看凭证 申请退款
                        setDelViewContent(getPageContext().getString(R.string.mmc_contact_seller), getPageContext().getString(R.string.mmc_view_volume), getPageContext().getString(R.string.mmc_apply_refund));
                        break;

                    case "3":
                        setDelViewVisiable(View.GONE, View.GONE, View.VISIBLE);
                        //评价
                        setDelViewContent("", "", getPageContext().getString(R.string.mmc_go_comment));
                        break;
                    case "4":
                    case "5":
                    case "6":
                        setDelViewVisiable(View.GONE, View.GONE, View.VISIBLE);
                        //删除订单
                        setDelViewContent("", "", getPageContext().getString(R.string.mmc_delete_order));
                        break;
                }
            }else if("2".equals(model.getRefund_state())){//退款中 联系商家

                // During a refund the buyer gets only contact seller, in the third position.
                setDelViewVisiable(View.GONE, View.GONE, View.VISIBLE);
                setDelViewContent("", "", getPageContext().getString(R.string.mmc_contact_seller));

            }else if("3".equals(model.getRefund_state())){//退款完成 联系商家 删除订单

                // Only the second and third buttons are used here, so the first stays hidden.
                setDelViewVisiable(View.GONE, View.VISIBLE, View.VISIBLE);
                setDelViewContent("", getPageContext().getString(R.string.mmc_contact_seller), getPageContext().getString(R.string.mmc_delete_order));

            }
        }
        else if ("2".equals(getIntent().getStringExtra("type"))){//卖家
            if("1".equals(model.getRefund_state())){//没有退款

                switch (model.getOrder_state()) {
                    case "0":
                        setDelViewVisiable(View.GONE, View.VISIBLE, View.VISIBLE); //拒绝订单 确认订单
                        setDelViewContent("", getPageContext().getString(R.string.mmc_refuse_order), getPageContext().getString(R.string.mmc_confirm_order));
                        break;
                    case "1":
                    case "2":
                    case "3":
                        setDelViewVisiable(View.GONE, View.GONE, View.VISIBLE);
                        //联系买家
                        setDelViewContent("", "", getPageContext().getString(R.string.mmc_contact_buyer));
                        break;
                    case "4":
                    case "5":
                        setDelViewVisiable(View.GONE, View.VISIBLE, View.VISIBLE);
                        //联系买家 删除订单
                        setDelViewContent("", getPageContext().getString(R.string.mmc_contact_buyer), getPageContext().getString(R.string.mmc_delete_order));
                        break;
                    case "6":
                        setDelViewVisiable(View.GONE, View.GONE, View.VISIBLE);
                        //删除订单
                        setDelViewContent("", "", getPageContext().getString(R.string.mmc_delete_order));
                        break;
                }
            }else if("2".equals(model.getRefund_state())){//退款中 联系买家  确认退款

                // While a refund is pending the seller can approve it; on success REFUND_ORDER
                // sets refund_state "3", which switches these buttons to contact buyer and delete.
                setDelViewVisiable(View.GONE, View.VISIBLE, View.VISIBLE);
                setDelViewContent("", getPageContext().getString(R.string.mmc_contact_buyer), getPageContext().getString(R.string.mmc_confirm_refund));


            }else if("3".equals(model.getRefund_state())){//退款完成 联系买家 删除订单

                setDelViewVisiable(View.GONE, View.VISIBLE, View.VISIBLE);
                setDelViewContent("", getPageContext().getString(R.string.mmc_contact_buyer), getPageContext().getString(R.string.mmc_delete_order));


            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_my_appointment_cate_order_1:
            case R.id.tv_my_appointment_cate_order_2:
            case R.id.tv_my_appointment_cate_order_3:
                // The action is matched by the button's trimmed label against string resources,
                // not by which view was clicked, so an action works from any of the three
                // positions. Every if below is checked in turn, and only one can match while the
                // labels differ.
                String buttonText = ((TextView) (v)).getText().toString().trim();
                if (buttonText.equals(getString(R.string.mmc_contact_seller))) {
                    //联系商家
                    String user_id = model.getUser_id();
                    String nick_name = model.getNick_name();
                    CommonUtils.startChat(getPageContext(), Conversation.ConversationType.PRIVATE, user_id, nick_name);
                }
                if (buttonText.equals(getString(R.string.mmc_contact_buyer))) {
                    //联系用户
                    String user_id = model.getUser_id();
                    String nick_name = model.getNick_name();
                    CommonUtils.startChat(getPageContext(), Conversation.ConversationType.PRIVATE, user_id, nick_name);
                }
                if (buttonText.equals(getString(R.string.mmc_go_pay))) {
                    //去支付
                    Intent intent = new Intent(getPageContext(), PayActivity.class);
                    intent.putExtra("order_sn", model.getOrder_sn());
                    intent.putExtra("from", 4);
                    intent.putExtra("pay_mark", "7");
                    // Started for a result so that a successful payment comes back to
                    // onActivityResult under GO_PAY.
                    startActivityForResult(intent, GO_PAY);
                }
                if (buttonText.equals(getString(R.string.mmc_cancel_order))) {
                    //取消订单
                    cancelOrder(model.getOrder_id());
                }
                if (buttonText.equals(getString(R.string.mmc_view_volume))) {
                    //查看凭证
                    Intent intent=new Intent(getPageContext(),OrderVerifyCodeActivity.class);
                    intent.putExtra("qr_code_id",model.getQr_code_id());
                    intent.putExtra("id",model.getCate_id());
                    intent.putExtra("title",model.getCate_name());
                    intent.putExtra("type","2");
                    // Opened with startActivity, so nothing on this page changes when the voucher
                    // screen closes.
                    startActivity(intent);
                }

                if (buttonText.equals(getString(R.string.mmc_apply_refund))) {
                    //申请退款
                    Intent intent = new Intent(getPageContext(), ApplyRefundActivity.class);
                    intent.putExtra("order_id", model.getOrder_id());
                    intent.putExtra("order_img", model.getCate_img());
                    intent.putExtra("order_name", model.getCate_name());
                    intent.putExtra("order_price", model.getOrder_total_fees());
                    intent.putExtra("type", "4");
                    intent.putExtra("from", "2");
                    // The APPLY_REFUND result marks the refund as in progress without reloading
                    // the order.
                    startActivityForResult(intent, APPLY_REFUND);
                }

                if (buttonText.equals(getString(R.string.mmc_go_comment))) {
                    //评价
                    Intent intent=new Intent(getPageContext(), CommentActivity.class);
                    intent.putExtra("order_id", model.getOrder_id());
                    intent.putExtra("key_id",model.getCate_id());
                    intent.putExtra("order_type", "3");
                    intent.putExtra("from", "2");
                    // A RESULT_OK return under GO_COMMENT moves the order to state "4" locally.
                    startActivityForResult(intent, GO_COMMENT);
                }
                if (buttonText.equals(getString(R.string.mmc_delete_order))) {
                    //删除订单
                    DialogUtils.showOptionDialog(getPageContext(), getPageContext().getString(R.string.mmc_is_delete_order), new HHDialogListener() {
                        @Override
                        public void onClick(Dialog dialog, View view) {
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
                if (buttonText.equals(getString(R.string.mmc_confirm_refund))) {
                    //确认退款
                    refundOrder(model.getOrder_id());
                }
                if (buttonText.equals(getString(R.string.mmc_refuse_order))) {
                    //拒绝订单原因
                    DialogUtils.showEditDialog(getPageContext(), getString(R.string.input_refuse_order_reason), "", "0", new HHDialogListener() {
                        @Override
                        public void onClick(Dialog dialog, View view) {
                            dialog.dismiss();
                        }
                    }, new ExplainClickListener() {
                        @Override
                        public void explain(String content) {
                            confirmOrRefundOrder(model.getOrder_id(), 0, content);
                        }
                    }, true);
                }
                if (buttonText.equals(getString(R.string.mmc_confirm_order))) {
                    //确认订单
                    confirmOrRefundOrder(model.getOrder_id(), 1, "");
                }
                break;
        }
    }

    /**
     * Shows a progress dialog, then sends the cancel request on a new thread with the same fixed
     * "4" argument the other order calls pass. Success posts CANCEL_ORDER with the server message
     * in obj; failure goes through HandlerUtils with the code and message.
     */
    private void cancelOrder(final String order_id) {
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.mmc_cancel_order_ing);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = ZsjDataManager.cancelOrder("4", order_id);
                int code = JsonParse.getResponceCode(json);
                String message = JsonParse.getParamInfo(json, "message");
                if (code == 100) {
                    Message msg = getHandler().obtainMessage();
                    msg.obj = message;
                    msg.what = CANCEL_ORDER;
                    sendHandlerMessage(msg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, message);
                }
            }
        }).start();
    }

    /**
     * Same pattern as cancelOrder, but it also sends the stored user id; success posts DEL_ORDER,
     * which closes this screen.
     */
    private void deleteOrder(final String order_id) {
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.mmc_delete_order_ing);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = ZsjDataManager.deleteOrder(UserInfoUtils.getUserId(getPageContext()), "4", order_id);
                int code = JsonParse.getResponceCode(json);
                String message = JsonParse.getParamInfo(json, "message");
                if (code == 100) {
                    Message msg = getHandler().obtainMessage();
                    msg.obj = message;
                    msg.what = DEL_ORDER;
                    sendHandlerMessage(msg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, message);
                }
            }
        }).start();
    }

    /**
     * Approves a pending refund with the same request pattern; success posts REFUND_ORDER.
     */
    private void refundOrder(final String order_id) {
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.mmc_refund_ing);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = ZsjDataManager.confirmRefundOrder("4", order_id);
                int code = JsonParse.getResponceCode(json);
                String message = JsonParse.getParamInfo(json, "message");
                if (code == 100) {
                    Message msg = getHandler().obtainMessage();
                    msg.obj = message;
                    msg.what = REFUND_ORDER;
                    sendHandlerMessage(msg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, message);
                }
            }
        }).start();
    }

    /**
     * mark 0 refuses the order and 1 confirms it. It picks the progress text, is sent to the
     * server as a string, and comes back in arg1, so processHandlerMsg knows which new state to
     * apply.
     */
    private void confirmOrRefundOrder(final String order_id, final int mark, final String reason) {
        if (mark == 0) {
            HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.mmc_refuse_order_ing);
        } else {
            HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.mmc_confirm_order_ing);
        }
        // The user id is read on the calling thread before the worker starts and is captured as a
        // final local for the Runnable.
        final String userId = UserInfoUtils.getUserId(getPageContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = ZsjDataManager.confirmOrRefundOrder(userId, order_id, mark + "", "4", reason);
                int code = JsonParse.getResponceCode(json);
                String message = JsonParse.getParamInfo(json, "message");
                if (code == 100) {
                    Message msg = getHandler().obtainMessage();
                    msg.obj = message;
                    msg.arg1 = mark;
                    msg.what = CON_OR_REF_ORDER;
                    sendHandlerMessage(msg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, message);
                }
            }
        }).start();
    }


    @Override
    public void processHandlerMsg(Message msg) {
        // Each message first dismisses the progress dialog, including the load messages, for which
        // this file shows none.
        HHTipUtils.getInstance().dismissProgressDialog();
        Intent intent;
        switch (msg.what) {
            case GET_CATE_ORDER_DETAILS:
                // A successful load marks the page as loaded before drawing; model was already set
                // by the worker thread.
                changeLoadState(HHLoadState.SUCCESS);
                setData();
                break;
            case DEL_ORDER:
                // After deletion the screen returns RESULT_OK with an empty intent and closes
                // instead of redrawing.
                HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
                break;
            case CANCEL_ORDER:
                HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                // A cancelled order moves to state "5", which leaves the buyer only the delete
                // button.
                model.setOrder_state("5");
                model.setOrder_state_name(getString(R.string.order_state_5));
                setData();
                break;
            case REFUND_ORDER:
                HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                model.setRefund_state("3");
                // The state line is set directly here, and setData then sets the same text again
                // for refund_state "3".
                stateTextView.setText(getString(R.string.refund_order_state_3));
                setData();
                break;
            case CON_OR_REF_ORDER:
                HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                // arg1 carries the mark: 0 (refused) moves the order to "6", 1 (confirmed) moves
                // it to "1".
                if(msg.arg1==0){
                    model.setOrder_state("6");
                    model.setOrder_state_name(getString(R.string.order_state_6));
                }else {
                    model.setOrder_state("1");
                    model.setOrder_state_name(getString(R.string.order_state_1));
                }
                setData();

                break;
            // Once the order is loaded, only the server message is shown. Before that, when arg1
            // is -1 the page shows as failed, and any other value shows it as having no data.
            case 100:
                if(model!=null){
                    HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                }else if(msg.arg1!=-1){
                    changeLoadState(HHLoadState.NODATA);
                }else {
                    changeLoadState(HHLoadState.FAILED);
                }
                break;
        }
    }
}
