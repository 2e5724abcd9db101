/*
 * Shows one route order's details and lets the user act on it through up to three bottom buttons.
 * onPageLoad fetches the order on a worker thread, which stores the parsed model and posts a
 * message. processHandlerMsg then sets the load state and calls setData, which fills the views and
 * picks the buttons from the "type" extra and the order's states. onClick chooses an action by the
 * tapped button's label: it either opens another screen for a result or calls the server on a
 * worker thread that reports back through the handler. On success the model is edited locally and
 * setData runs again rather than reloading.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.imp.DialogInputContentListener;
import com.albetia.apartmentmeet.imp.ExplainClickListener;
import com.albetia.apartmentmeet.model.RouteOrderDetailsModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

import io.rong.imlib.model.Conversation;

/**
 * 线路订单详情
 */

public class RouteOrderDetailActivity extends HHBaseDataActivity implements View.OnClickListener{
    /**
     * GET_CATE_ORDER_DETAILS, DEL_ORDER, CANCEL_ORDER, REFUND_ORDER and CON_OR_REF_ORDER are
     * msg.what values posted by worker threads and read in processHandlerMsg. APPLY_REFUND,
     * GO_COMMENT and GO_PAY are request codes matched in onActivityResult. All eight values are
     * distinct, and none equals 100, the msg.what handled by the default branch of
     * processHandlerMsg.
     */
    private static final int GET_CATE_ORDER_DETAILS = 0;
    private static final int DEL_ORDER = 1;
    private static final int CANCEL_ORDER = 2;
    private static final int REFUND_ORDER = 3;
    private static final int APPLY_REFUND = 4;
    private static final int GO_COMMENT = 5;
    private static final int GO_PAY = 6;
    private static final int CON_OR_REF_ORDER = 7;
    private ImageView photoImageView,isRushImageView;
    private TextView nameTextView,priceTextView,countTextView,orderTextView,stateTextView,
        timeTextView, tripTextView, peopleTextView, telTextView, memoTextView,totleTextView,
        oneTextView,twoTextView,threeTextView,reasonTextView;
    /**
     * Order being shown. The loader thread assigns it before posting its message, so the handler
     * and later clicks read the parsed result. Successful actions then change its state fields in
     * place, and setData re-renders from it.
     */
    private RouteOrderDetailsModel model;
    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.order_details);
        return false;
    }

    @Override
    public void onPageLoad() {
        // The same "type" extra is read again in setData to choose the button set, so the server
        // request and the buttons follow one value.
        getRouteOrderDetails(getIntent().getStringExtra("order_id"), getIntent().getStringExtra("type"));
    }

    @Override
    public View initView() {
        // Inflated without a parent. The views looked up below are kept in fields because setData
        // and onClick use them after loading finishes.
        View view = View.inflate(getPageContext(), R.layout.activity_route_order_details, null);
       //我的商户 订单退款原因
        reasonTextView = getViewByID(view,R.id.tv_route_order_reason);
        //订单详情 图片
        photoImageView = getViewByID(view, R.id.iv_route_order_photo);
        //订单详情 名称
        nameTextView = getViewByID(view, R.id.tv_route_order_name);
        //订单详情 价格
        priceTextView = getViewByID(view, R.id.tv_route_order_price);
        //订单详情 名称 数量
        countTextView = getViewByID(view, R.id.tv_route_order_name_count);
        //订单编号
        orderTextView = getViewByID(view, R.id.tv_route_order_sn);
        //订单状态
        stateTextView = getViewByID(view, R.id.tv_route_order_state);
        //预约详情 预约时间
        timeTextView = getViewByID(view, R.id.tv_route_order_appoint_time);
        //预约详情 行程时间
        tripTextView = getViewByID(view, R.id.tv_route_order_appoint_trip_time);
        //预约详情 客户名称
        peopleTextView = getViewByID(view, R.id.tv_route_order_appoint_customer);
        //预约详情 联系方式
        telTextView = getViewByID(view, R.id.tv_route_order_appoint_contact);
        //预约详情 备注
        memoTextView = getViewByID(view, R.id.tv_route_order_appoint_memo);
        //总计
        totleTextView = getViewByID(view, R.id.tv_my_appointment_route_totle);
        //操作按钮 1
        oneTextView = getViewByID(view, R.id.tv_my_appointment_route_order_1);
        //操作按钮 2
        twoTextView = getViewByID(view, R.id.tv_my_appointment_route_order_2);
        //操作按钮 3
        threeTextView = getViewByID(view, R.id.tv_my_appointment_route_order_3);
        // setData shows this badge only when is_limit_buy_order is "1".
        isRushImageView = getViewByID(view,R.id.img_rod_is_rush);
        return view;
    }

    @Override
    public void initListeners() {
        // All three buttons share this activity as listener. onClick acts on the button's label,
        // so the labels written by setDelViewContent decide what each tap does.
        oneTextView.setOnClickListener(this);
        twoTextView.setOnClickListener(this);
        threeTextView.setOnClickListener(this);
    }

    /**
     * 设置底部三个按钮的可见性
     * @param one 第一个按钮的可见性
     * @param two 第二个按钮的可见性
     * @param three 第三个按钮的可见性
     */
    private void setDelViewVisiable(int one, int two, int three) {
        // setData passes View.VISIBLE or View.GONE for each of the three buttons.
        oneTextView.setVisibility(one);
        twoTextView.setVisibility(two);
        threeTextView.setVisibility(three);
    }

    /**
     * 设置底部按钮的显示内容
     * @param one 第一个按钮的文字
     * @param two 第二个按钮的文字
     * @param three 第三个按钮的文字
     */
    private void setDelViewContent(String one, String two, String three) {
        oneTextView.setText(one);
        twoTextView.setText(two);
        threeTextView.setText(three);
    }

    /**
     * Runs the network request on a new thread so the UI thread is not blocked. The response code
     * goes in arg1, and processHandlerMsg maps it: 100 shows the data, -1 marks the load failed,
     * and any other code shows the empty state.
     */
    private void getRouteOrderDetails(final String orderId, final String type) {
        new Thread() {
            @Override
            public void run() {
                //1.请求网络获取json
                String json = ZsjDataManager.getRouteOrderDetails(orderId, type);
                // The model is parsed and stored before the code is checked, even when the code is
                // not 100. setData runs only for code 100.
                model = HHModelUtils.getModel("code", "result", RouteOrderDetailsModel.class, json, true);
                //2.解析json获取状态码
                int code = JsonParse.getResponceCode(json);
                //3.根据状态码发送消息
                Message msg = getNewHandlerMessage();
                msg.what = GET_CATE_ORDER_DETAILS;
                msg.arg1 = code;
                sendHandlerMessage(msg);
            }
        }.start();
    }

    /**
     * Renders every view from the model and picks the bottom buttons. It runs after the first load
     * and again after each local state change, so it must stay repeatable. A button set is written
     * only when a branch below matches; for unmatched type or state values, the buttons keep their
     * previous text and visibility.
     */
    private void setData() {
        //判断是否是抢购订单
        if ("1".equals(model.getIs_limit_buy_order()))
            isRushImageView.setVisibility(View.VISIBLE);
        else
            isRushImageView.setVisibility(View.GONE);
        CommonUtils.setGildeImage(R.drawable.default_img, model.getThumb_img(), photoImageView);
        nameTextView.setText(model.getRoute_name());
        // Price and trip count are inserted into format strings from resources, so their wording
        // and units live in the resource files.
        String price = String.format(getPageContext().getString(R.string.mmc_formate_price), model.getMember_price());
        priceTextView.setText(price);
        String countString = String.format(getPageContext().getString(R.string.mmcd_formate_num), model.getTrip_num());
        countTextView.setText(countString);
        orderTextView.setText(model.getOrder_sn());
        /*
         refund_state说明
            1 ：无退款
            2 ：正在退款
            3 ：商家同意
         */
        switch (model.getRefund_state()){
            // refund_state must not be null, since switching on a null String throws
            // NullPointerException. For "1" the server's order state name is shown, and for "2"
            // and "3" a fixed refund text replaces it. Any other value leaves the previous text.
            case "1":
                stateTextView.setText(model.getOrder_state_name());
                break;
            case "2":
                stateTextView.setText(getPageContext().getString(R.string.refund_order_state_2));
                break;
            case "3":
                stateTextView.setText(getPageContext().getString(R.string.refund_order_state_3));
                break;
        }
        timeTextView.setText(model.getAdd_time());
        tripTextView.setText(model.getTrip_time());
        peopleTextView.setText(model.getCustomer_name_str());
        telTextView.setText(model.getContact_tel());
        memoTextView.setText(model.getMemo());

        //总计金额
        float price3 = TurnsUtils.getFloat(model.getOrder_total_fees(), 0.0f);
        // The total is formatted to two decimals, e.g. 12.5 becomes "12.50". It is then put into
        // the zong_jia template and parsed with Html.fromHtml, so markup in that template is
        // rendered.
        totleTextView.setText(Html.fromHtml(String.format(getString(R.string.zong_jia), String.format("%.2f", price3))));
        //按钮
        if ("1".equals(getIntent().getStringExtra("type"))) {
            // Within type "1" the refund state is checked first, and the order state only matters
            // when refund_state is "1". Example: refund_state "1" with order_state "1" shows
            // contact seller, go pay and cancel order; refund_state "2" hides everything but
            // contact seller.
            if ("1".equals(model.getRefund_state())){
                switch (model.getOrder_state()) {
                    case "0"://待接单
                        // Only the third button is shown, and the empty strings clear the hidden
                        // buttons' labels.
                        setDelViewVisiable(View.GONE, View.GONE, View.VISIBLE);
                        setDelViewContent("", "", getPageContext().getString(R.string.mmc_cancel_order));
                        break;
                    case "1"://待支付
                        setDelViewVisiable(View.VISIBLE, View.VISIBLE, View.VISIBLE);
                        setDelViewContent(getPageContext().getString(R.string.mmc_contact_seller), getPageContext().getString(R.string.mmc_go_pay)
                                , getPageContext().getString(R.string.mmc_cancel_order));
                        break;
                    case "2"://待使用
                        setDelViewVisiable(View.VISIBLE, View.VISIBLE, View.VISIBLE);
                        setDelViewContent(getPageContext().getString(R.string.mmc_contact_seller), getPageContext().getString(R.string.mmc_view_volume)
                                , getPageContext().getString(R.string.mmc_apply_refund));
                        break;
                    case "3"://待评价
                        setDelViewVisiable(View.GONE, View.GONE, View.VISIBLE);
                        setDelViewContent("", "", getPageContext().getString(R.string.mmc_go_comment));
                        break;
                    case "4"://已完成
                    case "5"://已取消
                    case "6"://已失败
                        // States 4, 5 and 6 fall through to the same delete-only layout.
                        setDelViewVisiable(View.GONE, View.GONE, View.VISIBLE);
                        setDelViewContent("", "", getPageContext().getString(R.string.mmc_delete_order));
                        break;
                }
            }else if ("2".equals(model.getRefund_state())){
                //正在退款
                setDelViewVisiable(View.GONE, View.GONE, View.VISIBLE);
                setDelViewContent("", "", getPageContext().getString(R.string.mmc_contact_seller));
            }else if ("3".equals(model.getRefund_state())){
                //商家同意退款
                setDelViewVisiable(View.GONE, View.VISIBLE, View.VISIBLE);
                setDelViewContent("", getPageContext().getString(R.string.mmc_contact_seller), getPageContext().getString(R.string.mmc_delete_order));
            }
        } else if ("2".equals(getIntent().getStringExtra("type"))) {
            // Type "2" shows contact buyer in place of contact seller and adds the confirm, refuse
            // and confirm-refund actions. Its refund branches also reveal the refund reason.
            if ("1".equals(model.getRefund_state())){
                switch (model.getOrder_state()) {
                    case "0"://待接单
                        // A new order offers refuse on the second button and confirm on the third.
                        // onClick routes these to confirmOrRefundOrder with state 0 and 1.
                        setDelViewVisiable(View.GONE, View.VISIBLE, View.VISIBLE);
                        setDelViewContent("", getPageContext().getString(R.string.mmc_refuse_order), getPageContext().getString(R.string.mmc_confirm_order));
                        break;
                    case "1"://待支付
                        setDelViewVisiable(View.GONE, View.GONE, View.VISIBLE);
                        setDelViewContent("", "", getPageContext().getString(R.string.mmc_contact_buyer));
                        break;
                    case "2"://待使用
                    case "3"://待评价
                        setDelViewVisiable(View.GONE, View.GONE, View.VISIBLE);
                        setDelViewContent("", "", getPageContext().getString(R.string.mmc_contact_buyer));
                        break;
                    case "4"://已完成
                    case "5"://已取消
                        setDelViewVisiable(View.GONE, View.VISIBLE, View.VISIBLE);
                        setDelViewContent("", getPageContext().getString(R.string.mmc_contact_buyer), getPageContext().getString(R.string.mmc_delete_order));
                        break;
                    case "6"://已失败
                        setDelViewVisiable(View.GONE, View.GONE, View.VISIBLE);
                        setDelViewContent("", "", getPageContext().getString(R.string.mmc_delete_order));
                        break;
                }
            }else if ("2".equals(model.getRefund_state())){
                //申请退款
                setDelViewVisiable(View.GONE, View.VISIBLE, View.VISIBLE);
                // The confirm refund label makes onClick open the refund amount dialog.
                setDelViewContent("", getPageContext().getString(R.string.mmc_contact_buyer), getPageContext().getString(R.string.mmc_confirm_refund));
                reasonTextView.setVisibility(View.VISIBLE);
                // The reason is shown after the refund_reason label and a colon. Only this branch
                // and the next one set the reason view's visibility.
                reasonTextView.setText(getString(R.string.refund_reason)+":"+model.getRefund_reason());
            }else if ("3".equals(model.getRefund_state())){
                //确认退款
                setDelViewVisiable(View.GONE, View.VISIBLE, View.VISIBLE);
                setDelViewContent("", getPageContext().getString(R.string.mmc_contact_buyer), getPageContext().getString(R.string.mmc_delete_order));
                reasonTextView.setVisibility(View.VISIBLE);
                reasonTextView.setText(getString(R.string.refund_reason)+":"+model.getRefund_reason());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // All three button IDs share one case. The trimmed label is compared with each action
        // string in turn. The checks are independent ifs, not else-ifs, so an action runs for
        // every resource its label equals.
        switch (v.getId()){
            case R.id.tv_my_appointment_route_order_1:
            case R.id.tv_my_appointment_route_order_2:
            case R.id.tv_my_appointment_route_order_3:
            TextView textView = (TextView) v;
            String s = textView.getText().toString().trim();
            //联系卖家
            if (s.equals(getString(R.string.mmc_contact_seller))){
                String user_id = model.getUser_id();
                String nick_name = model.getNick_name();
                // Contact seller and contact buyer both open a private chat with the model's
                // user_id and nick_name, as returned by the server for this order.
                CommonUtils.startChat(getPageContext(), Conversation.ConversationType.PRIVATE,user_id,nick_name);
            }

            //联系买家
            if (s.equals(getString(R.string.mmc_contact_buyer))){
                String user_id = model.getUser_id();
                String nick_name = model.getNick_name();
                CommonUtils.startChat(getPageContext(), Conversation.ConversationType.PRIVATE,user_id,nick_name);
            }
            //立即支付
            if (s.equals(getString(R.string.mmc_go_pay))){
                // The pay screen gets from 4, the order number and pay_mark "9". A RESULT_OK
                // return is handled under GO_PAY and moves the order to state "2".
                Intent intent = new Intent(getPageContext(), PayActivity.class);
                intent.putExtra("from",4);
                intent.putExtra("order_sn",model.getOrder_sn());
                intent.putExtra("pay_mark", "9");
                startActivityForResult(intent,GO_PAY);
            }
            //取消订单
            if (s.equals(getString(R.string.mmc_cancel_order))){
                // Cancellation is keyed by order_id, not by the order_sn sent to payment.
                cancelOrder(model.getOrder_id());
            }
            //查看凭证
            if (s.equals(getString(R.string.mmc_view_volume))){
                //跳转到查看验证码页面
                Intent intent = new Intent(getPageContext(), OrderVerifyCodeActivity.class);
                // Opens the voucher screen without waiting for a result, so nothing here changes
                // when it closes.
                intent.putExtra("qr_code_id",model.getQr_code_id());
                intent.putExtra("id",model.getRoute_id());
                intent.putExtra("title",model.getRoute_name());
                intent.putExtra("type","6");
                startActivity(intent);
            }
            //申请退款
            if (s.equals(getString(R.string.mmc_apply_refund))){
                // The order total is passed as order_price. A RESULT_OK return sets refund_state
                // to "2" in onActivityResult.
                Intent intent = new Intent(getPageContext(), ApplyRefundActivity.class);
                intent.putExtra("order_id",model.getOrder_id());
                intent.putExtra("order_img",model.getThumb_img());
                intent.putExtra("order_name",model.getRoute_name());
                intent.putExtra("order_price",model.getOrder_total_fees());
                //退款
                intent.putExtra("type","6");
                intent.putExtra("from","2");
                startActivityForResult(intent,APPLY_REFUND);
            }
            //去评论
            if (s.equals(getString(R.string.mmc_go_comment))){
                // A RESULT_OK return from the comment screen sets order_state to "4".
                Intent intent = new Intent(getPageContext(), CommentActivity.class);
                intent.putExtra("order_id",model.getOrder_id());
                intent.putExtra("key_id",model.getRoute_id());
                intent.putExtra("order_type", "6");
                intent.putExtra("from","2");
                startActivityForResult(intent,GO_COMMENT);
            }
            //删除订单
            if (s.equals(getString(R.string.mmc_delete_order))){
                // Deletion runs only from the dialog's confirm listener, which then dismisses the
                // dialog. The other listener just dismisses it.
                DialogUtils.showOptionDialog(getPageContext(), getPageContext().getString(R.string.mmc_is_delete_order)
                    , new HHDialogListener() {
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
            //确认退款
            if (s.equals(getString(R.string.mmc_confirm_refund))){
                //弹出dialog
                showRefundAmountDialog();
            }
            //拒绝接单
            if (s.equals(getString(R.string.mmc_refuse_order))){
                // The typed reason goes to confirmOrRefundOrder with state 0. The first listener
                // only closes the dialog.
                DialogUtils.showEditDialog(getPageContext(), getString(R.string.input_refuse_order_reason), "", "0", new HHDialogListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }
                }, new ExplainClickListener() {
                    @Override
                    public void explain(String explainString) {
                        confirmOrRefundOrder(model.getOrder_id(),0,explainString);
                    }
                }, true);

            }
            //确认订单
            if (s.equals(getString(R.string.mmc_confirm_order))){
                // Confirming sends state 1 with an empty reason, with no dialog first.
                confirmOrRefundOrder(model.getOrder_id(),1,"");
            }
            break;
        }
    }

    /**
     * 取消订单
     * @param order_id
     */
    private void cancelOrder(final String order_id){
        // The progress dialog is shown before the thread starts. processHandlerMsg dismisses it
        // first thing for every message it handles.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(),R.string.mmc_cancel_order_ing);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The first argument is the same "8" that deleteOrder passes.
                String json = ZsjDataManager.cancelOrder("8",order_id);
                int code = JsonParse.getResponceCode(json);//1.获取状态码
                String msg = JsonParse.getParamInfo(json,"message");
                // Only code 100 counts as success, and the server's message rides in obj for the
                // toast. Any other code is handed, together with that message, to
                // HandlerUtils.sendHandlerErrorMsg.
                if (code == 100){
                    Message msg1 = getHandler().obtainMessage();
                    msg1.what = CANCEL_ORDER;
                    msg1.obj = msg;
                    sendHandlerMessage(msg1);
                }else{
                    HandlerUtils.sendHandlerErrorMsg(getHandler(),code,msg);
                }
            }
        }).start();
    }

    /**
     * 删除订单
     * @param order_id
     */
    private void deleteOrder(final String order_id){
        HHTipUtils.getInstance().showProgressDialog(getPageContext(),R.string.mmc_delete_order_ing);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Unlike cancelOrder, deletion also sends the current user's id. On success,
                // processHandlerMsg shows the message, returns RESULT_OK to the caller and
                // finishes.
                String json = ZsjDataManager.deleteOrder(UserInfoUtils.getUserId(getPageContext()),"8",order_id);
                int code = JsonParse.getResponceCode(json);//1.获取状态码
                String msg = JsonParse.getParamInfo(json,"message");
                if (code == 100){
                    Message msg1 = getHandler().obtainMessage();
                    msg1.what = DEL_ORDER;
                    msg1.obj = msg;
                    sendHandlerMessage(msg1);
                }else{
                    HandlerUtils.sendHandlerErrorMsg(getHandler(),code,msg);
                }
            }
        }).start();
    }
    /**
     * 显示退款dialog
     */
    private void showRefundAmountDialog() {
        // The order total is handed to the dialog. Whatever is typed reaches refundOrder unchanged
        // as a string, and this callback does not dismiss the dialog.
        String orderTotalFees = model.getOrder_total_fees();//订单总金额

        DialogUtils.showRefundAmountDialog(getPageContext(), getString(R.string.add_refund_amount),orderTotalFees, new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
            }
        }, new DialogInputContentListener() {
            @Override
            public void getInputContent(Dialog dialog, String content) {
                //调用退款接口
                refundOrder(content);
            }
        }, true);
    }

    /**
     * 退款
     * @param reund_amount
     */
    private void refundOrder(final String reund_amount){
        HHTipUtils.getInstance().showProgressDialog(getPageContext(),R.string.mmc_refund_ing);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The order id is read from model on the worker thread, and the amount is sent
                // exactly as entered.
                String json = ZsjDataManager.confirmRefundRoute(UserInfoUtils.getUserId(getPageContext()),model.getOrder_id(),reund_amount);
                int code = JsonParse.getResponceCode(json);//1.获取状态码
                String msg = JsonParse.getParamInfo(json,"message");
                if (code == 100){
                    Message msg1 = getHandler().obtainMessage();
                    msg1.what = REFUND_ORDER;
                    msg1.obj = msg;
                    sendHandlerMessage(msg1);
                }else{
                    HandlerUtils.sendHandlerErrorMsg(getHandler(),code,msg);
                }
            }
        }).start();
    }

    /**
     * 卖家接单或拒绝接单
     * @param order_id 订单id
     * @param state 1 接单  0 拒绝接单
     * @param refuse_reason 拒绝接单理由
     */
    private void confirmOrRefundOrder(final String order_id, final int state, final String refuse_reason) {
        // The progress text depends on state: 0 shows the refusing message, and any other value
        // shows the confirming one.
        if (state == 0)
            HHTipUtils.getInstance().showProgressDialog(getPageContext(),R.string.mmc_refuse_order_ing);
        else
            HHTipUtils.getInstance().showProgressDialog(getPageContext(),R.string.mmc_confirm_order_ing);
        // The user id is read on the UI thread before the thread starts and is captured as final.
        final String user_id = UserInfoUtils.getUserId(getPageContext());
         new Thread(new Runnable() {
            @Override
            public void run() {
                // state is sent as text, so 0 becomes "0" and 1 becomes "1". "5" is a fixed
                // argument.
                String json = ZsjDataManager.confirmOrRefundOrder(user_id,order_id,state+"","5",refuse_reason);
                int code = JsonParse.getResponceCode(json);//1.获取状态码
                String msg = JsonParse.getParamInfo(json,"message");
                if (code == 100){
                    Message msg1 = getHandler().obtainMessage();
                    msg1.what = CON_OR_REF_ORDER;
                    msg1.obj = msg;
                    // arg1 carries the state back so processHandlerMsg knows whether the order was
                    // refused or accepted.
                    msg1.arg1 = state;
                    sendHandlerMessage(msg1);
                }else{
                    HandlerUtils.sendHandlerErrorMsg(getHandler(),code,msg);
                }
            }
        }).start();
    }

    /**
     * Results from the pay, refund and comment screens update the model locally and re-render
     * instead of reloading the order. Only RESULT_OK is handled, so a cancelled screen leaves the
     * page as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case APPLY_REFUND:
                    //申请退款
                    model.setRefund_state("2");
                    model.setOrder_state_name(getString(R.string.refund_order_state_2));
                    setData();
                    break;
                case GO_COMMENT:
                    //去评论，刷新数据
                    model.setOrder_state("4");
                    model.setOrder_state_name(getString(R.string.order_state_4));
                    setData();
                    break;
                case GO_PAY:
                    //去支付，刷新数据
                    model.setOrder_state("2");
                    model.setOrder_state_name(getString(R.string.order_state_2));
                    // After paying, order_state "2" with refund_state "1" and type "1" gives
                    // contact seller, view voucher and apply refund.
                    setData();
                    break;
            }
        }
    }

    @Override
    public void initValues() {

    }

    /**
     * Every message handled here first closes any progress dialog that an action opened.
     */
    @Override
    public void processHandlerMsg(Message msg) {
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what){
            //获取线路订单详情
            case GET_CATE_ORDER_DETAILS:
                switch (msg.arg1) {
                    case 100://有数据
                        changeLoadState(HHLoadState.SUCCESS);
                        setData();
                        break;
                    // Code -1 marks the load as failed, while any code other than 100 or -1 shows
                    // the empty state.
                    case -1:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    default:
                        changeLoadState(HHLoadState.NODATA);
                        break;
                }
                break;
            //删除订单
            case DEL_ORDER:
                HHTipUtils.getInstance().showToast(getPageContext(),msg.obj.toString());
                // RESULT_OK with an empty intent tells the calling screen the order is gone, and
                // then the page closes.
                setResult(RESULT_OK,new Intent());
                finish();
                break;
            //取消订单
            case CANCEL_ORDER:
                HHTipUtils.getInstance().showToast(getPageContext(),msg.obj.toString());
                //取消订单
                model.setOrder_state("5");
                model.setOrder_state_name(getString(R.string.order_state_5));
                // Cancelled state "5" with refund_state "1" leaves type "1" with only the delete
                // order button.
                setData();
                break;
            //退款成功
            case REFUND_ORDER:
                HHTipUtils.getInstance().showToast(getPageContext(),msg.obj.toString());
                // Refund confirmed: refund_state "3" makes setData show the refund-agreed status
                // and, for type "2", contact buyer and delete order.
                model.setRefund_state("3");
                stateTextView.setText(getString(R.string.refund_order_state_3));
                setData();
                break;
            case CON_OR_REF_ORDER:
                HHTipUtils.getInstance().showToast(getPageContext(),msg.obj.toString());
                // arg1 0 means refused, and state "6" then shows delete order only. Otherwise
                // state "1" leaves the seller with contact buyer.
                if (msg.arg1 == 0){
                    //商家拒绝接单
                    model.setOrder_state("6");
                    model.setOrder_state_name(getString(R.string.order_state_6));
                }else {
                    //商家接单
                    model.setOrder_state("1");
                    model.setOrder_state_name(getString(R.string.order_state_1));
                }
                setData();
                break;
            default:
                // For messages whose what is 100, arg1 -1 sets the failed state and any other arg1
                // sets the empty state. Other unmatched messages are ignored.
                if (msg.what == 100){
                    if (msg.arg1 != -1){
                        changeLoadState(HHLoadState.NODATA);
                    }else{
                        changeLoadState(HHLoadState.FAILED);
                    }
                }
        }

    }
}
