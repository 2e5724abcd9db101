/*
 * Hosts four HouseOrderChildFragment pages in a ViewPager, each filtered by its own state value
 * from "1" to "4", with tab titles from a string array. Four radio buttons act as the tab bar and
 * stay in step with the pager both ways. A button click moves the pager, and a page change,
 * whether from a swipe or a click, re-checks the matching button.
 */
package com.albetia.apartmentmeet.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.CommonPSTAdapter;
import com.albetia.hhbaseutils.frag.HHBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约-公寓-列表（预订-全部）
 */
public class HouseRealTimeOrderFragment  extends HHBaseFragment implements
        View.OnClickListener, ViewPager.OnPageChangeListener {
    private LinearLayout allLinearLayout, validLinearLayout, payNotLinearLayout,
            refundLinearLayout;
    /**
     * Tab buttons in pager order: all is page 0, valid 1, unpaid 2, refund 3.
     */
    private RadioButton allRadioButton, validRadioButton, payNotRadioButton,
            refundRadioButton;
    private ViewPager viewPager;
    /**
     * Child pages, indexed the same way as the radio buttons.
     */
    private List<Fragment> mFragmentList;
    private String type = "";

    @Override
    public View initView() {
        // Inflates the tab layout and looks up the four tab rows, their radio buttons and the
        // pager that holds the child pages.
        View view = View.inflate(getPageContext(),
                R.layout.fragment_house_real_time_order_layout, null);
        allLinearLayout = (LinearLayout) getViewByID(view, R.id.ll_all);
        allRadioButton = (RadioButton) getViewByID(view, R.id.rb_all);
        validLinearLayout = (LinearLayout) getViewByID(view, R.id.ll_valid);
        validRadioButton = (RadioButton) getViewByID(view, R.id.rb_valid);
        payNotLinearLayout = (LinearLayout) getViewByID(view, R.id.ll_pay_not);
        payNotRadioButton = (RadioButton) getViewByID(view, R.id.rb_pay_not);
        refundLinearLayout = (LinearLayout) getViewByID(view, R.id.ll_refund);
        refundRadioButton = (RadioButton) getViewByID(view, R.id.rb_refund);
        viewPager = (ViewPager) getViewByID(view, R.id.vp_house_real_time_order);

        return view;
    }

    @Override
    public void initValues() {
        // The top bar is cleared before the pager is built.
        getBaseTopLayout().removeAllViews();
        mFragmentList = new ArrayList<>();

        // Index i gets state "i+1", so the "all" tab shows state "1", the only state on which a
        // child fragment updates a cancelled order in place.
        for (int i = 0; i < 4; i++) {
            HouseOrderChildFragment fragment = new HouseOrderChildFragment();
            Bundle bundle = new Bundle();
            bundle.putString("state", (i + 1) + "");// 第二个参数表示要显示的订单状态
            fragment.setArguments(bundle);
            mFragmentList.add(fragment);
        }

        String[] titleStrings = getResources().getStringArray(R.array.house_center_order);
        CommonPSTAdapter adapter = new CommonPSTAdapter(getChildFragmentManager(),
                getPageContext(), mFragmentList, titleStrings);
        // The offscreen limit equals the number of titles, so the pager keeps every tab's fragment
        // alive rather than recreating it on swipe.
        viewPager.setOffscreenPageLimit(titleStrings.length);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
    }

    /**
     * Listeners go on the radio buttons only. The surrounding layouts get none, so only a tap on a
     * button switches tabs.
     */
    @Override
    public void initListeners() {
        allRadioButton.setOnClickListener(this);
        validRadioButton.setOnClickListener(this);
        payNotRadioButton.setOnClickListener(this);
        refundRadioButton.setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case checks one button, clears the other three and moves the pager. When the page
        // actually changes, onPageSelected applies the same checks again.
        switch (v.getId()) {
            case R.id.rb_all:
                allRadioButton.setChecked(true);
                validRadioButton.setChecked(false);
                payNotRadioButton.setChecked(false);
                refundRadioButton.setChecked(false);
                viewPager.setCurrentItem(0);
                break;
            case R.id.rb_valid:
                allRadioButton.setChecked(false);
                validRadioButton.setChecked(true);
                payNotRadioButton.setChecked(false);
                refundRadioButton.setChecked(false);
                viewPager.setCurrentItem(1);
                break;
            case R.id.rb_pay_not:
                allRadioButton.setChecked(false);
                validRadioButton.setChecked(false);
                payNotRadioButton.setChecked(true);
                refundRadioButton.setChecked(false);
                viewPager.setCurrentItem(2);
                break;
            case R.id.rb_refund:
                allRadioButton.setChecked(false);
                validRadioButton.setChecked(false);
                payNotRadioButton.setChecked(false);
                refundRadioButton.setChecked(true);
                viewPager.setCurrentItem(3);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                allRadioButton.setChecked(true);
                validRadioButton.setChecked(false);
                payNotRadioButton.setChecked(false);
                refundRadioButton.setChecked(false);
                break;
            case 1:
                allRadioButton.setChecked(false);
                validRadioButton.setChecked(true);
                payNotRadioButton.setChecked(false);
                refundRadioButton.setChecked(false);
                break;
            case 2:
                allRadioButton.setChecked(false);
                validRadioButton.setChecked(false);
                payNotRadioButton.setChecked(true);
                refundRadioButton.setChecked(false);
                break;
            case 3:
                allRadioButton.setChecked(false);
                validRadioButton.setChecked(false);
                payNotRadioButton.setChecked(false);
                refundRadioButton.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void processHandlerMsg(Message msg) {

    }

}
