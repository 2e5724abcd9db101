/*
 * Shows one order's details as a single-row list with a header. getListDataInThread fetches the
 * order named by the "order_id" extra and copies it into an OrderListModel, so OrderListAdapter
 * can draw it as one row. processHandlerMsg fills the header from the same response. Button taps
 * on the row come back through onAdapterClick. That method picks merchant or buyer actions from
 * the "order_mark" extra and the tapped label, then calls the presenter or opens another screen.
 * Presenter callbacks and onActivityResult set RESULT_OK, often post a sticky RefreshOrderList
 * event, and switch the page to LOADING. doPosi carries the tapped row into dialogs and returned
 * results.
 */
package com.albetia.apartmentmeet.third;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.vip.OrderListAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.imp.ExplainClickListener;
import com.albetia.apartmentmeet.model.event.EventMessage;
import com.albetia.apartmentmeet.third.activity.BusinessRefuseOrderActivity;
import com.albetia.apartmentmeet.third.activity.LogisticsCompanyListActivity;
import com.albetia.apartmentmeet.third.activity.RefundInfoActivity;
import com.albetia.apartmentmeet.third.activity.ShopsAddCommentActivity;
import com.albetia.apartmentmeet.third.activity.UserLogisticsActivity;
import com.albetia.apartmentmeet.third.activity.UserOrderAddressInfoActivity;
import com.albetia.apartmentmeet.third.data.ThirdDataManager;
import com.albetia.apartmentmeet.third.model.OrderDetailsModel;
import com.albetia.apartmentmeet.third.model.OrderListModel;
import com.albetia.apartmentmeet.third.mvp.presenter.UseOrderPresenterImpl;
import com.albetia.apartmentmeet.third.mvp.view.IUserOrderView;
import com.albetia.apartmentmeet.ui.PayActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;

import io.rong.imlib.model.Conversation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单详情
 */
public class OrderDetailsActivity extends HHBaseListViewActivity<OrderListModel> implements AdapterClickListener, IUserOrderView {

    /**
     * Request codes let onActivityResult tell which started screen returned, so the five values
     * must stay distinct.
     */
    private static final int REQUEST_CODE_CHOOSE_LOGISTICS = 0, REQUEST_CODE_EDIT_REFUND_STATE = 1, REQUEST_CODE_REFUSE_ORDER = 2, REQUEST_CODE_PAY = 3, REQUEST_CODE_COMMENT = 4;
    private UseOrderPresenterImpl presenter;
    /**
     * Holds the last parsed detail response. getListDataInThread writes it and processHandlerMsg
     * reads it for the header, skipping the header while it is null.
     */
    private OrderDetailsModel model;
    private TextView orderSnTextView, orderDateTextView, orderStateTextView, orderTypeTextView;
    /**
     * Row index of the last tapped action button. Dialog callbacks and returned results read it
     * later, and with the single-row list built here it is 0.
     */
    private int doPosi;

    /**
     * The no-argument form shows the generic network error string.
     */
    @Override
    public void vShowToast() {
        HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
    }

    @Override
    public void vShowToast(String msg) {
        HHTipUtils.getInstance().showToast(getPageContext(), msg);
    }

    @Override
    public void vShowToast(int strID) {
        HHTipUtils.getInstance().showToast(getPageContext(), strID);
    }

