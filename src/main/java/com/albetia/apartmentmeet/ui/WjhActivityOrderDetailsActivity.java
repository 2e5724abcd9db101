/*
 * Shows one activity order's details and lets the user pay for, cancel or delete it.
 * getActivityOrderDetails fetches the order on a worker thread, stores the parsed result in model
 * and posts a GET_ORDER_DETAILS message. processHandlerMsg then maps the response code to a load
 * state and calls setData, which fills the header texts and picks the action buttons from the
 * order state. The two action buttons are told apart by their current label, not their ids, so
 * setOrderDelByTypeAndState and onClick must use the same string resources. Cancel, delete and pay
 * report back through the handler or onActivityResult, and the screen then edits model locally
 * instead of fetching it again.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.WjhActivityOrderDetailsCateAdapter;
import com.albetia.apartmentmeet.adapter.WjhActivityOrderDetailsHotelAdapter;
import com.albetia.apartmentmeet.adapter.WjhActivityOrderDetailsRentCarAdapter;
import com.albetia.apartmentmeet.adapter.WjhActivityOrderDetailsSpotAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.WjhActivityOrderDetailsModel;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.albetia.hhbaseutils.view.HHAtMostGridView;

public class WjhActivityOrderDetailsActivity extends HHBaseDataActivity implements View.OnClickListener {

    private TextView orderSnTextView;
    private TextView orderStateTextView;
    private TextView addTimeTextView;

    private HHAtMostGridView cateGridView;
    private HHAtMostGridView hotelGridView;
    private HHAtMostGridView spotGridView;
    private HHAtMostGridView carGridView;
    private TextView totalShopNumMoneyTextView;

    /**
     * The two action buttons. Their labels and visibility are rewritten for each order state, and
     * onClick reads the label to decide which action to run.
     */
    private TextView oneTextView;
    private TextView twoTextView;
    private LinearLayout cateLayout;
    private LinearLayout hotelLayout;
    private LinearLayout spotLayout;
    private LinearLayout carLayout;
    /**
     * Container of both action buttons; it is hidden as a whole for order state "2".
     */
    private LinearLayout operateLinearLayout;

    /**
     * Handler message codes. PAY is also the request code for the payment screen and is matched
     * again in onActivityResult. processHandlerMsg also handles a what of 100, which lies outside
     * this range.
     */
    private static final int GET_ORDER_DETAILS = 0;
    private static final int DEL_ORDER = 1;
    private static final int CANCEL_ORDER = 2;
    private static final int PAY = 3;

    /**
     * Written by the worker thread in getActivityOrderDetails and read on the UI thread once the
     * handler message arrives. The cancel and pay results edit it in place.
     */
    private WjhActivityOrderDetailsModel model;

    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.order_details);
        return false;
    }

    @Override
    public void onPageLoad() {
        getActivityOrderDetails();
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.wjh_activity_activity_order_details, null);
        orderSnTextView = (TextView) getViewByID(view, R.id.tv_aod_order_sn);
        orderStateTextView = (TextView) getViewByID(view, R.id.tv_aod_order_state);
        addTimeTextView = (TextView) getViewByID(view, R.id.tv_aod_add_time);

        cateLayout = (LinearLayout) getViewByID(view, R.id.ll_aod_cate);
        cateGridView = (HHAtMostGridView) getViewByID(view, R.id.gv_aod_cate);

        hotelLayout = (LinearLayout) getViewByID(view, R.id.ll_aod_hotel);
        hotelGridView = (HHAtMostGridView) getViewByID(view, R.id.gv_aod_hotel);
        spotLayout = (LinearLayout) getViewByID(view, R.id.ll_aod_spot);
        spotGridView = (HHAtMostGridView) getViewByID(view, R.id.gv_aod_spot);
        carLayout = (LinearLayout) getViewByID(view, R.id.ll_aod_rent_car);
        carGridView = (HHAtMostGridView) getViewByID(view, R.id.gv_aod_rent_car);
        totalShopNumMoneyTextView = (TextView) getViewByID(view, R.id.tv_aod_total_shop_name_money);
        operateLinearLayout = (LinearLayout) getViewByID(view, R.id.ll_aod_order_operate);

        // The view with the cancel id is the first button and the view with the pay id is the
        // second. For state "1" the first is labelled pay and the second cancel; this works
        // because onClick goes by the label.
        oneTextView = (TextView) getViewByID(view, R.id.tv_aod_cancel_order);
        twoTextView = (TextView) getViewByID(view, R.id.tv_aod_pay);
        return view;
    }

    @Override
    public void initValues() {
        // Dereferences model, so it needs the detail load to have filled it first. Each of the
        // four categories follows one rule: a null or empty list hides its section, otherwise the
        // section is shown and its grid gets a new adapter over that list.
        if (null == model.getCate_list() || model.getCate_list().size() == 0) {
            cateLayout.setVisibility(View.GONE);
        } else {
            cateLayout.setVisibility(View.VISIBLE);

            WjhActivityOrderDetailsCateAdapter adapter = new WjhActivityOrderDetailsCateAdapter(getPageContext(), model.getCate_list());
            cateGridView.setAdapter(adapter);
        }

        if (null == model.getHouse_list() || model.getHouse_list().size() == 0) {
            hotelLayout.setVisibility(View.GONE);
        } else {
            hotelLayout.setVisibility(View.VISIBLE);
            WjhActivityOrderDetailsHotelAdapter adapter = new WjhActivityOrderDetailsHotelAdapter(getPageContext(), model.getHouse_list());
            hotelGridView.setAdapter(adapter);
        }

        if (null == model.getSpots_list() || model.getSpots_list().size() == 0) {
            spotLayout.setVisibility(View.GONE);
        } else {
            spotLayout.setVisibility(View.VISIBLE);

            WjhActivityOrderDetailsSpotAdapter adapter = new WjhActivityOrderDetailsSpotAdapter(getPageContext(), model.getSpots_list());
            spotGridView.setAdapter(adapter);
        }

        if (null == model.getCar_rental_list() || model.getCar_rental_list().size() == 0) {
            carLayout.setVisibility(View.GONE);
        } else {
            carLayout.setVisibility(View.VISIBLE);

            WjhActivityOrderDetailsRentCarAdapter adapter = new WjhActivityOrderDetailsRentCarAdapter(getPageContext(), model.getCar_rental_list());
            carGridView.setAdapter(adapter);
        }

        // The template receives goods_count and then activity_price. The result goes through
        // Html.fromHtml, so the string resource may contain HTML markup.
        String shopHtml = String.format(getString(R.string.aod_format_shop_num_money),
                model.getGoods_count(), model.getActivity_price());
        totalShopNumMoneyTextView.setText(Html.fromHtml(shopHtml));
    }

    @Override
    public void initListeners() {
        // Both buttons share this activity as their listener, and onClick separates them by their
        // text.
        oneTextView.setOnClickListener(this);
        twoTextView.setOnClickListener(this);
    }

    /**
     * 改变操作按钮的显示状态
     *
     * @param oneVisiable
     * @param twoVisiable
     */
    private void setDelViewVisiable(int oneVisiable, int twoVisiable) {
        oneTextView.setVisibility(oneVisiable);
        twoTextView.setVisibility(twoVisiable);
    }

    /**
     * 设置按钮显示的文字
     *
     * @param oneContent
     * @param twoContent
     */
    private void setDelViewContent(String oneContent, String twoContent) {
        oneTextView.setText(oneContent);
        twoTextView.setText(twoContent);
    }

    /**
     * Only states "1" to "4" are handled. Any other value leaves the buttons and their container
     * exactly as they were.
     */
    private void setOrderDelByTypeAndState() {
        String state = model.getOrder_state();
        switch (state) {
            case "1":// 待付款：可以去付款或者取消订单
                setDelViewVisiable(View.VISIBLE, View.VISIBLE);
                setDelViewContent(getPageContext().getString(R.string.mmc_go_pay), getPageContext().getString(R.string.mmc_cancel_order));
                break;
            case "2":// 隐藏操作按钮
                operateLinearLayout.setVisibility(View.GONE);
                break;
            case "3":// 可以删除订单
                // Cases "3" and "4" are identical: only the second button stays, labelled delete.
                // The first button is hidden and its text cleared, so its label cannot match any
                // action in onClick.
                setDelViewVisiable(View.GONE, View.VISIBLE);
                setDelViewContent("", getPageContext().getString(R.string.mmc_delete_order));
                break;
            case "4":
                setDelViewVisiable(View.GONE, View.VISIBLE);
                setDelViewContent("", getPageContext().getString(R.string.mmc_delete_order));
                break;

        }
    }

    /**
     * 显示订单信息
     */
    private void setData() {
        // Each header line fills a format template with one model field.
        String orderSn = String.format(getString(R.string.aod_format_order_sn), model.getOrder_sn());
        orderSnTextView.setText(orderSn);

        String addTime = String.format(getString(R.string.aod_format_add_time), model.getAddtime());
        addTimeTextView.setText(addTime);

        String orderState = String.format(getString(R.string.aod_format_order_state), model.getOrder_state_name());
        orderStateTextView.setText(orderState);


        // Must run after every change to model so the buttons match the new state; the cancel and
        // pay paths both depend on this.
        setOrderDelByTypeAndState();
    }

    /**
     * 获取活动订单详情
     */
    private void getActivityOrderDetails() {
        // The id comes from the launching intent under "order_id" and is captured before the
        // thread starts.
        final String orderId = getIntent().getStringExtra("order_id");
        new Thread() {
            public void run() {

                String json = WjhDataManager.getActivityOrderDetails(orderId);
                // The model is parsed and assigned before the message is sent, so
                // processHandlerMsg sees it. arg1 carries the response code, which is read as -1
                // for a network failure, 100 for success and any other value for no data.
                model = HHModelUtils.getModel("code", "result", WjhActivityOrderDetailsModel.class, json, true);
                int responceCode = JsonParse.getResponceCode(json);
                Message msg = getNewHandlerMessage();
                msg.what = GET_ORDER_DETAILS;
                msg.arg1 = responceCode;
                sendHandlerMessage(msg);
            }
        }.start();
    }

    /**
     * Shows a progress dialog, then calls the cancel service off the UI thread. A code of 100
     * posts CANCEL_ORDER with the server's message text in obj. Any other code is passed with the
     * message to HandlerUtils.sendHandlerErrorMsg.
     */
    private void cancelOrder(final String id, final int i) {

        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.mmc_cancel_order_ing);

        new Thread(new Runnable() {

            @Override
            public void run() {
                String cancelOrder = ZsjDataManager.cancelOrder("7", id);

                int responceCode = JsonParse.getResponceCode(cancelOrder);
                String message = JsonParse.getParamInfo(cancelOrder, "message");
                if (responceCode == 100) {
                    Message msg = getHandler().obtainMessage();
                    msg.what = CANCEL_ORDER;
                    msg.obj = message;
                    sendHandlerMessage(msg);

                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, message);
                }

            }
        }).start();

    }

    /**
     * Follows the same flow as cancelOrder, except that the request also carries the current user
     * id, read inside the worker thread. Success posts DEL_ORDER.
     */
    private void deleteOrder(final String orderId, int i) {
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.mmc_delete_order_ing);

        new Thread(new Runnable() {

            @Override
            public void run() {
                String userId = UserInfoUtils.getUserId(getPageContext());
                String delWaiterOrderData = ZsjDataManager.deleteOrder(userId, "7", orderId);

                int responceCode = JsonParse.getResponceCode(delWaiterOrderData);
                String message = JsonParse.getParamInfo(delWaiterOrderData, "message");
                if (responceCode == 100) {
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the payment screen changes anything. The order is then marked
        // state "2" locally, without reloading, and setData hides the action bar.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PAY:
                    model.setOrder_state("2");
                    model.setOrder_state_name(getString(R.string.activity_order_state_2));
                    setData();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_aod_cancel_order:
            case R.id.tv_aod_pay:
                // The action is chosen by comparing the trimmed label with string resources, so a
                // button's id alone decides nothing. A button with a blank label matches none of
                // the three checks.
                String content = ((TextView) v).getText().toString().trim();
                if (content.equals(getString(R.string.mmc_go_pay))) {
                    // 调转到付款界面
                    Intent intent = new Intent(getPageContext(), PayActivity.class);
                    // PayActivity receives the order number plus the fixed from and pay_mark
                    // values. Its OK result comes back through onActivityResult under request code
                    // PAY.
                    intent.putExtra("from", 4);
                    intent.putExtra("pay_mark", "5");
                    intent.putExtra("order_sn", model.getOrder_sn());
                    startActivityForResult(intent, PAY);

                }
                if (content.equals(getString(R.string.mmc_cancel_order))) {
                    cancelOrder(model.getOrder_id(), R.string.position);

                }
                if (content.equals(getString(R.string.mmc_delete_order))) {
                    // 删除订单
                    DialogUtils.showOptionDialog(getPageContext(), getPageContext().getString(R.string.mmc_is_delete_order), new HHDialogListener() {
                        @Override
                        public void onClick(Dialog dialog, View v) {
                            deleteOrder(model.getOrder_id(), R.string.position);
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
        // Runs for every message, so a progress dialog from cancel or delete is closed whatever
        // the outcome.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case GET_ORDER_DETAILS:
                if (msg.arg1 == -1) {
                    changeLoadState(HHLoadState.FAILED);
                } else if (msg.arg1 != 100) {
                    changeLoadState(HHLoadState.NODATA);
                } else {
                    changeLoadState(HHLoadState.SUCCESS);
                    setData();
                }
                break;
            case CANCEL_ORDER:
                HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                // After a successful cancel the order is set to state "3" locally, which setData
                // turns into a single delete button.
                model.setOrder_state("3");
                model.setOrder_state_name(getString(R.string.order_state_5));
                setData();
                break;
            case DEL_ORDER:
                HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                // The order no longer exists, so the screen closes instead of refreshing.
                this.finish();
                break;
            case 100:
                // 错误消息
                if (msg.arg1 == -1) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
                } else {
                    HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                }
                break;
            default:
                break;
        }
    }
}
