/*
 * Shows the user's coupons on two MyCouponFragment pages in a ViewPager with a styled tab strip.
 * The pages are created with state "1" and "2", and their titles come from the coupon_type string
 * array. Both pages receive the caller's "amount" extra, but only the first receives the
 * "isChoose" flag. The handler and listener methods do nothing.
 */
package com.albetia.apartmentmeet.ui;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.CommonPSTAdapter;
import com.albetia.apartmentmeet.fragment.MyCouponFragment;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;
import com.albetia.hhbaseutils.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券页面
 */

public class MyCouponActivity extends HHBaseActivity {

    private ViewPager fragementViewPager;
    private PagerSlidingTabStrip pstTabStrip;
    private List<Fragment> fragments;
    private int position = 0;

    @Override
    public View initView() {
        setPageTitle(R.string.my_coupon);
        View view = View.inflate(getPageContext(), R.layout.activity_my_coupon, null);
        pstTabStrip = getViewByID(view, R.id.pst_coupon);
        fragementViewPager = getViewByID(view, R.id.vp_coupon);
        return view;
    }

    @Override
    public void initValues() {
        addDataToView();
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void processHandlerMsg(Message msg) {
    }

    /**
     * 设置数据到View上
     */
    private void addDataToView() {
        fragments = new ArrayList<Fragment>();

        String[] types = getResources().getStringArray(R.array.coupon_type);

        // The first page gets state "1", the isChoose flag (false when absent) and the order
        // amount.
        MyCouponFragment mMyDiamondFragment = new MyCouponFragment();
        Bundle bundle = new Bundle();
        bundle.putString("state","1");
        bundle.putBoolean("isChoose",getIntent().getBooleanExtra("isChoose",false));
        bundle.putString("amount", getIntent().getStringExtra("amount"));
        mMyDiamondFragment.setArguments(bundle);
        fragments.add(mMyDiamondFragment);

        // The second page gets state "2" and the amount but no isChoose value.
        MyCouponFragment mMyCouponFragment = new MyCouponFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("state","2");
        bundle1.putString("amount", getIntent().getStringExtra("amount"));
        mMyCouponFragment.setArguments(bundle1);
        fragments.add(mMyCouponFragment);

        CommonPSTAdapter mCommonPSTAdapter = new CommonPSTAdapter(getSupportFragmentManager(), getPageContext(), fragments, types);
        // Keeps every titled page alive off-screen, so both lists survive tab switches.
        fragementViewPager.setOffscreenPageLimit(types.length);
        fragementViewPager.setAdapter(mCommonPSTAdapter);
        //该方法是指定ViewPager内容显示之间的间距
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        fragementViewPager.setPageMargin(pageMargin);
        //PagerSlidingTabStrip中的各种属性的get/set方法用于动态改变PagerSlidingTabStrip的显示形式
        pstTabStrip.setViewPager(fragementViewPager);
        // The underline uses the same color as the indicator, but its height is set to 0 below.
        pstTabStrip.setUnderlineColorResource(R.color.main_yellow);
        pstTabStrip.setIndicatorHeight(HHDensityUtils.dip2px(getPageContext(), 2));
        pstTabStrip.setUnderlineHeight(0);
        pstTabStrip.setIndicatorColorResource(R.color.main_yellow);
        pstTabStrip.setTextColorResource(R.color.black_text);
        pstTabStrip.setSelectedTextColorResource(R.color.main_yellow);
        pstTabStrip.setBackgroundResource(R.color.main_base_color);
        //设置TabStrip的布局，让其占满屏幕，而不是默认的wrap_content，频道名称字数太多时不适用
        pstTabStrip.setShouldExpand(true);
        // Opens on the state "1" page, the only one given the isChoose flag.
        fragementViewPager.setCurrentItem(0);

    }
}