    @Override
    public void vShowProgressDialog(int strID) {
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), strID);
    }

    @Override
    public void vDismissProgressDialog() {
        HHTipUtils.getInstance().dismissProgressDialog();
    }

    @Override
    public void vRefresh() {
        // RESULT_OK tells the calling screen the order changed. A sticky event stays with
        // EventBus, so list screens that register later still receive RefreshOrderList. The page
        // is then put back into the loading state.
        setResult(RESULT_OK);
        EventBus.getDefault().postSticky(new EventMessage.RefreshOrderList());
        changeLoadState(HHLoadState.LOADING);
    }

    @Override
    public void vFinishActivity() {
        // Same result and event as vRefresh, but the screen closes instead of reloading.
        setResult(RESULT_OK);
        EventBus.getDefault().postSticky(new EventMessage.RefreshOrderList());
        finish();
    }

    @Override
    protected void loadActivityInfo() {
        setPageTitle(R.string.third_od_order_details);
        // Presenter callbacks arrive through the IUserOrderView methods above. The attach here is
        // paired with detachView in onDestroy.
        presenter = new UseOrderPresenterImpl();
        presenter.attachView(this);
    }

    @Override
    public void initValues() {
        super.initValues();
        // Removes list dividers and paints the list with the page background so the single row
        // sits on the screen colour.
        getPageListView().setDividerHeight(0);
        getPageListView().setBackgroundColor(ContextCompat.getColor(getPageContext(), R.color.background));

        // Inflated with no parent and added as a list header, so it scrolls with the order row.
        // Its four TextViews are kept in fields because processHandlerMsg fills them later.
        View headerView = View.inflate(getPageContext(), R.layout.third_activity_order_details_top, null);
        orderSnTextView = (TextView) getViewByID(headerView, R.id.tv_odt_order_sn);
        orderDateTextView = (TextView) getViewByID(headerView, R.id.tv_odt_order_date);
        orderStateTextView = (TextView) getViewByID(headerView, R.id.tv_odt_order_state);
        orderTypeTextView = (TextView) getViewByID(headerView, R.id.tv_odt_order_type);
        getPageListView().addHeaderView(headerView);

        // Ten dp converted to pixels for the left and right margins, while the list still fills
        // its parent in both directions.
        int dp10 = HHDensityUtils.dip2px(getPageContext(), 10);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.leftMargin = dp10;
        params.rightMargin = dp10;
        getPageListView().setLayoutParams(params);
    }

    @Override
    public void initListeners() {

    }

    @Override
    protected void onDestroy() {
        // Releases the view attached in loadActivityInfo before the base teardown runs.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected List<OrderListModel> getListDataInThread(int pageIndex) {
        // pageIndex is unused, because each call fetches the whole order by the id passed in the
        // intent.
        String orderId = getIntent().getStringExtra("order_id");
        String json = ThirdDataManager.getSecondOrderInfo(orderId);
        // model is assigned before the response code is checked, so a failed response also
        // replaces it.
        model = HHModelUtils.getModel(OrderDetailsModel.class, json);
        // Only response code 100 builds a row. Any other code returns null rather than an empty
        // list.
        if (JsonParse.getResponceCode(json) == 100) {
            // Copies the detail fields the row adapter needs into a list-row model. Add_time is
            // not copied; it is shown only in the header.
            OrderListModel orderListModel = new OrderListModel();
            orderListModel.setOrder_sn(model.getOrder_sn());
            orderListModel.setGoods_count(model.getGoods_count());
            orderListModel.setShop_name(model.getShop_name());
            orderListModel.setSecond_goods_type_name(model.getSecond_goods_type_name());
            orderListModel.setOrder_total_fees(model.getOrder_total_fees());
            orderListModel.setRefund_state(model.getRefund_state());
            orderListModel.setIs_have_address(model.getIs_have_address());
            orderListModel.setOrder_state(model.getOrder_state());
            orderListModel.setEnd_time(model.getEnd_time());
            orderListModel.setStart_time(model.getStart_time());
            orderListModel.setGoods_type(model.getGoods_type());
            orderListModel.setNick_name(model.getNick_name());
            orderListModel.setHead_img(model.getHead_img());
            orderListModel.setUser_id(model.getUser_id());
            orderListModel.setOrder_id(model.getOrder_id());
            orderListModel.setOrder_goods_list(model.getOrder_goods_list());
            orderListModel.setOrder_address_info(model.getOrder_address_info());
            orderListModel.setMerchant_user_id(model.getMerchant_user_id());
            orderListModel.setMerchant_nick_name(model.getMerchant_nick_name());
            // The result always has exactly one element, which is why doPosi ends up 0.
            List<OrderListModel> list = new ArrayList<>();
            list.add(orderListModel);
            return list;
        }
        return null;
    }

    @Override
    protected BaseAdapter instanceAdapter(List<OrderListModel> list) {
        // Passes this as the click listener, so row buttons reach onAdapterClick. It also passes
        // the same "order_mark" extra that onAdapterClick tests.
        return new OrderListAdapter(getPageContext(), list, this, getIntent().getStringExtra("order_mark"), "2");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Runs after a logistics company is chosen. The text typed into the edit dialog, prefilled
     * with "0", is sent as the logistics number together with that company id.
     */
    private void showInputLogisticsSnDialog(final String logisticsCompanyId) {
        String title = "请输入物流编号";
        String hint = "";
        String defaultNum = "0";
        DialogUtils.showEditDialog(getPageContext(), title, hint, defaultNum, new HHDialogListener() {

            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
            }
        }, new ExplainClickListener() {

            @Override
            public void explain(String explain) {
                // Uses doPosi, which was saved when the choose-logistics button was tapped,
                // because this runs only after the chooser screen has returned.
                String orderId = getPageDataList().get(doPosi).getOrder_id();
                presenter.pSendOrder(orderId, explain, logisticsCompanyId);
            }
        }, true);
    }

    private void showApplyRefundDialog() {
        // Built by hand from a layout so the typed reason can be checked before the request is
        // sent.
        final Dialog dialog = new Dialog(getPageContext(), R.style.albetia_dialog);
        View contentView = View.inflate(getPageContext(), R.layout.dialog_collect_explain, null);
        TextView titleTextView = (TextView) getViewByID(contentView, R.id.tv_collect_explain_title);
        final EditText contentEditText = (EditText) getViewByID(contentView, R.id.et_collect_explain_content);
        TextView cancleTextView = (TextView) getViewByID(contentView, R.id.tv_collect_explain_cancel);
        TextView sureTextView = (TextView) getViewByID(contentView, R.id.tv_collect_explain_sure);

        dialog.setContentView(contentView);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // Width is the screen width minus 50 dp. For example, a 1080-pixel screen at density 3
        // gives 1080 − 150 = 930 pixels, and the height wraps the content.
        int width = HHScreenUtils.getScreenWidth(getPageContext()) - HHDensityUtils.dip2px(getPageContext(), 50);
        attributes.width = width;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The attributes are applied after setContentView and before show, so the dialog opens at
        // that size.
        dialog.getWindow().setAttributes(attributes);

        dialog.show();

        titleTextView.setText(R.string.third_refund_reason);
        contentEditText.setHint(R.string.third_refund_reason_hint);

        cancleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        sureTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the check, so an empty reason still closes it. A toast
                // repeats the hint and the user must tap the button again.
                dialog.dismiss();
                String content = contentEditText.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.third_refund_reason_hint);
                    return;
                }
                String orderId = getPageDataList().get(doPosi).getOrder_id();
                // Sends refund state "1" with the trimmed reason for the row saved in doPosi.
                presenter.pEditOrderRefundState(orderId, "1", content, false);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is acted on. Any other result leaves the page as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE_LOGISTICS:
                    // The chooser may return without data, and in that case no number dialog
                    // opens.
                    if (data != null) {
                        String logisticsCompanyId = data.getStringExtra("logistics_company_id");
                        showInputLogisticsSnDialog(logisticsCompanyId);
                    }
                    break;
                case REQUEST_CODE_REFUSE_ORDER:
                    // Refusal and refund changes also post RefreshOrderList. The pay and comment
                    // cases below only set the result and reload this page.
                    setResult(RESULT_OK);
                    changeLoadState(HHLoadState.LOADING);
                    EventBus.getDefault().postSticky(new EventMessage.RefreshOrderList());
                    break;
                case REQUEST_CODE_EDIT_REFUND_STATE:
                    setResult(RESULT_OK);
                    changeLoadState(HHLoadState.LOADING);
                    EventBus.getDefault().postSticky(new EventMessage.RefreshOrderList());
                    break;
                case REQUEST_CODE_PAY:
                    setResult(RESULT_OK);
                    changeLoadState(HHLoadState.LOADING);
                    break;
                case REQUEST_CODE_COMMENT:
                    setResult(RESULT_OK);
                    changeLoadState(HHLoadState.LOADING);
                    break;
            }
        }
    }

    @Override
    public void onAdapterClick(int resId, View convertView) {
        // resId is used as the row index into getPageDataList(), while the clicked view's id picks
        // the action.
        switch (convertView.getId()) {
            case R.id.tv_iol_contact:
                CommonUtils.startChat(getPageContext(), Conversation.ConversationType.PRIVATE,
                        getPageDataList().get(resId).getMerchant_user_id(), getPageDataList().get(resId).getMerchant_nick_name());
                break;
            case R.id.tv_iol_do_first:
            case R.id.tv_iol_do_second:
            case R.id.tv_iol_do_third:
            case R.id.tv_iol_do_fourth:
                // Saved before any branch runs, because dialogs and onActivityResult read the row
                // later.
                doPosi = resId;
                String orderId = getPageDataList().get(resId).getOrder_id();
                TextView textView = (TextView) convertView;
                // Actions are chosen by comparing the button's shown label with string resources.
                // A label the adapter shows must equal one of these strings exactly, or the tap
                // does nothing.
                String text = textView.getText().toString().trim();
                // "1" selects the merchant actions. Any other value, including a missing extra,
                // falls through to the buyer actions.
                if ("1".equals(getIntent().getStringExtra("order_mark"))) {
                    if (text.equals(getString(R.string.third_order_do_business_1))) {
                        //商家接单
                        presenter.pEditOrderState(orderId, "1");
                    } else if (text.equals(getString(R.string.third_order_do_business_2))) {
                        //商家拒单
                        Intent intent = new Intent(getPageContext(), BusinessRefuseOrderActivity.class);
                        intent.putExtra("order_id", orderId);
                        // Started for a result, so a successful refusal comes back as
                        // REQUEST_CODE_REFUSE_ORDER and reloads the page.
                        startActivityForResult(intent, REQUEST_CODE_REFUSE_ORDER);
                    } else if (text.equals(getString(R.string.third_order_do_business_3))) {
                        //发货地址
                        Intent intent = new Intent(getPageContext(), UserOrderAddressInfoActivity.class);
                        intent.putExtra("order_id", orderId);
                        // Address and logistics screens open without a result code, so returning
                        // from them does not reload the page.
                        startActivity(intent);
                    } else if (text.equals(getString(R.string.third_order_do_business_4))) {
                        //物流信息
                        Intent intent = new Intent(getPageContext(), UserLogisticsActivity.class);
                        intent.putExtra("order_id", orderId);
                        startActivity(intent);
                    } else if (text.equals(getString(R.string.third_order_do_business_5))) {
                        //删除
                        DialogUtils.showOptionDialog(getPageContext(), getString(R.string.third_sure_del_hint), new HHDialogListener() {

                            @Override
                            public void onClick(Dialog dialog, View v) {
                                dialog.dismiss();
                                // The merchant delete sends state "6", while the buyer delete
                                // below sends "5". Both pass an empty string and true.
                                presenter.pEditOrderState(orderId, "6", "", true);
                            }
                        }, new HHDialogListener() {

                            @Override
                            public void onClick(Dialog dialog, View v) {
                                dialog.dismiss();
                            }
                        }, true);
                    } else if (text.equals(getString(R.string.third_order_do_business_6))) {
                        //选择物流订单
                        Intent intent = new Intent(getPageContext(), LogisticsCompanyListActivity.class);
                        // No order id is passed here. The chosen company id comes back through
                        // onActivityResult, which then opens the number dialog for the row in
                        // doPosi.
                        startActivityForResult(intent, REQUEST_CODE_CHOOSE_LOGISTICS);
                    } else if (text.equals(getString(R.string.third_order_do_business_9))) {
                        //退款详情
                        Intent intent = new Intent(getPageContext(), RefundInfoActivity.class);
                        intent.putExtra("order_id", orderId);
                        // Started for a result, so refund changes made there reload this page and
                        // notify the list screens.
                        startActivityForResult(intent, REQUEST_CODE_EDIT_REFUND_STATE);
                    }
                } else {
                    if (text.equals(getString(R.string.third_order_do_1))) {
                        //付款
                        Intent intent = new Intent(getPageContext(), PayActivity.class);
                        // Payment is keyed by order_sn rather than order_id, with fixed "pay_mark"
                        // and "from" codes.
                        intent.putExtra("order_sn", getPageDataList().get(doPosi).getOrder_sn());
                        intent.putExtra("pay_mark", "12");
                        intent.putExtra("from", "22");
                        // A successful payment returns as REQUEST_CODE_PAY, which sets the result
                        // and reloads.
                        startActivityForResult(intent, REQUEST_CODE_PAY);
                    } else if (text.equals(getString(R.string.third_order_do_2))) {
                        //取消
                        presenter.pEditOrderState(orderId, "3");
                    } else if (text.equals(getString(R.string.third_order_do_3))) {
                        //收货地址
                        Intent intent = new Intent(getPageContext(), UserOrderAddressInfoActivity.class);
                        intent.putExtra("order_id", getPageDataList().get(doPosi).getOrder_id());
                        startActivity(intent);
                    } else if (text.equals(getString(R.string.third_order_do_4))) {
                        //申请退款
                        showApplyRefundDialog();
                    } else if (text.equals(getString(R.string.third_order_do_5))) {
                        //确认收货
                        DialogUtils.showOptionDialog(getPageContext(), getString(R.string.third_sure_receipt_hint), new HHDialogListener() {

                            @Override
                            public void onClick(Dialog dialog, View v) {
                                dialog.dismiss();
                                // Confirming receipt sends state "2", and the buyer cancel branch
                                // above sends "3". Both run with no prompt for extra input.
                                presenter.pEditOrderState(orderId, "2");
                            }
                        }, new HHDialogListener() {

                            @Override
                            public void onClick(Dialog dialog, View v) {
                                dialog.dismiss();
                            }
                        }, true);
                    } else if (text.equals(getString(R.string.third_order_do_6))) {
                        //物流信息
                        Intent intent = new Intent(getPageContext(), UserLogisticsActivity.class);
                        intent.putExtra("order_id", getPageDataList().get(doPosi).getOrder_id());
                        startActivity(intent);
                    } else if (text.equals(getString(R.string.third_order_do_7))) {
                        //评价晒单
                        Intent intent = new Intent(getPageContext(), ShopsAddCommentActivity.class);
                        intent.putExtra("order_id", orderId);
                        List<String> list = new ArrayList<>();
                        // Collects the goods id of every item in the order, so an order with three
                        // goods sends a three-element list.
                        for (int i = 0; i < getPageDataList().get(doPosi).getOrder_goods_list().size(); i++) {
                            list.add(getPageDataList().get(doPosi).getOrder_goods_list().get(i).getGoods_id());
                        }
                        // The cast lets the ArrayList go through the Serializable putExtra
                        // overload.
                        intent.putExtra("list", (Serializable) list);
                        startActivityForResult(intent, REQUEST_CODE_COMMENT);
                    } else if (text.equals(getString(R.string.third_order_do_8))) {
                        //删除
                        DialogUtils.showOptionDialog(getPageContext(), getString(R.string.third_sure_del_hint), new HHDialogListener() {

                            @Override
                            public void onClick(Dialog dialog, View v) {
                                dialog.dismiss();
                                presenter.pEditOrderState(orderId, "5", "", true);
                            }
                        }, new HHDialogListener() {

                            @Override
                            public void onClick(Dialog dialog, View v) {
                                dialog.dismiss();
                            }
                        }, true);
                    }
                }
                // Taps on any other view id fall out of the switch unhandled.
                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        super.processHandlerMsg(msg);
        // Runs when the handler receives message 1000, and only once a detail response has been
        // parsed into model.
        if (msg.what == 1000 && model != null) {
            String format = getString(R.string.third_od_format_order_sn);
            String text = String.format(format, model.getOrder_sn());
            orderSnTextView.setText(text);
            format = getString(R.string.third_od_format_order_date);
            text = String.format(format, model.getAdd_time());
            orderDateTextView.setText(text);
            // Refund state "1" shows the order state. For example, order state "3" shows
            // third_order_state_3, and "8" maps to third_order_state_11. Order states outside 1–8
            // leave the previous text.
            if ("1".equals(model.getRefund_state())) {
                switch (model.getOrder_state()) {
                    case "1":
                        orderStateTextView.setText(R.string.third_order_state_1);
                        break;
                    case "2":
                        orderStateTextView.setText(R.string.third_order_state_2);
                        break;
                    case "3":
                        orderStateTextView.setText(R.string.third_order_state_3);
                        break;
                    case "4":
                        orderStateTextView.setText(R.string.third_order_state_4);
                        break;
                    case "5":
                        orderStateTextView.setText(R.string.third_order_state_5);
                        break;
                    case "6":
                        orderStateTextView.setText(R.string.third_order_state_6);
                        break;
                    case "7":
                        orderStateTextView.setText(R.string.third_order_state_7);
                        break;
                    case "8":
                        orderStateTextView.setText(R.string.third_order_state_11);
                        break;
                }
            } else if ("2".equals(model.getRefund_state())) {
                // Refund states "2", "3" and "4" each show their own fixed text in place of the
                // order state. Any other refund state leaves the text unchanged.
                orderStateTextView.setText(R.string.third_order_state_8);
            } else if ("3".equals(model.getRefund_state())) {
                orderStateTextView.setText(R.string.third_order_state_9);
            } else if ("4".equals(model.getRefund_state())) {
                orderStateTextView.setText(R.string.third_order_state_10);
            }
            format = getString(R.string.third_od_format_order_type);
            // The header shows the goods type name that is also copied into the row model.
            text = String.format(format, model.getSecond_goods_type_name());
            orderTypeTextView.setText(text);
        }
    }

    @Override
    protected int getPageSize() {
        // Page size is 30, although each load returns only the single order row.
        return 30;
    }
}
