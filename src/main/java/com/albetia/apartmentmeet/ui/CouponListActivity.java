/*
 * Pages through the coupon list 30 at a time through the base list activity and lets the user
 * receive a coupon by tapping it. The tap sends the request on a worker thread and posts a
 * GET_COUPON message carrying the response code, the row index and the server message. On code 100
 * that row is marked as received in place and the list is redrawn.
 */
package com.albetia.apartmentmeet.ui;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.CouponAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.CouponModel;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;

import java.util.List;

/**
 * Coupons on offer; tapping one not yet received (is_get != "1") receives it.
 */
public class CouponListActivity extends HHBaseListViewActivity<CouponModel> {
    /**
     * Message what for the receive result, kept distinct from the base class's paging messages.
     */
    private static final int GET_COUPON = 10;
    /**
     * Kept from instanceAdapter so a received coupon can be redrawn without reloading the page.
     */
    private BaseAdapter adapter;

    @Override
    protected void loadActivityInfo() {
        setPageTitle(R.string.coupon_center);
    }

    @Override
    protected List<CouponModel> getListDataInThread(int pageIndex) {
        String result = ZsjDataManager.getCouponList(UserInfoUtils.getUserId(getPageContext()), pageIndex);
        return HHModelUtils.getModelList("code", "result", CouponModel.class, result, true);
    }

    @Override
    protected BaseAdapter instanceAdapter(List<CouponModel> list) {
        adapter = new CouponAdapter(getPageContext(), list);
        return adapter;
    }

    @Override
    protected int getPageSize() {
        return 30;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions include header views: with one header, a tap at position 3 is data row 2.
        final int posi = position - getPageListView().getHeaderViewsCount();
        // Taps on headers, on positions past the data, and on coupons already received (is_get
        // "1") do nothing.
        if (posi < 0 || posi >= getPageDataList().size() || "1".equals(getPageDataList().get(posi).getIs_get())) {
            return;
        }
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.hh_loading);
        final String userId = UserInfoUtils.getUserId(getPageContext());
        final String couponId = getPageDataList().get(posi).getCoupon_id();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = ZsjDataManager.getCoupon(userId, couponId);
                Message msg = getNewHandlerMessage();
                msg.what = GET_COUPON;
                msg.arg1 = JsonParse.getResponceCode(result);
                // The row index travels with the message so the handler marks the coupon that was
                // tapped.
                msg.arg2 = posi;
                msg.obj = JsonParse.getParamInfo(result, "message");
                sendHandlerMessage(msg);
            }
        }).start();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // The base class handles paging messages first; only GET_COUPON results continue past this
        // point.
        super.processHandlerMsg(msg);
        if (msg.what != GET_COUPON) {
            return;
        }
        HHTipUtils.getInstance().dismissProgressDialog();
        if (msg.arg1 == -1) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
            return;
        }
        HHTipUtils.getInstance().showToast(getPageContext(), String.valueOf(msg.obj));
        if (msg.arg1 == 100) {
            // Marked locally instead of reloading the list from the server.
            getPageDataList().get(msg.arg2).setIs_get("1");
            adapter.notifyDataSetChanged();
        }
    }
}
