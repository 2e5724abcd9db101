/*
 * Shows the same five order-type tabs as MainOrderTradeActivity, but each fragment is created with
 * is_today_order "1". The top bar's more text is replaced with a history-trade label, and tapping
 * it finishes this activity so the previous screen shows again. No background work is started, so
 * processHandlerMsg has nothing to handle.
 */
package com.albetia.apartmentmeet.ui.vip;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.CommonPSTAdapter;
import com.albetia.apartmentmeet.third.fragment.OrderListFragment;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.ui.HHBaseActivity;
import com.albetia.hhbaseutils.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家今日交易列表页
 */
public class OrderTradeTodayActivity extends HHBaseActivity implements OnClickListener {

    private static final int MSG_WHAT_GET_GOODS_PUBLISH_CLASS_LIST = 1;// 获取商品发布类目
    private ViewPager vp;
    private PagerSlidingTabStrip pst;
    private List<Fragment> list;

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.third_activity_main_trad, null);
        vp = getViewByID(view, R.id.vp_mt);
        pst = getViewByID(view, R.id.pst_mt);
        return view;
    }

    @Override
    public void initValues() {
        setPageTitle(R.string.third_today_trade);
        HHDefaultTopViewManager avalibleManager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        // Label text and colour go on the existing more TextView; the click listener goes on the
        // enclosing more layout.
        avalibleManager.getMoreTextView().setText(R.string.third_history_trade);// 设置历史交易
        avalibleManager.getMoreTextView().setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
        // onClick reacts only to the id hh_ll_top_more; clicks from any other view fall through
        // its switch and do nothing.
        avalibleManager.getMoreLayout().setOnClickListener(this);
        initViewPager();
        initPST();
    }

    @Override
    public void initListeners() {
    }

    /**
     * 实例化ViewPager
     */
    private void initViewPager() {
        list = new ArrayList<Fragment>();
        String[] typeArray = getResources().getStringArray(R.array.main_trade_order_type);
        list.add(getFragment("0"));
        list.add(getFragment("1"));
        list.add(getFragment("2"));
        list.add(getFragment("3"));
        list.add(getFragment("4"));
        CommonPSTAdapter adapter = new CommonPSTAdapter(getSupportFragmentManager(), getPageContext(), list, typeArray);
        // As in the main order screen, a limit equal to the title count keeps all five tab
        // fragments alive.
        vp.setOffscreenPageLimit(typeArray.length);
        vp.setAdapter(adapter);
        vp.setPageMargin(HHDensityUtils.dip2px(getPageContext(), 10));
    }

    /**
     * 实例化PST
     */
    private void initPST() {
        pst.setViewPager(vp);
        // A zero underline height leaves only the 2dp indicator to mark the selected tab.
        pst.setUnderlineHeight(0);
        pst.setUnderlineColorResource(R.color.main_base_color);
        pst.setIndicatorHeight(HHDensityUtils.dip2px(getPageContext(), 2));
        pst.setIndicatorColorResource(R.color.main_yellow);
        pst.setDividerColorResource(R.color.white);
        pst.setTextColorResource(R.color.gray_text);
        pst.setSelectedTextColorResource(R.color.black_text);
        pst.setShouldExpand(true);// 自动拉伸
    }

    /**
     * 创建Fragment
     */
    private Fragment getFragment(String type) {
        // Arguments match MainOrderTradeActivity.getFragment except for is_today_order.
        OrderListFragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("order_mark", "1");
        bundle.putString("order_type", type);
        bundle.putString("is_today_order", "1");// 1今日订单0历史订单
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.hh_ll_top_more:
                finish();// 今日交易、历史交易切换
                break;
        }
    }

    /**
     * This class sends no handler messages, so nothing arrives here to process.
     */
    @Override
    public void processHandlerMsg(Message msg) {

    }
}
