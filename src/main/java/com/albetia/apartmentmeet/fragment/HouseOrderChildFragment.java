/*
 * Shows one tab of the user's house orders, filtered by the "state" argument, and loads it page by
 * page through the base refresh-list fragment, 30 rows per request. Each row's buttons are told
 * apart by their label text: some open other screens (chat, payment, voucher, refund, comment),
 * others run an order action on a new thread. Every worker thread reports back through the
 * fragment's handler, where processHandlerMsg closes the progress dialog and then either edits the
 * affected row in place and notifies the adapter, or reloads the list. Local broadcasts
 * "order_del", "order_pay" and "order_comment" also reload the page. The receiver is registered in
 * initValues and removed in onDestroy.
 */
package com.albetia.apartmentmeet.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.HouseOrderChildrenAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.imp.ExplainClickListener;
import com.albetia.apartmentmeet.model.MyAppointmentHotelModel;
import com.albetia.apartmentmeet.ui.ApplyRefundActivity;
import com.albetia.apartmentmeet.ui.CommentActivity;
import com.albetia.apartmentmeet.ui.HotelOrderDetailActivity;
import com.albetia.apartmentmeet.ui.OrderVerifyCodeActivity;
import com.albetia.apartmentmeet.ui.PayActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.view.stickynav.BaseRefreshListViewFragement;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.model.HHLoadState;

import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * 预约-公寓-已预约-子界面
 */
public class HouseOrderChildFragment extends BaseRefreshListViewFragement<MyAppointmentHotelModel> implements AdapterClickListener {


    /**
     * Kept so that processHandlerMsg can call notifyDataSetChanged after editing rows in place. It
     * is set in instanceAdapter.
     */
    private HouseOrderChildrenAdapter adapter;
    /**
     * Read from the arguments in loadActivityInfo and sent to the server as the list filter. When
     * it is "1", a cancelled order is updated in place rather than by a reload.
     */
    private String state = "";
    /**
     * Response code of the last list load. It is written on the loader thread and read on the
     * handler thread, where case 1000 turns a 101 into the no-data state.
     */
    private int code = 0;
    private boolean isFirst = true;
    /**
     * Values for Message.what on the action replies. They must not clash with 100 and 1000, which
     * processHandlerMsg handles as error and load messages.
     */
    private static final int DEL_ORDER = 0;
    private static final int CANCEL_ORDER = 1;
    private static final int REFUND_ORDER = 2;
    private static final int CON_OR_REF_ORDER = 3;

