/*
 * Hosts one AddMyAccountFragment, created with account_type "1", inside a ViewPager. Its tab strip
 * is set up but hidden. Tab titles come from the my_account_second string array through
 * CommonPSTAdapter. initView binds the pager and strip, and initValues builds the page. The click
 * and handler methods do nothing.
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
import com.albetia.apartmentmeet.fragment.AddMyAccountFragment;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;
import com.albetia.hhbaseutils.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 我的账户添加页面
 *
 */
public class MyAccountAddActivity extends HHBaseActivity implements View.OnClickListener {
    private ViewPager fragementViewPager;
    private PagerSlidingTabStrip pstTabStrip;
    private List<Fragment> fragments;

    @Override
    public View initView() {
        setPageTitle(R.string.my_account_add_title);
        View view = View.inflate(getPageContext(), R.layout.activity_my_account_add, null);
		pstTabStrip = getViewByID(view,R.id.pst_my_account_add_activity);
		fragementViewPager = getViewByID(view,R.id.vp_my_account);
        return view;
    }

    @Override
    public void initValues() {
        // With only one page the strip is hidden, though addDataToView still attaches and styles
        // it.
        pstTabStrip.setVisibility(View.GONE);
        addDataToView();
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onClick(View v) {
    	
    }

    @Override
    public void processHandlerMsg(Message msg) {
    }

    /**设置数据到View上*/
    private void addDataToView() {
        fragments = new ArrayList<Fragment>();

        // These titles feed the adapter, and their count sets the off-screen page limit.
        String[] types = getResources().getStringArray(R.array.my_account_second);

        AddMyAccountFragment addMyAccountFragmentYH = new AddMyAccountFragment();
        Bundle bundleYH = new Bundle();
        // The single page receives account_type "1" in its arguments.
        bundleYH.putString("account_type","1");
        addMyAccountFragmentYH.setArguments(bundleYH);
        fragments.add(addMyAccountFragmentYH);

        CommonPSTAdapter mCommonPSTAdapter = new CommonPSTAdapter(getSupportFragmentManager(), getPageContext(), fragments, types);
        // Keeps as many pages alive off-screen as there are titles, so switching pages does not
        // recreate them.
        fragementViewPager.setOffscreenPageLimit(types.length);
        fragementViewPager.setAdapter(mCommonPSTAdapter);
        //该方法是指定ViewPager内容显示之间的间距
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        fragementViewPager.setPageMargin(pageMargin);
        //PagerSlidingTabStrip中的各种属性的get/set方法用于动态改变PagerSlidingTabStrip的显示形式
        pstTabStrip.setViewPager(fragementViewPager);
        pstTabStrip.setUnderlineColorResource(R.color.white);
        pstTabStrip.setIndicatorHeight(HHDensityUtils.dip2px(getPageContext(), 2));
        pstTabStrip.setUnderlineHeight(0);
        pstTabStrip.setIndicatorColorResource(R.color.white);
        pstTabStrip.setTextColorResource(R.color.white);
        pstTabStrip.setSelectedTextColorResource(R.color.white);
        pstTabStrip.setBackgroundResource(R.color.main_yellow);
        //设置TabStrip的布局，让其占满屏幕，而不是默认的wrap_content，频道名称字数太多时不适用
        pstTabStrip.setShouldExpand(true);
        // Starts on the first and only page.
        fragementViewPager.setCurrentItem(0);
    }

}
