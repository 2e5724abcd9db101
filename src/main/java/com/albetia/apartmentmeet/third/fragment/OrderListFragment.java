/*
 * Shows a paged list of shop orders for either a merchant or a buyer, chosen by the "order_mark"
 * fragment argument, and turns taps on each row's action buttons into presenter calls or
 * sub-screens. Pages come from ThirdDataManager, filtered by the "order_type", "order_mark" and
 * "is_today_order" arguments, 30 rows at a time. Actions that need more input (logistics number,
 * refund reason, refusal, payment, review) finish in a dialog or in onActivityResult, using the
 * row index saved in doPosi when the button was tapped. Refreshes go through
 * changeLoadState(LOADING), sometimes relayed by a sticky EventBus RefreshOrderList event that
 * this fragment also consumes while registered between onCreate and onDestroy.
 */
package com.albetia.apartmentmeet.third.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.vip.OrderListAdapter;
import com.albetia.apartmentmeet.fragment.LazyRefreshListViewFragment;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.imp.ExplainClickListener;
import com.albetia.apartmentmeet.model.event.EventMessage;
import com.albetia.apartmentmeet.third.OrderDetailsActivity;
import com.albetia.apartmentmeet.third.activity.BusinessRefuseOrderActivity;
import com.albetia.apartmentmeet.third.activity.LogisticsCompanyListActivity;
import com.albetia.apartmentmeet.third.activity.RefundInfoActivity;
import com.albetia.apartmentmeet.third.activity.ShopsAddCommentActivity;
import com.albetia.apartmentmeet.third.activity.UserLogisticsActivity;
import com.albetia.apartmentmeet.third.activity.UserOrderAddressInfoActivity;
import com.albetia.apartmentmeet.third.data.ThirdDataManager;
import com.albetia.apartmentmeet.third.model.OrderListModel;
import com.albetia.apartmentmeet.third.mvp.presenter.UseOrderPresenterImpl;
import com.albetia.apartmentmeet.third.mvp.view.IUserOrderView;
import com.albetia.apartmentmeet.ui.PayActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.model.HHLoadState;

import io.rong.imlib.model.Conversation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单列表
 */
public class OrderListFragment extends LazyRefreshListViewFragment<OrderListModel> implements AdapterClickListener, IUserOrderView {


    /**
     * onActivityResult switches on these request codes to decide which follow-up runs for a
     * returning sub-screen, so each code must stay distinct.
     */
    private static final int REQUEST_CODE_CHOOSE_LOGISTICS = 0; //选择物流公司
    private static final int REQUEST_CODE_EDIT_REFUND_STATE = 1; //修改退款状态
    private static final int REQUEST_CODE_REFUSE_ORDER = 2; //拒绝接单

    private static final int REQUEST_CODE_PAY = 3; //支付
    private static final int REQUEST_CODE_COMMENT = 4; //评论
    /**
     * Request code for the order detail screen opened by a row tap; an OK result from it reloads
     * the list.
     */
    private static final int DETAIL = 5;

    /**
     * Created and attached in loadActivityInfo and detached in onDestroyView; the IUserOrderView
     * callbacks below are how it reports back to this fragment.
     */
    private UseOrderPresenterImpl presenter;
    /**
     * Row index of the last action button tapped; later callbacks (logistics number dialog, refund
     * dialog, pay, review) read the order at this index instead of receiving it directly, so it
     * must be set before any of them run.
     */
    private int doPosi;

    @Override
    public void vShowToast() {
        HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
    }

    @Override
    public void vShowToast(String msg) {
        HHTipUtils.getInstance().showToast(getPageContext(), msg);
    }

    @Override
    public void vShowToast(int msgID) {
        HHTipUtils.getInstance().showToast(getPageContext(), msgID);
    }

