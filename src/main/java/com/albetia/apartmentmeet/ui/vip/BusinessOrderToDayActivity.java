/*
 * Shows today's trades as one tab per goods type. onPageLoad fetches the merchant's goods types on
 * a worker thread, stores them in typeList and posts the result code to processHandlerMsg, which
 * sets the load state. initValues builds one BusinessOrderListFragment per type inside a ViewPager
 * and then attaches the tab strip, so it needs typeList to have loaded. The top bar's more button
 * opens the history trade page.
 */
package com.albetia.apartmentmeet.ui.vip;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.CommonPSTAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.fragment.vip.BusinessOrderListFragment;
import com.albetia.apartmentmeet.third.data.ThirdDataManager;
import com.albetia.apartmentmeet.third.model.GoodsTypeModel;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.albetia.hhbaseutils.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 今日交易，按商品类型分页显示
 *
 */
public class BusinessOrderToDayActivity extends HHBaseDataActivity implements View.OnClickListener {

    private static final int MSG_WHAT_GET_GOODS_TYPE_LIST = 0;
    private ViewPager vp;
    private PagerSlidingTabStrip pst;

    /**
     * Filled by the worker thread only when the server returns code 100; initViewPager reads its
     * size and entries.
     */
    private List<GoodsTypeModel> typeList;
    private List<Fragment> list;

    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.third_today_trade);
        HHDefaultTopViewManager instance = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        instance.getMoreTextView().setText(R.string.third_history_trade);
        instance.getMoreTextView().setTextColor(ContextCompat.getColor(getPageContext(),R.color.black_text));
        // The whole more layout is the click target, which is why onClick matches hh_ll_top_more.
        instance.getMoreLayout().setOnClickListener(this);
        return false;
    }

    @Override
    public void onPageLoad() {
        getGoodsTypeList();
    }


    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.third_activity_business_order, null);
        vp = getViewByID(view, R.id.vp_bo);
        pst = getViewByID(view, R.id.pst_bo);
        return view;
    }

    @Override
    public void initValues() {
        // The pager gets its adapter and titles before the tab strip is attached to it, so the
        // strip can read them.
        initViewPager();
        initPST();
    }

    @Override
    public void initListeners() {
    }

    private void initViewPager() {
        list = new ArrayList<>();
        String[] titles = new String[typeList.size()];
        for (int i = 0; i < typeList.size(); i++) {
            titles[i] = typeList.get(i).getSecond_goods_type_name();
            BusinessOrderListFragment fragment = new BusinessOrderListFragment();
            Bundle bundle = new Bundle();
            // Each fragment lists orders for its second-level type id, and "mark" is "1" for every
            // tab.
            bundle.putString("goods_type",typeList.get(i).getSecond_goods_type_id());
            bundle.putString("mark","1");
            fragment.setArguments(bundle);
            list.add(fragment);
        }
        CommonPSTAdapter adapter = new CommonPSTAdapter(getSupportFragmentManager(), getPageContext(), list, titles);
        // The offscreen limit equals the tab count, so every fragment stays alive; e.g. five types
        // keep all five pages loaded while swiping.
        vp.setOffscreenPageLimit(titles.length);
        vp.setAdapter(adapter);
        vp.setPageMargin(HHDensityUtils.dip2px(getPageContext(), 10));
    }

    private void initPST() {
        pst.setViewPager(vp);
        pst.setUnderlineColorResource(R.color.main_base_color);
        pst.setIndicatorHeight(HHDensityUtils.dip2px(getPageContext(), 2));
        // Only the 2dp indicator under the selected tab is drawn, because the full-width underline
        // has zero height; tabs expand to share the strip's width.
        pst.setUnderlineHeight(0);
        pst.setIndicatorColorResource(R.color.main_base_color);
        pst.setTextColorResource(R.color.gray_text);
        pst.setSelectedTextColorResource(R.color.black_text);
        pst.setShouldExpand(true);
    }

    /**
     * 获取商品类型列表
     */
    private void getGoodsTypeList() {
        final String merchantUserId = UserInfoUtils.getUserId(getPageContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The logged-in user id is sent as the merchant id, with "0" as a fixed second
                // argument.
                String json = ThirdDataManager.getGoodsTypeList(merchantUserId, "0");
                int code = JsonParse.getResponceCode(json);
                String msg = JsonParse.getHintMsg(json);
                if (code == 100) {
                    typeList = HHModelUtils.getModelList(GoodsTypeModel.class, json);
                }
                // The message is sent for every code, so processHandlerMsg can always move the
                // page out of its loading state.
                Message msg_get = getNewHandlerMessage();
                msg_get.what = MSG_WHAT_GET_GOODS_TYPE_LIST;
                msg_get.arg1 = code;
                msg_get.obj = msg;
                sendHandlerMessage(msg_get);
            }
        }).start();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.hh_ll_top_more://查看历史交易
                startActivity(new Intent(getPageContext(), BusinessOrderActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case MSG_WHAT_GET_GOODS_TYPE_LIST:
                switch (msg.arg1) {
                    case -1:
                    case 100001:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    case 100:
                        changeLoadState(HHLoadState.SUCCESS);
                        break;
                    default:
                        // For other codes the server hint text is put into the no-data view before
                        // switching to it.
                        getLoadViewManager().setLoaddingViewInfo(HHLoadState.NODATA,0,msg.obj.toString());
                        changeLoadState(HHLoadState.NODATA);
                }
                break;
        }
    }

}
