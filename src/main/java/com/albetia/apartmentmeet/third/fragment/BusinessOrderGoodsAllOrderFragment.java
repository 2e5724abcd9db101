package com.albetia.apartmentmeet.third.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.vip.OrderListAdapter;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.imp.ExplainClickListener;
import com.albetia.apartmentmeet.third.OrderDetailsActivity;
import com.albetia.apartmentmeet.third.activity.BusinessRefuseOrderActivity;
import com.albetia.apartmentmeet.third.activity.LogisticsCompanyListActivity;
import com.albetia.apartmentmeet.third.activity.RefundInfoActivity;
import com.albetia.apartmentmeet.third.activity.UserLogisticsActivity;
import com.albetia.apartmentmeet.third.activity.UserOrderAddressInfoActivity;
import com.albetia.apartmentmeet.third.data.ThirdDataManager;
import com.albetia.apartmentmeet.third.model.OrderListModel;
import com.albetia.apartmentmeet.third.mvp.presenter.UseOrderPresenterImpl;
import com.albetia.apartmentmeet.third.mvp.view.IUserOrderView;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.view.stickynav.BaseRefreshListViewFragement;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.model.HHLoadState;

import java.util.List;

public class BusinessOrderGoodsAllOrderFragment extends BaseRefreshListViewFragement<OrderListModel> implements AdapterClickListener,IUserOrderView {
    private static final int REQUEST_CODE_EDIT_REFUND_STATE = 1;
    private static final int REQUEST_CODE_CHOOSE_LOGISTICS = 0;
    private UseOrderPresenterImpl presenter;
    private int doPosi;
    private static final int REQUEST_CODE_REFUSE_ORDER = 2;

    @Override
    public void vShowToast() {
        HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
    }

    @Override
    public void vShowToast(String toast) {
        HHTipUtils.getInstance().showToast(getPageContext(), toast);
    }

    @Override
    public void vShowToast(int resId) {
        HHTipUtils.getInstance().showToast(getPageContext(), resId);
    }