    @Override
    public void vShowProgressDialog(int progressID) {
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), progressID);
    }

    @Override
    public void vDismissProgressDialog() {
        HHTipUtils.getInstance().dismissProgressDialog();
    }

    /**
     * Besides reloading this list it posts a sticky RefreshOrderList, which refreshOrderList here
     * also receives, and which a subscriber registering later still gets until it is removed.
     */
    @Override
    public void vRefresh() {
        changeLoadState(HHLoadState.LOADING);
        EventMessage.RefreshOrderList event = new EventMessage.RefreshOrderList();
        EventBus.getDefault().postSticky(event);
    }

    @Override
    public void vFinishActivity() {

    }

    /**
     * Clears the base top bar and wires the presenter; presenter is null until this runs, so no
     * click handler that uses it may fire earlier.
     */
    @Override
    protected void loadActivityInfo() {
        getBaseTopLayout().removeAllViews();
        presenter = new UseOrderPresenterImpl();
        presenter.attachView(this);
    }

    @Override
    public void initValues() {
        super.initValues();
        // Adds a 10dp gap between order cards.
        getPageListView().setDividerHeight(HHDensityUtils.dip2px(getPageContext(), 10));
    }

    @Override
    public void onDestroyView() {
        // Pairs with attachView in loadActivityInfo and runs before the base class tears the view
        // down.
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    protected List<OrderListModel> getListDataInThread(int pageIndex) {
        String userId = UserInfoUtils.getUserId(getPageContext());
        String orderState = getArguments().getString("order_type");
        String orderMark = getArguments().getString("order_mark");
        String isToday = getArguments().getString("is_today_order");
        String json = ThirdDataManager.getOrderList(userId, pageIndex, isToday, orderState, orderMark);
        return HHModelUtils.getModelList(OrderListModel.class, json);
    }

    @Override
    protected void onItemClickListener(int position) {
        // Opens the detail screen for the tapped row and passes along the same order_mark this
        // list was created with.
        Intent intent = new Intent(getPageContext(), OrderDetailsActivity.class);
        intent.putExtra("order_id", getPageDataList().get(position).getOrder_id());
        intent.putExtra("order_mark", getArguments().getString("order_mark"));
        startActivityForResult(intent, DETAIL);
    }

    @Override
    protected int getPageSize() {
        // Rows fetched per page request.
        return 30;
    }

    @Override
    protected BaseAdapter instanceAdapter(List<OrderListModel> pageDataList) {
        // The listener argument is this fragment, so button taps inside rows arrive in
        // onAdapterClick; order_mark and "1" are passed to the adapter as-is.
        return new OrderListAdapter(getPageContext(), pageDataList, this, getArguments().getString("order_mark"), "1");
    }

    /**
     * 让用户输入物流编号
     */
    private void showInputLogisticsSnDialog(final String logisticsCompanyId) {
        // Second step of shipping: the company id comes from LogisticsCompanyListActivity's result
        // and the typed text is sent as the logistics number; the cancel listener only dismisses.
        DialogUtils.showEditDialog(getPageContext(), "请输入物流编号", "", "0", new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
            }
        }, new ExplainClickListener() {
            @Override
            public void explain(String content) {
                // Uses doPosi at confirm time rather than an id captured earlier, so the order is
                // whichever row was tapped last.
                String orderId = getPageDataList().get(doPosi).getOrder_id();
                presenter.pSendOrder(orderId, content, logisticsCompanyId);
            }
        }, true);
    }

    /**
     * 弹出申请退款对话框
     */
    private void showApplyRefundDialog() {
        final Dialog dialog = new Dialog(getPageContext(), R.style.albetia_dialog);
        View dialogView = View.inflate(getPageContext(), R.layout.dialog_collect_explain, null);
        TextView tvTitle = getViewByID(dialogView, R.id.tv_collect_explain_title);
        final EditText etContent = getViewByID(dialogView, R.id.et_collect_explain_content);
        TextView tvCancel = getViewByID(dialogView, R.id.tv_collect_explain_cancel);
        TextView tvSure = getViewByID(dialogView, R.id.tv_collect_explain_sure);
        dialog.setContentView(dialogView);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // Width leaves a 50dp margin across the screen: on a 1080-pixel-wide screen where dip2px
        // returns 150, the dialog is 930 pixels wide; height wraps the content.
        attributes.width = HHScreenUtils.getScreenWidth(getPageContext()) - HHDensityUtils.dip2px(getPageContext(), 50);
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The changed attributes must be set back on the window for the new size to apply.
        dialog.getWindow().setAttributes(attributes);
        dialog.show();

        tvTitle.setText(R.string.third_refund_reason);
        etContent.setHint(R.string.third_refund_reason_hint);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before validation, so an empty or all-space reason shows the
                // hint as a toast and the user must tap apply-refund again.
                dialog.dismiss();
                String refundReason = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(refundReason)) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.third_refund_reason_hint);
                    return;
                }
                // Refund state "1" and false are passed to the presenter as-is, together with the
                // trimmed reason.
                presenter.pEditOrderRefundState(getPageDataList().get(doPosi).getOrder_id(), "1", refundReason, false);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled sub-screens leave the list untouched.
        if (resultCode != Activity.RESULT_OK) { // 如果返回状态不是ok,直接return

            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_LOGISTICS: //选择物流公司
                // Without data there is no company id, so the number dialog is not shown.
                if (data != null) {
                    String lcid = data.getStringExtra("logistics_company_id");
                    showInputLogisticsSnDialog(lcid);
                }
                break;
            case REQUEST_CODE_EDIT_REFUND_STATE: //修改申请退款状态
                // Refund and refusal results reload this list and also post a sticky
                // RefreshOrderList, the same way vRefresh does, so every subscribed order list
                // receives the refresh too.
                changeLoadState(HHLoadState.LOADING);
                EventMessage.RefreshOrderList event1 = new EventMessage.RefreshOrderList();
                EventBus.getDefault().postSticky(event1);
                break;
            case REQUEST_CODE_REFUSE_ORDER: //拒绝接单
                changeLoadState(HHLoadState.LOADING);
                EventMessage.RefreshOrderList event2 = new EventMessage.RefreshOrderList();
                EventBus.getDefault().postSticky(event2);
                break;

            case REQUEST_CODE_PAY://支付成功
            case REQUEST_CODE_COMMENT: //评论成功
                // Payment, review and detail results only reload this list; no event is posted.
                changeLoadState(HHLoadState.LOADING);
                break;
            case DETAIL:
                changeLoadState(HHLoadState.LOADING);
                break;
        }
    }

    @Override
    public void onAdapterClick(final int position, View v) {

        switch (v.getId()) {
            case R.id.tv_iol_contact: // 联系商家
                // Opens a private chat with the order's merchant user id and an empty title.
                CommonUtils.startChat(getPageContext(), Conversation.ConversationType.PRIVATE, getPageDataList().get(position).getMerchant_user_id(), "");
                break;
            case R.id.tv_iol_do_first:
            case R.id.tv_iol_do_second:
            case R.id.tv_iol_do_third:
            case R.id.tv_iol_do_fourth:
                // Saved before branching because dialogs and sub-screens that finish later read
                // the order at doPosi.
                doPosi = position;
                final String orderId = getPageDataList().get(position).getOrder_id();
                // The four slots are reused for different actions, so the action is chosen by
                // comparing the label with string resources; a label matching none of them does
                // nothing. For example a merchant tapping a slot showing third_order_do_business_1
                // sends state "1" for that order.
                String clickText = ((TextView) v).getText().toString().trim();
                // Only "1" selects the merchant actions; any other value, including null, falls to
                // the buyer branch.
                if ("1".equals(getArguments().getString("order_mark"))) { //商户
                    if (clickText.equals(getString(R.string.third_order_do_business_1))) { //接单
                        presenter.pEditOrderState(orderId, "1");
                    } else if (clickText.equals(getString(R.string.third_order_do_business_2))) { //拒绝接单
                        Intent intent2 = new Intent(getPageContext(), BusinessRefuseOrderActivity.class);
                        intent2.putExtra("order_id", orderId);
                        startActivityForResult(intent2, REQUEST_CODE_REFUSE_ORDER);
                    } else if (clickText.equals(getString(R.string.third_order_do_business_3))) { // 查看地址
                        Intent intent = new Intent(getPageContext(), UserOrderAddressInfoActivity.class);
                        intent.putExtra("order_id", orderId);
                        startActivity(intent);
                    } else if (clickText.equals(getString(R.string.third_order_do_business_4))) { // 查看物流
                        Intent intent = new Intent(getPageContext(), UserLogisticsActivity.class);
                        intent.putExtra("order_id", orderId);
                        startActivity(intent);
                    } else if (clickText.equals(getString(R.string.third_order_do_business_5))) { // 删除订单
                        DialogUtils.showOptionDialog(getPageContext(), getString(R.string.third_sure_del_hint), new HHDialogListener() {
                            @Override
                            public void onClick(Dialog dialog, View view) {
                                dialog.dismiss();
                                // Merchant delete sends state "6" while buyer delete below sends
                                // "5", so the two codes belong to different roles and must not be
                                // swapped.
                                presenter.pEditOrderState(orderId, "6");
                            }
                        }, new HHDialogListener() {
                            @Override
                            public void onClick(Dialog dialog, View view) {
                                dialog.dismiss();
                            }
                        }, true);
                    } else if (clickText.equals(getString(R.string.third_order_do_business_6))) { // 填写物流信息
                        // Shipping takes two steps: pick a company here, then type the number in
                        // the dialog opened from onActivityResult.
                        Intent inte = new Intent(getPageContext(), LogisticsCompanyListActivity.class);
                        startActivityForResult(inte, REQUEST_CODE_CHOOSE_LOGISTICS);
                    } else if (clickText.equals(getString(R.string.third_order_do_business_9))) { // 退款详情
                        Intent intent = new Intent(getPageContext(), RefundInfoActivity.class);
                        intent.putExtra("order_id", orderId);
                        // Opened for result so that an OK return from the refund screen triggers
                        // the refresh in onActivityResult.
                        startActivityForResult(intent, REQUEST_CODE_EDIT_REFUND_STATE);
                    }
                } else {// 用户
                    if (clickText.equals(getString(R.string.third_order_do_1))) { // 去支付
                        Intent intent = new Intent(getPageContext(), PayActivity.class);
                        // Payment receives the order serial number rather than the id; "12" and
                        // "22" are passed as-is.
                        intent.putExtra("order_sn", getPageDataList().get(doPosi).getOrder_sn());
                        intent.putExtra("pay_mark", "12");
                        intent.putExtra("from", "22");
                        startActivityForResult(intent, REQUEST_CODE_PAY);
                    } else if (clickText.equals(getString(R.string.third_order_do_2))) { // 取消订单
                        // Cancel sends state "3" at once, with no confirmation dialog.
                        presenter.pEditOrderState(orderId, "3");
                    } else if (clickText.equals(getString(R.string.third_order_do_3))) { // 查看地址
                        Intent intent = new Intent(getPageContext(), UserOrderAddressInfoActivity.class);
                        intent.putExtra("order_id", getPageDataList().get(doPosi).getOrder_id());
                        startActivity(intent);
                    } else if (clickText.equals(getString(R.string.third_order_do_4))) { // 申请退款
                        showApplyRefundDialog();
                    } else if (clickText.equals(getString(R.string.third_order_do_5))) { // 确认收货
                        DialogUtils.showOptionDialog(getPageContext(), getString(R.string.third_sure_receipt_hint), new HHDialogListener() {
                            @Override
                            public void onClick(Dialog dialog, View view) {
                                dialog.dismiss();
                                // Confirm receipt sends state "2" only after the user accepts the
                                // dialog.
                                presenter.pEditOrderState(orderId, "2");
                            }
                        }, new HHDialogListener() {
                            @Override
                            public void onClick(Dialog dialog, View view) {
                                dialog.dismiss();
                            }
                        }, true);
                    } else if (clickText.equals(getString(R.string.third_order_do_6))) { // 物流详情
                        Intent intent = new Intent(getPageContext(), UserLogisticsActivity.class);
                        intent.putExtra("order_id", getPageDataList().get(doPosi).getOrder_id());
                        startActivity(intent);
                    } else if (clickText.equals(getString(R.string.third_order_do_7))) { // 评价
                        Intent intent = new Intent(getPageContext(), ShopsAddCommentActivity.class);
                        intent.putExtra("order_id", orderId);
                        List<String> goodsIds = new ArrayList<>();
                        // Collects the goods_id of each item in the order, in list order; an order
                        // with no goods yields an empty list.
                        for (int i = 0; i < getPageDataList().get(doPosi).getOrder_goods_list().size(); i++) {
                            goodsIds.add(getPageDataList().get(doPosi).getOrder_goods_list().get(i).getGoods_id());
                        }
                        // The cast selects the Serializable overload of putExtra; it succeeds
                        // because goodsIds is an ArrayList.
                        intent.putExtra("list", (Serializable) goodsIds);
                        startActivityForResult(intent, REQUEST_CODE_COMMENT);
                    } else if (clickText.equals(getString(R.string.third_order_do_8))) { // 删除订单
                        DialogUtils.showOptionDialog(getPageContext(), getString(R.string.third_sure_del_hint), new HHDialogListener() {
                            @Override
                            public void onClick(Dialog dialog, View view) {
                                dialog.dismiss();
                                presenter.pEditOrderState(orderId, "5");
                            }
                        }, new HHDialogListener() {
                            @Override
                            public void onClick(Dialog dialog, View view) {
                                dialog.dismiss();
                            }
                        }, true);
                    }
                }
                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        super.processHandlerMsg(msg);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshOrderList(EventMessage.RefreshOrderList event) {
        // Runs both for this fragment's own posts and for a sticky event still pending when it
        // registers; removing the event stops it from being delivered again to later registrants.
        changeLoadState(HHLoadState.LOADING);
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard avoids EventBus rejecting a second registration of the same object, and
        // registering in onCreate lets a sticky event posted earlier arrive right away.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy stops the bus from holding and calling this fragment after it
        // is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
