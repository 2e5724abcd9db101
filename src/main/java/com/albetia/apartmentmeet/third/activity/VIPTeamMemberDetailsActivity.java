/*
 * Shows one team member's orders as a paged list under a header with the merchant fees and the
 * team reward fees. getListDataInThread loads each page for the logged-in user and the
 * "team_user_id" extra, keeping the first page's response in model for the header. Buttons in each
 * row call back into onAdapterClick, which picks an action by the button's text: some actions go
 * to UseOrderPresenterImpl, others open screens, and two of those continue in onActivityResult.
 * The presenter reports back through the IUserOrderView methods, and vRefresh reloads the list.
 */
package com.albetia.apartmentmeet.third.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.vip.VipOrderListAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.imp.ExplainClickListener;
import com.albetia.apartmentmeet.third.data.ThirdDataManager;
import com.albetia.apartmentmeet.third.model.OrderListModel;
import com.albetia.apartmentmeet.third.model.VIPTeamMemberDetailsModel;
import com.albetia.apartmentmeet.third.mvp.presenter.UseOrderPresenterImpl;
import com.albetia.apartmentmeet.third.mvp.view.IUserOrderView;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP的团队，成员管理详情
 */

public class VIPTeamMemberDetailsActivity extends HHBaseListViewActivity<OrderListModel> implements AdapterClickListener, IUserOrderView {

    private View headView;
    private TextView moneyTextView;
    private TextView rewardTextView;

    /**
     * Taken from page 1 only; later pages do not replace it, so the header always reflects the
     * first response.
     */
    private VIPTeamMemberDetailsModel model;