    /**
     * The first onResume is skipped. Every later resume, for example on returning from a screen
     * this fragment started, reloads the list so that changes made there show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isFirst) {
            onRefresh();
        }
        isFirst = false;
    }

    /**
     * Refreshes whenever the hint changes, both to visible and to hidden, as long as the list view
     * already exists.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getPageListView() != null)
            onRefresh();// 初始化函数先调用 ，再来调用这个函数，这时候就说page为null了
    }

    /**
     * Called from initValues. It sets manager and localReceiver together, and unRegisterReceiver
     * relies on both being set.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("order_del");
        intentFilter.addAction("order_pay");
        intentFilter.addAction("order_comment");
        manager = LocalBroadcastManager.getInstance(getPageContext());
        localReceiver = new LocalReceiver();
        manager.registerReceiver(localReceiver, intentFilter);
    }

    LocalReceiver localReceiver;
    LocalBroadcastManager manager;

    private void unRegisterReceiver() {
        // Guards against onDestroy before initValues registered; manager is set together with
        // localReceiver, so it is not null here.
        if (localReceiver != null)
            manager.unregisterReceiver(localReceiver);
    }

    /**
     * Any of the three actions reloads the current page through onPageLoad, so the rows reflect
     * deletions, payments or comments made on other screens.
     */
    private class LocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("order_del") || intent.getAction().equals("order_pay") || intent.getAction().equals("order_comment")) {
                onPageLoad();
            }
        }
    }

    /**
     * Unregistering here pairs with the registration in initValues, so the manager keeps no
     * receiver for this fragment after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterReceiver();
    }

    /**
     * Runs the base setup first, then registers the broadcast receiver and styles the list: it
     * removes the dividers and sets the background colour.
     */
    @Override
    public void initValues() {
        super.initValues();
        registerReceiver();
        getPageListView().setDividerHeight(0);
        getPageListView().setBackgroundColor(ContextCompat.getColor(getPageContext(), R.color.background));
    }

    /**
     * The top bar is cleared. getArguments must not be null here: HouseRealTimeOrderFragment
     * always supplies a "state" of "1" to "4".
     */
    @Override
    protected void loadActivityInfo() {
        getBaseTopLayout().removeAllViews();
        state = getArguments().getString("state");
    }

    /**
     * Runs off the main thread for each page number. It returns null for any code other than 100,
     * and that code stays in the field for the handler to read.
     */
    @Override
    protected List<MyAppointmentHotelModel> getListDataInThread(int page) {
        String user_id = UserInfoUtils.getUserId(getPageContext());
        String result = ZsjDataManager.getHouseOrderList(user_id, "0", user_id, "2", state, page);
        code = JsonParse.getResponceCode(result);
        if (code == 100) {
            return HHModelUtils.getModelList("code", "result", MyAppointmentHotelModel.class, result, true);
        }
        return null;
    }

    @Override
    protected BaseAdapter instanceAdapter(List<MyAppointmentHotelModel> list) {
        // "2" is the same type value that onItemClick passes to the detail screen.
        adapter = new HouseOrderChildrenAdapter(getPageContext(), list, "2");
        adapter.setListener(this);
        return adapter;
    }

    @Override
    protected void onItemClickListener(int position) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count header rows. With 1 header and 3 orders, only positions 1 to 3
        // pass; 0 (the header) and 4 (past the data) return. Position 2 then maps to order index
        // 1.
        if (position < getPageListView().getHeaderViewsCount() || position > getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount()) {
            return;
        }
        position = position - getPageListView().getHeaderViewsCount();
        Intent intent = new Intent(getPageContext(), HotelOrderDetailActivity.class);
        intent.putExtra("order_id", getPageDataList().get(position).getOrder_id());
        intent.putExtra("type", "2");
        intent.putExtra("hotel_img", getPageDataList().get(position).getThumb_img());
        startActivity(intent);
    }

    /**
     * The three button slots show different labels depending on the order, so the action is chosen
     * by comparing the visible text with string resources, not by view id. Every if below is
     * tested in turn against the same text.
     */
    @Override
    public void onAdapterClick(final int position, View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_my_appointment_hotel_order_1:
            case R.id.tv_my_appointment_hotel_order_2:
            case R.id.tv_my_appointment_hotel_order_3:
                String text = ((TextView) view).getText().toString().trim();
                // The seller and buyer labels both open a private chat with the order's user_id
                // and nick_name.
                if (text.equals(getString(R.string.mmc_contact_seller))) {
                    String imuserid = getPageDataList().get(position).getUser_id();
                    String name = getPageDataList().get(position).getNick_name();
                    CommonUtils.startChat(getPageContext(), Conversation.ConversationType.PRIVATE, imuserid, name);
                }
                if (text.equals(getString(R.string.mmc_contact_buyer))) {
                    String imuserid = getPageDataList().get(position).getUser_id();
                    String name = getPageDataList().get(position).getNick_name();
                    CommonUtils.startChat(getPageContext(), Conversation.ConversationType.PRIVATE, imuserid, name);
                }
                // Payment goes by order number, with from=5 and pay_mark "6" set for the pay
                // screen.
                if (text.equals(getString(R.string.mmc_go_pay))) {
                    intent = new Intent(getPageContext(), PayActivity.class);
                    intent.putExtra("order_sn", getPageDataList().get(position).getOrder_sn());
                    intent.putExtra("from", 5);
                    intent.putExtra("pay_mark", "6");
                    startActivity(intent);
                }
                if (text.equals(getString(R.string.mmc_cancel_order))) {
                    cancelOrder(getPageDataList().get(position).getOrder_id(), position);
                }
                if (text.equals(getString(R.string.mmc_view_volume))) {

                    intent = new Intent(getPageContext(), OrderVerifyCodeActivity.class);
                    intent.putExtra("qr_code_id", getPageDataList().get(position).getQr_code_id());
                    intent.putExtra("id", getPageDataList().get(position).getHouse_id());
                    intent.putExtra("title", getPageDataList().get(position).getHouse_name());
                    intent.putExtra("type", "1");
                    startActivity(intent);
                }
                if (text.equals(getString(R.string.mmc_apply_refund))) {
                    intent = new Intent(getPageContext(), ApplyRefundActivity.class);
                    intent.putExtra("order_id", getPageDataList().get(position).getOrder_id());
                    intent.putExtra("order_img", getPageDataList().get(position).getThumb_img());
                    intent.putExtra("order_name", getPageDataList().get(position).getHouse_name());
                    intent.putExtra("order_price", getPageDataList().get(position).getOrder_total_fees());
                    intent.putExtra("type", "3");
                    intent.putExtra("from", "1");
                    startActivity(intent);
                }
                if (text.equals(getString(R.string.mmc_go_comment))) {
                    intent = new Intent(getPageContext(), CommentActivity.class);
                    intent.putExtra("order_id", getPageDataList().get(position).getOrder_id());
                    intent.putExtra("key_id", getPageDataList().get(position).getHouse_id());
                    intent.putExtra("order_type", "1");
                    intent.putExtra("from", "1");
                    startActivity(intent);
                }
                // Deletion waits for the confirm button of the dialog; the other button only
                // closes it. The final position is captured for the callback.
                if (text.equals(getString(R.string.mmc_delete_order))) {
                    DialogUtils.showOptionDialog(getPageContext(), getPageContext().getString(R.string.mmc_is_delete_order), new HHDialogListener() {
                        @Override
                        public void onClick(Dialog dialog, View view) {
                            deleteOrder(getPageDataList().get(position).getOrder_id(), position);
                            dialog.dismiss();
                        }
                    }, new HHDialogListener() {
                        @Override
                        public void onClick(Dialog dialog, View view) {
                            dialog.dismiss();
                        }
                    }, true);
                }
                // Confirming a refund starts at once, with no confirmation dialog.
                if (text.equals(getPageContext().getString(R.string.mmc_confirm_refund))) {
                    refundOrder(getPageDataList().get(position).getOrder_id(), position);
                }
                // Refusal first collects a reason in an edit dialog. The explain callback then
                // sends it with mark 0, and the first listener only closes the dialog.
                if (text.equals(getString(R.string.mmc_refuse_order))) {
                    DialogUtils.showEditDialog(getPageContext(), getString(R.string.input_refuse_order_reason), "", "0", new HHDialogListener() {

                        @Override
                        public void onClick(Dialog dialog, View view) {
                            dialog.dismiss();
                        }
                    }, new ExplainClickListener() {

                        @Override
                        public void explain(String explain) {
                            confirmOrRefundOrder(getPageDataList().get(position).getOrder_id(), position, 0, explain);
                        }
                    }, true);

                }
                // Confirming an order sends mark 1 with an empty reason.
                if (text.equals(getString(R.string.mmc_confirm_order))) {
                    confirmOrRefundOrder(getPageDataList().get(position).getOrder_id(), position, 1, "");
                }
                break;
        }
    }

    /**
     * 取消订单
     */
    private void cancelOrder(final String orderId, final int position) {
        // The progress dialog is shown on the calling thread and the request runs on a new thread.
        // On code 100, the server message and the row position go to the handler as CANCEL_ORDER.
        // Any other code goes through HandlerUtils, and processHandlerMsg closes the dialog for
        // that message too.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.mmc_cancel_order_ing);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = ZsjDataManager.cancelOrder("3", orderId);
                int code = JsonParse.getResponceCode(result);
                String msg = JsonParse.getParamInfo(result, "message");
                if (code == 100) {
                    Message hanHanMsg = getHandler().obtainMessage();
                    hanHanMsg.what = CANCEL_ORDER;
                    hanHanMsg.obj = msg;
                    hanHanMsg.arg1 = position;
                    sendHandlerMessage(hanHanMsg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, msg);
                }
            }
        }).start();
    }

    /**
     * 删除订单
     */
    private void deleteOrder(final String orderId, final int position) {
        // Works like cancelOrder, but reads the user id inside the worker thread and replies with
        // DEL_ORDER. The handler then reloads the list instead of editing the row.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.mmc_delete_order_ing);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = ZsjDataManager.deleteOrder(UserInfoUtils.getUserId(getPageContext()), "3", orderId);
                int code = JsonParse.getResponceCode(result);
                String msg = JsonParse.getParamInfo(result, "message");
                if (code == 100) {
                    Message hanHanMsg = getHandler().obtainMessage();
                    hanHanMsg.what = DEL_ORDER;
                    hanHanMsg.obj = msg;
                    hanHanMsg.arg1 = position;
                    sendHandlerMessage(hanHanMsg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, msg);
                }
            }
        }).start();
    }

    /**
     * 确认退款
     */
    private void refundOrder(final String orderId, final int position) {
        // On success it replies with REFUND_ORDER. The handler sets that row's refund state to "3"
        // rather than reloading.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.mmc_refund_ing);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = ZsjDataManager.confirmRefundOrder("3", orderId);
                int code = JsonParse.getResponceCode(result);
                String msg = JsonParse.getParamInfo(result, "message");
                if (code == 100) {
                    Message hanHanMsg = getHandler().obtainMessage();
                    hanHanMsg.what = REFUND_ORDER;
                    hanHanMsg.obj = msg;
                    hanHanMsg.arg1 = position;
                    sendHandlerMessage(hanHanMsg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, msg);
                }
            }
        }).start();
    }

    /**
     * 确认订单和拒绝订单
     */
    private void confirmOrRefundOrder(final String orderId, final int position, final int mark, final String reason) {
        // mark 0 means refuse and 1 means confirm. It picks the progress text, is sent to the
        // server as a string, and comes back in arg2 so the handler can choose the new state.
        if (mark == 0) {
            HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.mmc_refuse_order_ing);
        } else {
            HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.mmc_confirm_order_ing);
        }
        // The user id is read on the calling thread, before the worker starts.
        final String userId = UserInfoUtils.getUserId(getPageContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = ZsjDataManager.confirmOrRefundOrder(userId, orderId, mark + "", "3", reason);
                int code = JsonParse.getResponceCode(result);
                String msg = JsonParse.getParamInfo(result, "message");
                if (code == 100) {
                    Message hanHanMsg = getHandler().obtainMessage();
                    hanHanMsg.what = CON_OR_REF_ORDER;
                    hanHanMsg.obj = msg;
                    hanHanMsg.arg1 = position;
                    hanHanMsg.arg2 = mark;
                    sendHandlerMessage(hanHanMsg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, msg);
                }
            }
        }).start();
    }

    /**
     * The progress dialog is closed first for every message, success or error, before the base
     * class and the cases below run.
     */
    @Override
    public void processHandlerMsg(Message msg) {
        HHTipUtils.getInstance().dismissProgressDialog();
        super.processHandlerMsg(msg);
        switch (msg.what) {
            case DEL_ORDER:
                HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                onRefresh();
                break;
            case CANCEL_ORDER:
                HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                // On the state "1" tab, the cancelled row is relabelled to state "5" and redrawn.
                // On any other tab, the whole list is fetched again from the server.
                if ("1".equals(state)) {
                    getPageDataList().get(msg.arg1).setOrder_state_name(getPageContext().getString(R.string.order_state_5));
                    getPageDataList().get(msg.arg1).setOrder_state("5");
                    adapter.notifyDataSetChanged();
                } else {
                    onRefresh();
                }
                break;
            case REFUND_ORDER:
                HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                getPageDataList().get(msg.arg1).setRefund_state_name(getPageContext().getString(R.string.refund_order_state_3));
                getPageDataList().get(msg.arg1).setRefund_state("3");
                adapter.notifyDataSetChanged();
                break;
            case CON_OR_REF_ORDER:
                HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                // A refusal (arg2 0) moves the row to state "6"; a confirmation (arg2 1) moves it
                // to state "1".
                if (msg.arg2 == 0) {
                    getPageDataList().get(msg.arg1).setOrder_state_name(getPageContext().getString(R.string.order_state_6));
                    getPageDataList().get(msg.arg1).setOrder_state("6");
                } else {
                    getPageDataList().get(msg.arg1).setOrder_state_name(getPageContext().getString(R.string.order_state_1));
                    getPageDataList().get(msg.arg1).setOrder_state("1");
                }
                adapter.notifyDataSetChanged();
                break;
            case 100:
                // arg1 of -1 swaps the server's message for the generic network-error text.
                if (msg.arg1 != -1) {// 判断错误提示是否要显示
                    HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
                }
                break;
            // Reads the code stored by the last getListDataInThread. A 101 switches the list to
            // its no-data state, and other codes leave it as it is.
            case 1000:
                if (code == 101) {
                    changeLoadState(HHLoadState.NODATA);
                }
                break;
        }
    }

    @Override
    protected int getPageSize() {
        return 30;
    }
}
