/*
 * Shows keyword search results in two swipeable tabs, a group list and a merchant list, both given
 * the same keyword from the "keyWords" extra. addDataToView builds the fragments and hands them,
 * with the titles from main_fragment_top_type, to a pager adapter. It then binds and styles the
 * tab strip.
 */
package com.albetia.apartmentmeet.ui;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.CommonPagerAdapter;
import com.albetia.apartmentmeet.fragment.WjhMerchantListFragment;
import com.albetia.apartmentmeet.fragment.WjhNewGroupListFragment;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.ui.HHBaseActivity;
import com.albetia.hhbaseutils.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果
 */
public class MtjSouSuoResultActivity extends HHBaseActivity {

    private PagerSlidingTabStrip pstTabStrip;//tab
    private ViewPager fragementViewPager;//要显示的fragment
    /**
     * Static, so the list is shared by every instance of this screen and is replaced with a new
     * list each time addDataToView runs.
     */
    private static List<Fragment> fragments;//存放fragment
    /**
     * Never changed in this class, so the first tab, the group list, opens first.
     */
    private int position = 0;

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_my_ad, null);
        pstTabStrip = (PagerSlidingTabStrip) HHViewHelper.getViewByID(view,R.id.pt_my_order);
        fragementViewPager = (ViewPager) HHViewHelper.getViewByID(view, R.id.pt_vp_my_order);
        return view;
    }

    @Override
    public void initValues() {
        setPageTitle(R.string.sou_suo);
        addDataToView();
    }

    @Override
    public void initListeners() {

    }

    /**
     * 给各个控件添加数据
     */
    private void addDataToView(){
        // One Bundle instance is set as arguments on both fragments, so both receive the same
        // key_word.
        Bundle bundle = new Bundle();
        bundle.putString("key_word",getIntent().getStringExtra("keyWords"));
        fragments = new ArrayList<>();
        String[] mTitles = getResources().getStringArray(R.array.main_fragment_top_type);
        WjhNewGroupListFragment groupFragment = new WjhNewGroupListFragment();
        groupFragment.setArguments(bundle);
        fragments.add(groupFragment);
        WjhMerchantListFragment merchantFragment = new WjhMerchantListFragment();
        merchantFragment.setArguments(bundle);
        fragments.add(merchantFragment);
        CommonPagerAdapter mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), getPageContext(), fragments, mTitles);
        // Keeping as many offscreen pages as there are titles keeps every tab's fragment alive
        // once created, instead of rebuilding it on swipe.
        fragementViewPager.setOffscreenPageLimit(mTitles.length);
        fragementViewPager.setAdapter(mPagerAdapter);
        // 10dp converted to pixels for the gap between pages.
        int temp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        fragementViewPager.setPageMargin(temp);
        // The strip is bound only after the pager has its adapter.
        pstTabStrip.setViewPager(fragementViewPager);
        //设置颜色
        pstTabStrip.setUnderlineColorResource(R.color.main_yellow);
        pstTabStrip.setIndicatorHeight(HHDensityUtils.dip2px(getPageContext(), 2));
        // A zero-height underline hides the full-width line, leaving only the 2dp indicator under
        // the selected tab.
        pstTabStrip.setUnderlineHeight(0);
        pstTabStrip.setIndicatorColorResource(R.color.main_yellow);
        pstTabStrip.setTextColorResource(R.color.black_text);
        pstTabStrip.setSelectedTextColorResource(R.color.main_yellow);
        pstTabStrip.setShouldExpand(true);
        fragementViewPager.setCurrentItem(position);
    }

    @Override
    public void processHandlerMsg(Message msg) {

    }
}
