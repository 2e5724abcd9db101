/*
 * Shows the user's collections as three swipeable tabs, each backed by its own fragment. initView
 * finds the pager and the tab strip. initValues then builds the fragments, binds them with the
 * title array through a shared adapter, and styles the strip. The strip is attached only after the
 * pager has its adapter. The order of the fragment list has to match the order of titles in the
 * collect_type_now array.
 */
package com.albetia.apartmentmeet.ui;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.CommonPSTAdapter;
import com.albetia.apartmentmeet.fragment.CollectHuoDongListFragment;
import com.albetia.apartmentmeet.fragment.CollectJiuDianListFragment;
import com.albetia.apartmentmeet.fragment.CollectJiuDianRoomListFragment;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;
import com.albetia.hhbaseutils.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class WjhCollectListActivity extends HHBaseActivity {

	private PagerSlidingTabStrip pstTabStrip;
	private ViewPager fragmentViewPager;
	private List<Fragment> fragments;
	/**
	 * The tab opened first. It stays 0 because nothing here changes it.
	 */
	private int position = 0;
	@Override
	public View initView() {
		View view = View.inflate(getPageContext(),
				R.layout.wjh_activity_collect_list, null);
		fragmentViewPager = getViewByID(view, R.id.vp_cl);
		pstTabStrip = getViewByID(view, R.id.pt_cl);
		return view;
	}

	@Override
	public void initValues() {
		setPageTitle(R.string.collection);
		addDataToView();
	}
	private void addDataToView() {
		fragments = new ArrayList<Fragment>();
		// The adapter pairs fragments and titles by index, so the order here decides which title
		// each tab shows.
		fragments.add(new CollectJiuDianRoomListFragment());
		fragments.add(new CollectHuoDongListFragment());
		fragments.add(new CollectJiuDianListFragment());
		String[] titles = getResources().getStringArray(R.array.collect_type_now);// 动态修改对应的栏目
		CommonPSTAdapter utsAdapter = new CommonPSTAdapter(getSupportFragmentManager(),getPageContext(), fragments, titles);
		// Keeping as many offscreen pages as there are titles keeps every tab's fragment alive
		// while the user swipes between them.
		fragmentViewPager.setOffscreenPageLimit(titles.length);
		fragmentViewPager.setAdapter(utsAdapter);

		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		// Converts 10 dp to pixels for the current screen density, for example 20 px at density 2.
		int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, displayMetrics);
		fragmentViewPager.setPageMargin(pageMargin);
		pstTabStrip.setViewPager(fragmentViewPager);
		pstTabStrip.setUnderlineColorResource(R.color.main_yellow);
		pstTabStrip.setIndicatorHeight(HHDensityUtils.dip2px(getPageContext(), 2));
		// A zero underline height hides the full-width line, which leaves only the 2 dp yellow
		// indicator under the selected tab.
		pstTabStrip.setUnderlineHeight(0);
		pstTabStrip.setIndicatorColorResource(R.color.main_yellow);
		pstTabStrip.setTextColorResource(R.color.black_text);
		pstTabStrip.setSelectedTextColorResource(R.color.main_yellow);
		pstTabStrip.setShouldExpand(true);
		fragmentViewPager.setCurrentItem(position);
	}
	@Override
	public void initListeners() {

	}

	@Override
	public void processHandlerMsg(Message msg) {

	}

}