    private static final int REQUEST_CODE_CHOOSE_LOGISTICS = 0;
    private static final int REQUEST_CODE_EDIT_REFUND_STATE = 1;
    private static final int REQUEST_CODE_REFUSE_ORDER = 2;
    /**
     * Attached to this view in loadActivityInfo; it runs the order actions and reports back
     * through the v-prefixed methods.
     */
    private UseOrderPresenterImpl presenter;
    /**
     * Row of the last clicked action button. The logistics dialog opens only after the company
     * list returns, so this index is what tells it which order to ship.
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
    public void vShowToast(int msg) {
        HHTipUtils.getInstance().showToast(getPageContext(), msg);
    }

    @Override
    public void vShowProgressDialog(int msg) {
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), msg);
    }

    @Override
    public void vDismissProgressDialog() {
        HHTipUtils.getInstance().dismissProgressDialog();
    }

    @Override
    public void vFinishActivity() {

    }

    @Override
    public void vRefresh() {
        // Switches the page back to the loading state, the same step onActivityResult uses to
        // fetch the data again after a refusal.
        changeLoadState(HHLoadState.LOADING);
    }


    @Override
    protected void loadActivityInfo() {
        setPageTitle(R.string.third_team);//标题
        presenter = new UseOrderPresenterImpl();
        presenter.attachView(this);
    }

    @Override
    public void initValues() {
        // super runs first. The header is then added to the list and filled from model, which must
        // already hold a successful first page.
        super.initValues();
        initHeadView();
        initHeadValues();
    }

    private void initHeadView() {
        headView = View.inflate(getPageContext(), R.layout.third_activity_vip_team_member_details_head, null);
        moneyTextView = getViewByID(headView, R.id.tv_vtmdh_money);
        rewardTextView = getViewByID(headView, R.id.tv_vtmdh_reward);
        getPageListView().addHeaderView(headView);
    }

    private void initHeadValues() {
        // Both amounts go into the format resources exactly as the model returns them.
        String moneyFormat = String.format(getString(R.string.ccl_formate_money), model.getMerchant_fees());
        moneyTextView.setText(moneyFormat);
        String rewardFormat = String.format(getString(R.string.third_format_reward), model.getTeam_reward_fees());
        rewardTextView.setText(rewardFormat);
    }

    @Override
    protected List<OrderListModel> getListDataInThread(int pageIndex) {
        String currentUserId = UserInfoUtils.getUserId(getPageContext());//当前用户
        String teamUserId = getIntent().getStringExtra("team_user_id");//团队用户
        String MerchantTeamVipInfoFromNeet = ThirdDataManager.getMerchantTeamVipInfo(currentUserId, teamUserId, pageIndex);
        int responceCode = JsonParse.getResponceCode(MerchantTeamVipInfoFromNeet);
        if (responceCode == 100) {
            VIPTeamMemberDetailsModel modelTemp = HHModelUtils.getModel(VIPTeamMemberDetailsModel.class, MerchantTeamVipInfoFromNeet);
            if (pageIndex == 1) {
                model = modelTemp;
            }
            // An empty or missing order list returns one blank OrderListModel so the adapter has a
            // row for its empty layout. The local model here is that new row and shadows the
            // field, which keeps the parsed response.
            if (modelTemp.getOrder_list() == null || modelTemp.getOrder_list().size() == 0) {//显示空布局
                List<OrderListModel> list = new ArrayList<>();
                OrderListModel model = new OrderListModel();
                list.add(model);
                return list;
            }
            return modelTemp.getOrder_list();
        }
        // null is returned for any response code other than 100.
        return null;
    }

    @Override
    protected BaseAdapter instanceAdapter(List<OrderListModel> list) {
        return new VipOrderListAdapter(getPageContext(), list, this, "1", true);
    }

    @Override
    protected int getPageSize() {
        // Each request asks for 30 orders.
        return 30;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * 显示输入物流编号的对话框
     *
     * @param logisticsCompanyId 物流公司id
     */
    private void showInputLogisticsSnDialog(String logisticsCompanyId) {
        // The dismiss button only closes the dialog. The ExplainClickListener receives the entered
        // number and ships the order at doPosi with the chosen company.
        DialogUtils.showEditDialog(getPageContext(), "请输入物流编号", "",
                "0", new HHDialogListener() {

                    @Override
                    public void onClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }
                }, new ExplainClickListener() {

                    @Override
                    public void explain(String text) {
                        String orderId = getPageDataList().get(doPosi).getOrder_id();
                        presenter.pSendOrder(orderId, text, logisticsCompanyId);
                    }
                }, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; cancelling a started screen does nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE_LOGISTICS:
                    // 这里是选择物流公司的界面，如果有数据就是选中，调用接口
                    if (data != null) {
                        String logisticsCompanyId = data.getStringExtra("logistics_company_id");
                        // The company id from the picker and the number typed into the dialog are
                        // the two values pSendOrder needs.
                        showInputLogisticsSnDialog(logisticsCompanyId);
                    }
                    break;
                case REQUEST_CODE_REFUSE_ORDER://重新获取数据
                    changeLoadState(HHLoadState.LOADING);
                    break;
            }
        }
    }

    @Override
    public void onAdapterClick(int posi, View view) {//点击了列表中的按钮
        // All four row buttons share one path; the action is chosen by the button's current label,
        // not by which button was pressed.
        switch (view.getId()) {
            case R.id.tv_iol_do_first:
            case R.id.tv_iol_do_second:
            case R.id.tv_iol_do_third:
            case R.id.tv_iol_do_fourth:
                doPosi = posi;
                //点击了列表中的按钮
                String orderId = getPageDataList().get(posi).getOrder_id();
                String text = ((TextView) view).getText().toString().trim();
                // Labels are trimmed and compared with the string resources, and a label that
                // matches none of them does nothing. State "1" is sent for agree and "6" for
                // confirming the deal.
                if (text.equals(getString(R.string.third_order_do_business_1))) {//同意
                    presenter.pEditOrderState(orderId, "1");
                } else if (text.equals(getString(R.string.third_order_do_business_2))) {//拒绝
                    // Refusal is entered on another screen; when it returns RESULT_OK, the list is
                    // loaded again.
                    Intent intent = new Intent(getPageContext(), BusinessRefuseOrderActivity.class);
                    intent.putExtra("order_id", orderId);
                    startActivityForResult(intent, REQUEST_CODE_REFUSE_ORDER);
                } else if (text.equals(getString(R.string.third_order_do_business_3))) {//查看地址
                    Intent intent = new Intent(getPageContext(), UserOrderAddressInfoActivity.class);
                    intent.putExtra("order_id", orderId);
                    startActivity(intent);
                } else if (text.equals(getString(R.string.third_order_do_business_4))) {//查看物流
                    Intent intent = new Intent(getPageContext(), UserLogisticsActivity.class);
                    intent.putExtra("order_id", orderId);
                    startActivity(intent);
                } else if (text.equals(getString(R.string.third_order_do_business_5))) {//确认交易
                    presenter.pEditOrderState(orderId, "6");
                } else if (text.equals(getString(R.string.third_order_do_business_6))) {//发货
                    // Shipping first asks for a logistics company; the result continues in
                    // onActivityResult and then in the input dialog.
                    Intent chooseLogisticsIntent = new Intent(getPageContext(), LogisticsCompanyListActivity.class);
                    startActivityForResult(chooseLogisticsIntent, REQUEST_CODE_CHOOSE_LOGISTICS);
                } else if (text.equals(getString(R.string.third_order_do_business_9))) {
                    Intent intent = new Intent(getPageContext(), RefundInfoActivity.class);
                    intent.putExtra("order_id", orderId);
                    startActivityForResult(intent, REQUEST_CODE_EDIT_REFUND_STATE);
                }
                break;
            default:
                break;
        }
    }
}