    @Override
    public void vShowProgressDialog(int resId) {
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), resId);
    }

    @Override
    public void vDismissProgressDialog() {
        HHTipUtils.getInstance().dismissProgressDialog();
    }

    /**
     * Left empty because this is a fragment inside a host activity, so it must not close that
     * activity.
     */
    @Override
    public void vFinishActivity() {

    }

    /**
     * Reloads the list from the first load state after a successful order operation.
     */
    @Override
    public void vRefresh() {
        changeLoadState(HHLoadState.LOADING);
    }
    /**
     * Clears the base top bar because this fragment sits inside another page's layout. The
     * presenter is created here, so it must exist before onDestroyView detaches it.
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
        getPageListView().setDividerHeight(0);
    }

    /**
     * Detaches before the view is destroyed so that presenter callbacks do not reach a dead view.
     */
    @Override
    public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
    }

    /**
     * Runs off the UI thread. The keyword comes from the "mark" fragment argument and the goods id
     * from the host activity's intent, so both must be supplied by the creator. A missing
     * arguments bundle throws here.
     */
    @Override
    protected List<OrderListModel> getListDataInThread(int page) {
        String userId = UserInfoUtils.getUserId(getPageContext());
        String keyword = getArguments().getString("mark");
        String json = ThirdDataManager.getOrderListByStateSecond(userId, getActivity().getIntent().getStringExtra("goods_id"), keyword, page);
        return HHModelUtils.getModelList(OrderListModel.class, json);
    }

    @Override
    protected BaseAdapter instanceAdapter(List<OrderListModel> pageDataList) {
        // The two "1" flags pick the adapter's business-side display. The fragment receives button
        // clicks through onAdapterClick.
        return new OrderListAdapter(getPageContext(), pageDataList, this,"1","1");
    }


    /**
     * 弹出输入框输入物流单号
     *
     * @param companyId 物流公司ID
     */
    private void showInputLogisticsSnDialog(final String companyId) {
        // The dialog is given a title, an empty initial text and the "0" and true arguments. The
        // cancel listener only dismisses, and the second listener receives the entered logistics
        // number.
        DialogUtils.showEditDialog(getPageContext(),"请输入物流编号", "", "0", new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
            }
        }, new ExplainClickListener() {
            @Override
            public void explain(String string) {
                // The order is resolved at confirm time from doPosi, not captured when the dialog
                // opens.
                String orderId = getPageDataList().get(doPosi).getOrder_id();
                presenter.pSendOrder(orderId, string, companyId);
            }
        },true);
    }

    /**
     * Builds a reason input dialog that is 50dp narrower than the screen and sizes its height to
     * the content.
     */
    private void showApplyRefundDialog() {

        final Dialog dialog = new Dialog(getPageContext(), R.style.albetia_dialog);
        View view = View.inflate(getPageContext(), R.layout.dialog_collect_explain, null);
        TextView titleTextView = (TextView) getViewByID(view, R.id.tv_collect_explain_title);
        final EditText contenEditText = (EditText) getViewByID(view, R.id.et_collect_explain_content);
        TextView cancelTextView = (TextView) getViewByID(view, R.id.tv_collect_explain_cancel);
        TextView sureTextView = (TextView) getViewByID(view, R.id.tv_collect_explain_sure);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = HHScreenUtils.getScreenWidth(getPageContext()) - HHDensityUtils.dip2px(getPageContext(), 50);
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        dialog.show();
        titleTextView.setText(R.string.third_refund_reason);
        contenEditText.setHint(R.string.third_refund_reason_hint);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        sureTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before validation, so an empty reason shows a toast and
                // the user has to reopen the dialog.
                dialog.dismiss();
                String reason = contenEditText.getText().toString().trim();
                if (TextUtils.isEmpty(reason)) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.third_refund_reason_hint);
                    return;
                }
                String orderId = getPageDataList().get(doPosi).getOrder_id();
                // The four-argument pEditOrderState with state "1" carries the refund reason. The
                // two-argument form used for the business_1 action sends "1" with no reason.
                presenter.pEditOrderState(orderId, "1", reason, false);
            }
        });
    }

    @Override
    protected void onItemClickListener(int position) {

        // Opens the details page with order_mark "1", the same flag the adapter uses for this
        // view.
        Intent intent = new Intent(getPageContext(), OrderDetailsActivity.class);
        intent.putExtra("order_id", getPageDataList().get(position).getOrder_id());
        intent.putExtra("order_mark", "1");
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled, so a cancelled child activity leaves the list
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // A refund info result is accepted but causes no refresh.
                case REQUEST_CODE_EDIT_REFUND_STATE:
                    break;
                case REQUEST_CODE_CHOOSE_LOGISTICS:
                    // 输入物流订单号
                    if (data != null) {
                        showInputLogisticsSnDialog(data.getStringExtra("logistics_company_id"));
                    }
                    break;
                // Only a refuse result reloads the list here. Other state changes go through the
                // presenter, which can call vRefresh.
                case REQUEST_CODE_REFUSE_ORDER:
                    // 刷新
                    changeLoadState(HHLoadState.LOADING);
                    break;
            }
        }
    }

    /**
     * Item action buttons share four view ids, so the action is picked by comparing the button's
     * displayed text with the business action strings. Changing those string resources changes
     * which branch runs, and text that matches none of them does nothing.
     */
    @Override
    public void onAdapterClick(int posi, View v) {
        switch (v.getId()) {
            case R.id.tv_iol_do_first:
            case R.id.tv_iol_do_second:
            case R.id.tv_iol_do_third:
            case R.id.tv_iol_do_fourth:
                // The chosen row is stored so that later async steps (logistics number input,
                // refund reason) can find the order again. It is read back with
                // getPageDataList().get(doPosi), so a list reload between the click and the
                // callback can point at a different order or go out of range.
                doPosi = posi;
                String orderId = getPageDataList().get(posi).getOrder_id();
                String doText = ((TextView) v).getText().toString().trim();
                if (doText.equals(getString(R.string.third_order_do_business_1))) {
                    presenter.pEditOrderState(orderId, "1");
                } else if (doText.equals(getString(R.string.third_order_do_business_2))) {
                    // 拒绝订单
                    Intent intent1 = new Intent(getPageContext(), BusinessRefuseOrderActivity.class);
                    intent1.putExtra("order_id", orderId);
                    startActivityForResult(intent1, REQUEST_CODE_REFUSE_ORDER);
                } else if (doText.equals(getString(R.string.third_order_do_business_3))) {
                    // 发货地址
                    Intent intent1 = new Intent(getPageContext(), UserOrderAddressInfoActivity.class);
                    intent1.putExtra("order_id", orderId);
                    startActivity(intent1);
                } else if (doText.equals(getString(R.string.third_order_do_business_4))) {
                    Intent intent1 = new Intent(getPageContext(), UserLogisticsActivity.class);
                    intent1.putExtra("order_id", orderId);
                    startActivity(intent1);
                } else if (doText.equals(getString(R.string.third_order_do_business_5))) {
                    presenter.pEditOrderState(orderId, "6");
                } else if (doText.equals(getString(R.string.third_order_do_business_6))) {
                    // 发货
                    Intent intent = new Intent(getPageContext(), LogisticsCompanyListActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_CHOOSE_LOGISTICS);
                }else if (doText.equals(getString(R.string.third_order_do_business_9))){
                    Intent intent1 = new Intent(getPageContext(), RefundInfoActivity.class);
                    intent1.putExtra("order_id", orderId);
                    startActivityForResult(intent1, REQUEST_CODE_EDIT_REFUND_STATE);
                }
                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        super.processHandlerMsg(msg);
    }

    /**
     * The page size is 30 items per request. The base class presumably uses it to tell whether
     * more pages exist.
     */
    @Override
    protected int getPageSize() {
        return 30;
    }
}
