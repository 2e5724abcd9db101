/*
 * Shows the user's MircoChip entries in three tabs, each a WjhMyMircoChipListFragment told its tab
 * by a "type" argument of "0", "1" or "2". addDataToView builds the fragments and hands them, with
 * titles from a string array, to a shared adapter. It then binds a tab strip styled entirely in
 * white. initView must run first, because it sets the pager and strip fields that addDataToView
 * uses.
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
import com.albetia.apartmentmeet.fragment.WjhMyMircoChipListFragment;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;
import com.albetia.hhbaseutils.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的MircoChip
 */
public class WjhMyMircoChipActivity extends HHBaseActivity {

	private PagerSlidingTabStrip pstTabStrip;

	private ViewPager fragementViewPager;

	/**
	 * Static, so the list is shared by every instance of this activity and replaced each time
	 * addDataToView runs.
	 */
	private static List<Fragment> fragments;

	private int position = 0;

	@Override
	public View initView() {
		View contentView = View.inflate(getPageContext(),
				R.layout.wjh_activity_my_mirco_chip, null);
		fragementViewPager = getViewByID(contentView, R.id.vp_mmc);
		pstTabStrip = getViewByID(contentView, R.id.pt_mmc);
		return contentView;
	}

	@Override
	public void initValues() {
		setPageTitle(R.string.mmc_my_mirco_chip);
		addDataToView();
	}

	@Override
	public void initListeners() {

	}

	@Override
	public void processHandlerMsg(Message msg) {

	}

	private void addDataToView() {
		fragments = new ArrayList<Fragment>();
		String[] stringArray = getResources().getStringArray(
				R.array.my_mirco_chip_type);
		// The loop count is fixed at 3 instead of being taken from the title array, and the
		// adapter pairs fragments with titles by index, so the array should hold the same three
		// entries.
		for (int i = 0; i < 3; i++) {
			WjhMyMircoChipListFragment fragment = new WjhMyMircoChipListFragment();
			Bundle bundle = new Bundle();
			// Concatenation turns the index into a string, giving types "0", "1" and "2" in tab
			// order.
			bundle.putString("type", "" + i);
			fragment.setArguments(bundle);
			fragments.add(fragment);
		}

		CommonPSTAdapter adapter = new CommonPSTAdapter(
				getSupportFragmentManager(), getPageContext(), fragments,
				stringArray);
		// 预先加载所有页面
		fragementViewPager.setOffscreenPageLimit(stringArray.length);
		// The offscreen limit set just above equals the number of titles, so every page stays
		// created.
		fragementViewPager.setAdapter(adapter);
		// 设置ViewPager的样式
		int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
		// 10 dp converted to pixels for this screen's density separates the pages while swiping.
		fragementViewPager.setPageMargin(pageMargin);
		// 配置Pst
		pstTabStrip.setViewPager(fragementViewPager);
		pstTabStrip.setUnderlineColorResource(R.color.white);
		pstTabStrip.setIndicatorHeight(HHDensityUtils.dip2px(getPageContext(), 2));
		// 设置下划线高度，0为不显示
		pstTabStrip.setUnderlineHeight(0);
		// The indicator, underline and both text colors are all white, so selected and unselected
		// tabs look alike and only the 2 dp indicator marks the current one.
		pstTabStrip.setIndicatorColorResource(R.color.white);
		// 设置默认文字颜色
		pstTabStrip.setTextColorResource(R.color.white);
		// 设置选中文字颜色
		pstTabStrip.setSelectedTextColorResource(R.color.white);
		// 标签平分宽度填满整行
		pstTabStrip.setShouldExpand(true);
		// position is never changed in this class, so the first tab always opens.
		fragementViewPager.setCurrentItem(position);// 设置跳转到第几个

	}
}
