/*
 * Shows one goods order's details and the action buttons that fit it, for a buyer when the
 * intent's "type" extra is "1" and for a seller when it is "2". onPageLoad fetches the order on a
 * worker thread into model and posts a message. On that message processHandlerMsg calls setData,
 * which fills the views and labels three bottom buttons from refund_state and order_state. onClick
 * acts on a button's current label, either opening another screen for a result or starting a
 * background request. Each request posts a message code that processHandlerMsg answers by updating
 * the status text and buttons in place, without refetching.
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
import com.albetia.apartmentmeet.data.LydDataManager;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.imp.SendGoodsClickListener;
import com.albetia.apartmentmeet.model.GoodsOrderDetailModel;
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
 * 商品订单详情界面
 */
public class GoodsOrderDetailActivity extends HHBaseDataActivity implements View.OnClickListener {

    /**
     * Null until the detail request succeeds. It is written on the worker thread before the
     * success message is posted, so handler code runs after it is set. onActivityResult also
     * patches its states locally, and processHandlerMsg uses its null state to tell a failed first
     * load from a failed later action.
     */
    private GoodsOrderDetailModel model;
    //取消订单
    private static final int CANCEL_ORDER = 2;

    /**
     * These and CANCEL_ORDER through HAVE_GOODS are the what values processHandlerMsg switches on.
     * APPLY_REFUND, GO_COMMENT and GO_PAY also serve as startActivityForResult request codes. So
     * every value must stay distinct, and none may equal 100, which processHandlerMsg treats as
     * the error case.
     */
    private static final int GET_GOODS_ORDER_DETAILS = 0;
    private static final int DEL_ORDER = 1;
    /**
     * Refund reason line. setData makes it visible only for refund states "2" to "4", and no code
     * here hides it again.
     */
    private TextView reasonTextView;
    // 申请退款
    private static final int APPLY_REFUND = 4;
    //评价
    private static final int GO_COMMENT = 5;
    // 去付款
    private static final int GO_PAY = 6;
    // 确认退款
    private static final int REFUND_ORDER = 3;
    //发货
    private static final int SEND_GOODS = 7;
    //编辑订单状态
    private static final int HAVE_GOODS = 8;
    private ImageView goodsOrderPhotoImageView, isRushImageView;
    private TextView goodsOrderNameTextView, appointTimeTextView;
    private TextView goodsOrderPriceTextView, goodsOrderTimeTextView;
    private TextView goodsOrderPersonNameTextView, goodsOrderPersonTelTextView, goodsOrderPersonAddressTextView;
    private TextView orderSnTextView, orderStateTextView, deliveryFeesTextView;
    private TextView goodsFlowNumberTextView, goodsFlowCompanyTextView;
    private TextView totalFeesTextView, sendOutTimeTextView;
    /**
     * The three bottom buttons. Their visible text is more than a label: onClick decides the
     * action by comparing it with string resources.
     */
    private TextView oneTextView, twoTextView, threeTextView;
    /**
     * Hidden when delivery_type is "2"; nothing here shows it again.
     */
    private LinearLayout getGoodsLinearLayout;
    /**
     * Logistics number and company rows, hidden when delivery_type is "2" or order_state is
     * outside "3" to "5".
     */
    private LinearLayout numberLinearLayout, companyLinearLayout;
    /**
     * Records which edit was last sent through editGoodsOrderInfo: "4" for confirm goods or "6"
     * for refuse refund. processHandlerMsg reads it when HAVE_GOODS arrives to pick the new state
     * text and buttons.
     */
    private String mark = "";

    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.order_details);
        return false;
    }

    @Override
    public void onPageLoad() {
        // Both extras come from the launching intent. "type" is read again in setData to choose
        // buyer or seller buttons, so both reads see the same value. The incoming key is
        // "orderId", while the outgoing intents in onClick use "order_id".
        getGoodsOrderDetails(getIntent().getStringExtra("orderId"), getIntent().getStringExtra("type"));
    }

    @Override
    public View initView() {
        // Inflates the layout and caches every view this class touches. initListeners, setData and
        // processHandlerMsg dereference these fields, so they depend on this having run first.
        View inflate = View.inflate(getPageContext(), R.layout.activity_goods_order_detail, null);
        reasonTextView = getViewByID(inflate, R.id.tv_goods_order_reason);
        goodsOrderPhotoImageView = getViewByID(inflate, R.id.iv_goods_order_photo);
        goodsOrderNameTextView = getViewByID(inflate, R.id.tv_goods_order_name);
        goodsOrderPriceTextView = getViewByID(inflate, R.id.tv_goods_order_price);
        goodsOrderTimeTextView = getViewByID(inflate, R.id.tv_goods_order_time);
        goodsOrderPersonNameTextView = getViewByID(inflate, R.id.tv_goods_order_person_name);
        goodsOrderPersonTelTextView = getViewByID(inflate, R.id.tv_goods_order_phone_number);
        goodsOrderPersonAddressTextView = getViewByID(inflate, R.id.tv_get_goods_address);
        orderSnTextView = getViewByID(inflate, R.id.tv_order_sn_goods);
        orderStateTextView = getViewByID(inflate, R.id.tv_order_state_goods);
        appointTimeTextView = getViewByID(inflate, R.id.tv_appoint_time_goods);
        sendOutTimeTextView = getViewByID(inflate, R.id.tv_send_out_goods_time);
        goodsFlowNumberTextView = getViewByID(inflate, R.id.tv_goods_flow_number);
        goodsFlowCompanyTextView = getViewByID(inflate, R.id.tv_goods_flow_company);
        deliveryFeesTextView = getViewByID(inflate, R.id.tv_delivery_fees_goods);
        totalFeesTextView = getViewByID(inflate, R.id.tv_all_count_money);
        numberLinearLayout = getViewByID(inflate, R.id.ll_left_number);
        companyLinearLayout = getViewByID(inflate, R.id.ll_left_company);
        oneTextView = getViewByID(inflate, R.id.tv_my_appointment_goods_order_1);
        twoTextView = getViewByID(inflate, R.id.tv_my_appointment_goods_order_2);
        threeTextView = getViewByID(inflate, R.id.tv_my_appointment_goods_order_3);
        getGoodsLinearLayout = getViewByID(inflate, R.id.ll_get_goods);
        isRushImageView = getViewByID(inflate, R.id.img_god_is_rush);
        return inflate;
    }

    @Override
    public void initListeners() {
        // All three buttons share onClick, which tells them apart only by their text, not by which
        // button was tapped.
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
        // Only a RESULT_OK return changes anything, and the request code names which screen
        // returned. The model is patched locally to the state that action implies, and setData
        // redraws the buttons from it. For example, after paying, order_state becomes "2", and a
        // buyer with refund_state "1" gets contact seller and apply refund.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case APPLY_REFUND:
                    // Setting refund_state "2" makes setData show the refund reason and, for a
                    // buyer, leave only contact seller.
                    model.setRefund_state("2");
                    orderStateTextView.setText(getString(R.string.refund_order_state_2));
                    setData();
                    break;
                case GO_COMMENT:
                    model.setOrder_state("5");
                    orderStateTextView.setText(getString(R.string.goods_order_state_5));
                    setData();
                    break;
                case GO_PAY:
                    model.setOrder_state("2");
                    orderStateTextView.setText(getString(R.string.goods_order_state_2));
                    setData();
                    break;
            }
        }
    }

    /*
     * 设置底下textView的显示
     */
    private void setDelViewVisiable(int oneVisible, int twoVisible, int threeVisible) {
        // Each argument is a View visibility constant for the matching button. Callers pair this
        // with setDelViewContent so visibility and labels change together.
        oneTextView.setVisibility(oneVisible);
        twoTextView.setVisibility(twoVisible);
        threeTextView.setVisibility(threeVisible);
    }

    /*
     * 设置底下textView的内容
     */
    private void setDelViewContent(String onetext, String twotext, String threetext) {
        // Hidden buttons are usually given "" rather than keeping their old text. This way a
        // button that later becomes visible does not carry a stale label that onClick would act
        // on.
        oneTextView.setText(onetext);
        twoTextView.setText(twotext);
        threeTextView.setText(threetext);

    }

    private void getGoodsOrderDetails(final String order_id, final String type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The data manager returns the response string directly, so the call blocks until
                // the reply arrives; that is why it runs on this worker thread.
                String json = LydDataManager.getGoodsOrderDetail(order_id, type);
                int code = JsonParse.getResponceCode(json);
                // A success message is sent only when the code is 100. Any other code goes to
                // the shared error path with the server's message.
                if (code == 100) {
                    // model is parsed here, on the worker thread, before the message is posted, so
                    // setData never runs ahead of it.
                    model = HHModelUtils.getModel("code", "result", GoodsOrderDetailModel.class, json, true);
                    Message message = new Message();
                    message.what = GET_GOODS_ORDER_DETAILS;
                    // arg1 carries the response code, which is always 100 on this path.
                    message.arg1 = code;
                    sendHandlerMessage(message);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, JsonParse.getParamInfo(json, "message"));
                }

            }
        }).start();
    }

    /*
     * 设置数据
     */
    private void setData() {
        // Re-derives the views from model on each call, which is why onActivityResult can reuse it
        // after patching states. model must be non-null. refund_state and order_state must be
        // non-null too, because a Java string switch throws NullPointerException on null.
        if("1".equals(model.getIs_limit_buy_order())){
            isRushImageView.setVisibility(View.VISIBLE);
        }else{
            isRushImageView.setVisibility(View.GONE);
        }
        CommonUtils.setGildeImage(R.drawable.default_img,model.getThumb_img(),goodsOrderPhotoImageView);
        goodsOrderNameTextView.setText(model.getGoods_name());
        // The price resource is a format pattern, filled here with sale_price.
        String format = String.format(getPageContext().getString(R.string.mmc_formate_price), model.getSale_price());
        goodsOrderPriceTextView.setText(format);
        // Quantity followed by the count suffix resource; for buy_num "2", that is "2" plus the
        // suffix.
        goodsOrderTimeTextView.setText(model.getBuy_num() + getResources().getString(R.string.goods_count_num));
        // Delivery type "2" hides the pickup block and both logistics rows. Any other type leaves
        // them as inflated.
        if ("2".equals(model.getDelivery_type())) {
            getGoodsLinearLayout.setVisibility(View.GONE);
            numberLinearLayout.setVisibility(View.GONE);
            companyLinearLayout.setVisibility(View.GONE);
        }
        goodsOrderPersonNameTextView.setText(model.getOrder_address_info().getConsignee());
        goodsOrderPersonTelTextView.setText(model.getOrder_address_info().getTel_phone());
        // Address parts are joined with no separator, in the order province, city, district,
        // street address.
        goodsOrderPersonAddressTextView.setText(model.getOrder_address_info().getProvince_name() + model.getOrder_address_info().getCity_name() +
                model.getOrder_address_info().getDistrict_name() + model.getOrder_address_info().getAddress());
        orderSnTextView.setText(model.getOrder_sn());
        // With refund_state "1" (no refund), the server's own order state string is shown. "2" to
        // "4" replace it with a fixed refund status and show the refund reason. Any other value
        // leaves the status text unchanged.
        switch (model.getRefund_state()) {
            case "1":
                orderStateTextView.setText(model.getOrder_state_str());
                break;
            case "2":
                orderStateTextView.setText(getPageContext().getString(R.string.refund_order_state_2));
                reasonTextView.setVisibility(View.VISIBLE);
                reasonTextView.setText(getString(R.string.refund_reason) + ":" + model.getRefund_reason());
                break;
            case "3":
                orderStateTextView.setText(getPageContext().getString(R.string.refund_order_state_3));
                reasonTextView.setVisibility(View.VISIBLE);
                reasonTextView.setText(getString(R.string.refund_reason) + ":" + model.getRefund_reason());
                break;
            case "4":
                orderStateTextView.setText(getPageContext().getString(R.string.refund_order_state_4));
                reasonTextView.setVisibility(View.VISIBLE);
                reasonTextView.setText(getString(R.string.refund_reason) + ":" + model.getRefund_reason());
                break;
        }
        appointTimeTextView.setText(model.getAdd_time());
        sendOutTimeTextView.setText(model.getSend_time());
        //判断订单状态
        String order_state = model.getOrder_state();
        // The logistics number and company get values only when order_state is "3", "4" or "5".
        // Other states hide the rows, and no path re-shows them.
        if ("3".equals(order_state) || "4".equals(order_state) || "5".equals(order_state)) {
            goodsFlowNumberTextView.setText(model.getLogistics_sn());
            goodsFlowCompanyTextView.setText(model.getLogistics_company());
        } else {
            numberLinearLayout.setVisibility(View.GONE);
            companyLinearLayout.setVisibility(View.GONE);
        }
        // Fees are shown as returned, with the currency suffix appended. No arithmetic is done
        // here, so the total comes from order_total_fees, not from price times quantity plus
        // delivery.
        deliveryFeesTextView.setText(model.getLogistics_fees() + getResources().getString(R.string.yuan));
        totalFeesTextView.setText(model.getOrder_total_fees() + getResources().getString(R.string.yuan));
        //订单界面进入
        if ("1".equals(getIntent().getStringExtra("type"))) {
            //无退款
            if ("1".equals(model.getRefund_state())) {
                //是否确认支付和确认收货
                switch (model.getOrder_state()) {
                    // For a buyer with no refund, order_state picks the buttons. State "1" shows
                    // all three: contact seller, go pay, cancel order. State "2" hides the first
                    // and offers apply refund. The first button is visible only in state "1", and
                    // in state "3" with delivery_type "2".
                    case "1":
                        setDelViewVisiable(View.VISIBLE, View.VISIBLE, View.VISIBLE);
                        setDelViewContent(getPageContext().getString(R.string.mmc_contact_seller), getPageContext().getString(R.string.mmc_go_pay), getPageContext().getString(R.string.mmc_cancel_order));
                        break;
                    case "2":
                        setDelViewVisiable(View.GONE, View.VISIBLE, View.VISIBLE);
                        setDelViewContent("", getPageContext().getString(R.string.mmc_contact_seller), getPageContext().getString(R.string.mmc_apply_refund));
                        break;
                    case "3":
                        // In state "3" the buttons depend on delivery type. Type "1" offers
                        // contact seller and confirm goods. Type "2" shows all three, with confirm
                        // goods in the middle and apply refund last. Any other type leaves the
                        // buttons as they were.
                        if ("1".equals(model.getDelivery_type())) {
                            setDelViewVisiable(View.GONE, View.VISIBLE, View.VISIBLE);
                            setDelViewContent("", getPageContext().getString(R.string.mmc_contact_seller), getPageContext().getString(R.string.mmc_confirm_goods));
                        } else if ("2".equals(model.getDelivery_type())) {
                            setDelViewVisiable(View.VISIBLE, View.VISIBLE, View.VISIBLE);
                            setDelViewContent(getPageContext().getString(R.string.mmc_contact_seller), getPageContext().getString(R.string.mmc_confirm_goods), getPageContext().getString(R.string.mmc_apply_refund));
                        }
                        break;
                    case "4":
                        setDelViewVisiable(View.GONE, View.VISIBLE, View.VISIBLE);
                        setDelViewContent("", getPageContext().getString(R.string.mmc_contact_seller), getPageContext().getString(R.string.mmc_go_comment));
                        break;
                    // States "5" to "7" all end in contact seller and delete order. Order states
                    // outside "1" to "7" change no buttons.
                    case "5":
                    case "6":
                    case "7":
                        setDelViewVisiable(View.GONE, View.VISIBLE, View.VISIBLE);
                        setDelViewContent("", getPageContext().getString(R.string.mmc_contact_seller), getPageContext().getString(R.string.mmc_delete_order));
                        break;
                }
                //退款中
            } else if ("2".equals(model.getRefund_state())) {
                // While a refund is pending, the buyer can only contact the seller. Refund states
                // "3" and "4" below both offer delete order.
                setDelViewVisiable(View.GONE, View.GONE, View.VISIBLE);
                setDelViewContent("", "", getPageContext().getString(R.string.mmc_contact_seller));
                //已退款
            } else if ("3".equals(model.getRefund_state())) {
                setDelViewVisiable(View.GONE, View.VISIBLE, View.VISIBLE);
                setDelViewContent("", getPageContext().getString(R.string.mmc_contact_seller), getPageContext().getString(R.string.mmc_delete_order));
                //退款被拒
            } else if ("4".equals(model.getRefund_state())) {
                setDelViewVisiable(View.GONE, View.VISIBLE, View.VISIBLE);
                setDelViewContent("", getPageContext().getString(R.string.mmc_contact_seller), getPageContext().getString(R.string.mmc_delete_order));
            }
            //卖家进入
        } else if ("2".equals(getIntent().getStringExtra("type"))) {
            // Seller view with no refund: a state "1" order can be refused, and a state "2" order
            // can be shipped. States "3" and "4" leave only contact buyer.
            if ("1".equals(model.getRefund_state())) {
                switch (model.getOrder_state()) {
                    case "1":
                        setDelViewVisiable(View.GONE, View.VISIBLE, View.VISIBLE);
                        setDelViewContent("", getPageContext().getString(R.string.mmc_contact_buyer), getPageContext().getString(R.string.mmc_refuse_order));
                        break;
                    case "2":
                        setDelViewVisiable(View.GONE, View.VISIBLE, View.VISIBLE);
                        setDelViewContent("", getPageContext().getString(R.string.mmc_contact_buyer), getPageContext().getString(R.string.mmc_send_goods));
                        break;
                    case "3":
                    case "4":
                        setDelViewVisiable(View.GONE, View.GONE, View.VISIBLE);
                        setDelViewContent("", "", getPageContext().getString(R.string.mmc_contact_buyer));
                        break;
                    case "5":
                    case "6":
                    case "7":
                        setDelViewVisiable(View.GONE, View.VISIBLE, View.VISIBLE);
                        // Here the label is contact seller, not contact buyer. onClick handles
                        // both labels the same way, opening a private chat with model's user_id.
                        setDelViewContent("", getPageContext().getString(R.string.mmc_contact_seller), getPageContext().getString(R.string.mmc_delete_order));
                        break;
                }
            } else if ("2".equals(model.getRefund_state())) {
                // A pending refund gives the seller all three buttons: contact buyer, refuse
                // refund and confirm refund.
                setDelViewVisiable(View.VISIBLE, View.VISIBLE, View.VISIBLE);
                setDelViewContent(getPageContext().getString(R.string.mmc_contact_buyer), getPageContext().getString(R.string.mmc_refuse_refund), getPageContext().getString(R.string.mmc_confirm_refund));
            } else if ("3".equals(model.getRefund_state())) {
                setDelViewVisiable(View.GONE, View.VISIBLE, View.VISIBLE);
                setDelViewContent("", getPageContext().getString(R.string.mmc_contact_buyer), getPageContext().getString(R.string.mmc_delete_order));
            } else if ("4".equals(model.getRefund_state())) {
                setDelViewVisiable(View.GONE, View.VISIBLE, View.VISIBLE);
                setDelViewContent("", getPageContext().getString(R.string.mmc_contact_buyer), getPageContext().getString(R.string.mmc_delete_order));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_my_appointment_goods_order_1:
            case R.id.tv_my_appointment_goods_order_2:
            case R.id.tv_my_appointment_goods_order_3:
                // The trimmed button text is the action key, compared with each label resource in
                // turn. Renaming a string resource therefore changes what a tap does. The checks
                // are separate ifs, not else-if, so text equal to two resources would run both
                // actions.
                String text = ((TextView) v).getText().toString().trim();
                //联系卖家
                if (text.equals(getString(R.string.mmc_contact_seller))) {
                    //进入聊天界面的条件
                    String user_id = model.getUser_id();
                    String nick_name = model.getNick_name();
                    CommonUtils.startChat(getPageContext(), Conversation.ConversationType.PRIVATE, user_id, nick_name);
                }
                //卖家进入的联系买家
                if (text.equals(getString(R.string.mmc_contact_buyer))) {
                    //进入聊天界面的条件
                    String user_id = model.getUser_id();
                    String nick_name = model.getNick_name();
                    CommonUtils.startChat(getPageContext(), Conversation.ConversationType.PRIVATE, user_id, nick_name);
                }
                //去支付
                if (text.equals(getString(R.string.mmc_go_pay))) {
                    // Payment opens for a result under GO_PAY. On RESULT_OK, onActivityResult
                    // marks order_state "2".
                    Intent intent = new Intent(getPageContext(), PayActivity.class);
                    intent.putExtra("order_sn", model.getOrder_sn());
                    intent.putExtra("from", 4);
                    intent.putExtra("pay_mark", "1");
                    startActivityForResult(intent, GO_PAY);
                }
                //取消订单
                if (text.equals(getString(R.string.mmc_cancel_order))) {
                    // Buyer cancel and seller refuse send the same cancel request, and a success
                    // reply arrives as CANCEL_ORDER.
                    cancelOrder(model.getOrder_id());
                }
                //卖家拒绝
                if (text.equals(getString(R.string.mmc_refuse_order))) {
                    cancelOrder(model.getOrder_id());
                }
                if (text.equals(getString(R.string.mmc_view_volume))) {

                }
                //申请退款
                if (text.equals(getString(R.string.mmc_apply_refund))) {
                    // The refund screen gets the order's id, image, name and total fees (not the
                    // sale price). Its result comes back under APPLY_REFUND.
                    Intent intent = new Intent(getPageContext(), ApplyRefundActivity.class);
                    intent.putExtra("order_id", model.getOrder_id());
                    intent.putExtra("order_img", model.getThumb_img());
                    intent.putExtra("order_name", model.getGoods_name());
                    intent.putExtra("order_price", model.getOrder_total_fees());
                    intent.putExtra("type", "5");
                    intent.putExtra("from", "2");
                    startActivityForResult(intent, APPLY_REFUND);
                }
                //去评价
                if (text.equals(getString(R.string.mmc_go_comment))) {
                    // The comment screen is keyed by order id and goods id. A RESULT_OK return
                    // sets order_state "5".
                    Intent intent = new Intent(getPageContext(), CommentActivity.class);
                    intent.putExtra("order_id", model.getOrder_id());
                    intent.putExtra("key_id", model.getGoods_id());
                    intent.putExtra("order_type", "5");
                    intent.putExtra("from", "2");
                    startActivityForResult(intent, GO_COMMENT);
                }
                if (text.equals(getString(R.string.mmc_delete_order))) {
                    // Deletion starts only from the confirm listener of the option dialog; the
                    // other listener just dismisses. On success, DEL_ORDER closes this screen.
                    DialogUtils.showOptionDialog(getPageContext(), getPageContext().getString(R.string.mmc_is_delete_order), new HHDialogListener() {
                                @Override
                                public void onClick(Dialog dialog, View view) {
                                    deleteOrder(model.getOrder_id());
                                    dialog.dismiss();
                                }
                            },
                            new HHDialogListener() {
                                @Override
                                public void onClick(Dialog dialog, View view) {
                                    dialog.dismiss();
                                }
                            }, true);
                }
                if (text.equals(getPageContext().getString(R.string.mmc_confirm_refund))) {
                    refundOrder(model.getOrder_id());
                }
                if (text.equals(getPageContext().getString(R.string.mmc_send_goods))) {
                    // The shipping dialog hands back the logistics number and company through
                    // SendGoodsClickListener, which starts sendGoods. The first listener only
                    // dismisses the dialog.
                    DialogUtils.showGoodsDialog(getPageContext(), new HHDialogListener() {
                        @Override
                        public void onClick(Dialog dialog, View view) {
                            dialog.dismiss();
                        }
                    }, new SendGoodsClickListener() {
                        @Override
                        public void logisticsInfo(String logistics_sn, String logistics_company) {
                            sendGoods(logistics_sn, logistics_company);
                        }
                    }, true);

                }
                if (text.equals(getString(R.string.mmc_confirm_goods))) {
                    // mark is stored in the field before the request starts. That lets
                    // processHandlerMsg tell, on HAVE_GOODS, whether goods were confirmed or a
                    // refund refused.
                    mark = "4";
                    editGoodsOrderInfo(model.getOrder_id(), mark, "");
                }
                if (text.equals(getString(R.string.mmc_refuse_refund))) {
                    mark = "6";
                    editGoodsOrderInfo(model.getOrder_id(), mark, "");
                }


                break;
        }
    }

    /**
     * 取消订单
     */
    private void cancelOrder(final String order_id) {
        // Follows the pattern of every request method below. It calls the data manager on a worker
        // thread and reads the code and message. On code 100 it posts CANCEL_ORDER with the
        // message text; otherwise it takes the shared error path. The literal "6" is passed
        // through unchanged.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // 初始化接口
                String cancelOrder = ZsjDataManager.cancelOrder("6", order_id);
                // 解析json
                int code = JsonParse.getResponceCode(cancelOrder);
                String message = JsonParse.getParamInfo(cancelOrder, "message");
                if (code == 100) {
                    Message msg = getHandler().obtainMessage();
                    msg.what = CANCEL_ORDER;
                    msg.obj = message;
                    sendHandlerMessage(msg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, message);
                }
            }
        }).start();
    }

    /**
     * 删除订单
     */
    private void deleteOrder(final String order_id) {
        // Sends the current user's id with the order id. UserInfoUtils is read on the worker
        // thread here.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // 初始化接口
                String deleteOrder = ZsjDataManager.deleteOrder(UserInfoUtils.getUserId(getPageContext()), "6", order_id);
                // 解析json
                int code = JsonParse.getResponceCode(deleteOrder);
                String message = JsonParse.getParamInfo(deleteOrder, "message");
                if (code == 100) {
                    Message msg = getHandler().obtainMessage();
                    msg.what = DEL_ORDER;
                    msg.obj = message;
                    sendHandlerMessage(msg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, message);
                }
            }
        }).start();
    }

    /**
     * 确认退款
     */
    private void refundOrder(final String order_id) {
        // Seller's confirm refund. On code 100 it posts REFUND_ORDER with the server message,
        // which becomes the toast text.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // 初始化接口
                String refundOrder = ZsjDataManager.confirmRefundOrder("5", order_id);
                // 解析json
                int code = JsonParse.getResponceCode(refundOrder);
                String message = JsonParse.getParamInfo(refundOrder, "message");
                if (code == 100) {
                    Message msg = getHandler().obtainMessage();
                    msg.what = REFUND_ORDER;
                    msg.obj = message;
                    sendHandlerMessage(msg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, message);
                }
            }
        }).start();
    }

    /**
     * 发货
     */
    private void sendGoods(final String logistics_sn, final String logistics_company) {
        // The order id is read from model when the thread runs, not captured when the dialog
        // callback fired.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // 初始化接口
                String sendGoods = ZsjDataManager.sendGoods(UserInfoUtils.getUserId(getPageContext()), model.getOrder_id(),
                        logistics_sn, logistics_company);
                // 解析json
                int code = JsonParse.getResponceCode(sendGoods);
                String message = JsonParse.getParamInfo(sendGoods, "message");
                if (code == 100) {
                    Message msg = getHandler().obtainMessage();
                    msg.what = SEND_GOODS;
                    msg.obj = message;
                    sendHandlerMessage(msg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, message);
                }
            }
        }).start();
    }

    /**
     * 编辑商品订单信息(mark 4:确认收货 6:拒绝退款)
     */
    private void editGoodsOrderInfo(final String order_id, final String mark, final String reason) {
        // The user id is read on the calling UI thread before the thread starts, unlike in
        // deleteOrder and sendGoods. The shown callers always pass "" as the reason.
        final String userId = UserInfoUtils.getUserId(getPageContext());
        new Thread(new Runnable() {

            @Override
            public void run() {
                // 初始化接口
                String editGoodsOrderInfo = ZsjDataManager.editGoodsOrderInfo(userId, order_id, mark, reason);
                // 解析json
                int code = JsonParse.getResponceCode(editGoodsOrderInfo);
                String message = JsonParse.getParamInfo(editGoodsOrderInfo, "message");
                if (code == 100) {
                    Message msg = getHandler().obtainMessage();
                    msg.what = HAVE_GOODS;
                    msg.obj = message;
                    sendHandlerMessage(msg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, message);
                }
            }
        }).start();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Every message, success or error, first dismisses any progress dialog.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case GET_GOODS_ORDER_DETAILS:
                // The load succeeded: the base page switches to its content state, then the views
                // are filled.
                changeLoadState(HHLoadState.SUCCESS);
                setData();
                break;
            //请求出错
            case 100:
                // Messages with what 100 are the error case. If model is already loaded, the
                // failure came from a later action, so only a toast with msg.obj is shown and the
                // page stays. Otherwise the first load failed: arg1 of -1 shows the failed state,
                // and any other value shows the no-data state.
                if (model != null) {
                    HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else if (msg.arg1 != -1) {
                    changeLoadState(HHLoadState.NODATA);
                } else {
                    changeLoadState(HHLoadState.FAILED);
                }
                break;
            case CANCEL_ORDER:
                // After a cancel, the status text and buttons change to contact buyer and delete
                // order, for buyer and seller alike. The order is not refetched, so model keeps
                // its old states.
                HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                orderStateTextView.setText(getPageContext().getString(R.string.order_state_5));
                setDelViewVisiable(View.GONE, View.VISIBLE, View.VISIBLE);
                setDelViewContent("", getPageContext().getString(R.string.mmc_contact_buyer), getPageContext().getString(R.string.mmc_delete_order));
                break;
            case REFUND_ORDER:
                HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                // Refund confirmed: the status becomes the refunded text, and the seller gets
                // contact buyer and delete order.
                orderStateTextView.setText(getPageContext().getString(R.string.refund_order_state_3));
                setDelViewVisiable(View.GONE, View.VISIBLE, View.VISIBLE);
                setDelViewContent("", getPageContext().getString(R.string.mmc_contact_buyer), getPageContext().getString(R.string.mmc_delete_order));
                break;
            case SEND_GOODS:
                HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                // Shipped: the status moves to the state 3 text and only contact buyer remains,
                // matching what setData shows a seller for order_state "3".
                orderStateTextView.setText(getPageContext().getString(R.string.order_state_3));
                setDelViewVisiable(View.GONE, View.GONE, View.VISIBLE);
                setDelViewContent("", "", getPageContext().getString(R.string.mmc_contact_buyer));
                break;
            case HAVE_GOODS:
                HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                // mark picks the new view. "4" (goods confirmed) offers contact seller and go
                // comment. "6" (refund refused) shows the refund state 4 text with contact buyer
                // and delete order. Any other mark changes nothing beyond the toast.
                switch (mark) {
                    case "4":
                        orderStateTextView.setText(getPageContext().getString(R.string.order_state_3));
                        setDelViewVisiable(View.GONE, View.VISIBLE, View.VISIBLE);
                        setDelViewContent("", getPageContext().getString(R.string.mmc_contact_seller), getPageContext().getString(R.string.mmc_go_comment));
                        break;
                    case "6":
                        orderStateTextView.setText(getPageContext().getString(R.string.refund_order_state_4));
                        setDelViewVisiable(View.GONE, View.VISIBLE, View.VISIBLE);
                        setDelViewContent("", getPageContext().getString(R.string.mmc_contact_buyer), getPageContext().getString(R.string.mmc_delete_order));
                        break;
                }
                break;
            case DEL_ORDER:
                HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                // Returning RESULT_OK tells the caller the order was deleted before this screen
                // finishes.
                setResult(RESULT_OK, new Intent());
                finish();
                break;
        }
    }
}
