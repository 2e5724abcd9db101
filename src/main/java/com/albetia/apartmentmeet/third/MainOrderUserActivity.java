/*
 * Shows the user's orders as five swipeable tabs, each holding an order list fragment for one
 * order type. The base activity calls initView to inflate the layout and find the pager and tab
 * strip. It then calls initValues, which builds the pager before binding the tab strip to it. An
 * optional "position" extra picks the tab shown first, and any handler message just dismisses the
 * progress dialog.
 */
package com.albetia.apartmentmeet.third;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.CommonPSTAdapter;
import com.albetia.apartmentmeet.third.fragment.OrderListFragment;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;
import com.albetia.hhbaseutils.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：我的订单页面
 */
public class MainOrderUserActivity extends HHBaseActivity {

    private ViewPager vp;
    private PagerSlidingTabStrip pst;
    private List<Fragment> list;


    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.third_activity_main_trad, null);
        vp = (ViewPager) getViewByID(view, R.id.vp_mt);
        pst = (PagerSlidingTabStrip) getViewByID(view, R.id.pst_mt);
        return view;
    }

    @Override
    public void initValues() {
        setPageTitle(R.string.third_ou_my_order);
        initViewPager();
        initPST();
    }

    private void initViewPager() {
        list = new ArrayList<>();
        // The titles come from a string array, and the adapter pairs them by index with the five
        // fragments for order types "0" to "4". The array therefore needs one entry per fragment.
        String[] title = getResources().getStringArray(R.array.main_user_order_type);
        list.add(getFragment("0"));
        list.add(getFragment("1"));


        list.add(getFragment("2"));
        list.add(getFragment("3"));
        list.add(getFragment("4"));

        CommonPSTAdapter adapter = new CommonPSTAdapter(getSupportFragmentManager(), getPageContext(), list, title);
        // Using the title count as the limit keeps every tab's fragment alive while swiping, so
        // the lists are not rebuilt.
        vp.setOffscreenPageLimit(title.length);
        vp.setAdapter(adapter);
        vp.setPageMargin(HHDensityUtils.dip2px(getPageContext(), 10));
        // With no extra, the first tab, index 0, is shown.
        int position = getIntent().getIntExtra("position", 0);
        vp.setCurrentItem(position);
    }

    private void initPST() {
        // This runs after initViewPager, so the pager already has its adapter when the strip is
        // bound to it.
        pst.setViewPager(vp);
        pst.setUnderlineColorResource(R.color.main_base_color);
        pst.setIndicatorHeight(HHDensityUtils.dip2px(getPageContext(), 2));
        pst.setUnderlineHeight(0);
        pst.setIndicatorColorResource(R.color.main_yellow);
        pst.setDividerColorResource(R.color.white);
        pst.setTextColorResource(R.color.gray_text);
        pst.setSelectedTextColorResource(R.color.black_text);
        pst.setShouldExpand(true);
        pst.notifyDataSetChanged();

    }

    @Override
    public void initListeners() {

    }

    /**
     * 创建指定订单类型的订单列表Fragment
     */
    private Fragment getFragment(String order_type) {
        Fragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        // Every tab passes "0" for order_mark and is_today_order, so only order_type differs
        // between tabs.
        bundle.putString("order_mark", "0");
        bundle.putString("order_type", order_type);
        bundle.putString("is_today_order", "0");


        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void processHandlerMsg(Message msg) {
        HHTipUtils.getInstance().dismissProgressDialog();
    }
}
