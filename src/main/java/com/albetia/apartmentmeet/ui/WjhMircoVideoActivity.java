/*
 * Shows the micro film screen as a ViewPager of three video-list fragments under a tab strip.
 * initView inflates the layout and keeps the pager and strip, and initValues sets the title and
 * then calls addDataToView, which uses those views. Each fragment gets a "type" argument, the
 * adapter pairs the fragments with titles from a string array, and the strip is bound to the pager
 * and styled.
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
import com.albetia.apartmentmeet.fragment.WjhMircoVideoFragment;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;
import com.albetia.hhbaseutils.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 微电影
 * 
 */
public class WjhMircoVideoActivity extends HHBaseActivity {
	private ViewPager fragementViewPager;
	private PagerSlidingTabStrip pstTabStrip;
	private List<Fragment> fragments;
	/**
	 * Page selected at the end of addDataToView; nothing shown changes it from 0, so the first tab
	 * opens.
	 */
	private int position = 0;

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.wjh_activity_mirco_video, null);
		fragementViewPager = getViewByID(view, R.id.vp_mv);
		pstTabStrip = getViewByID(view, R.id.pt_mv);
		return view;
	}

	@Override
	public void initValues() {
		setPageTitle(R.string.micro_film);
		// Needs the pager and strip found in initView, so those must already be set.
		addDataToView();

	}

	private void addDataToView() {
		fragments = new ArrayList<>();
		String[] titles = getResources().getStringArray(R.array.mirco_video_type);
		// The fragment count is fixed at three, apart from the titles array; i = 0 gives type "1",
		// and i = 2 gives "3".
		for (int i = 0; i < 3; i++) {
			WjhMircoVideoFragment fragment = new WjhMircoVideoFragment();
			Bundle bundle = new Bundle();
			bundle.putString("type", "" + (i + 1));
			fragment.setArguments(bundle);
			fragments.add(fragment);
		}
		CommonPSTAdapter adapter = new CommonPSTAdapter(getSupportFragmentManager(), getPageContext(), fragments,
				titles);

		// Keeps as many pages alive beside the current one as there are titles, so switching tabs
		// does not recreate fragments.
		fragementViewPager.setOffscreenPageLimit(titles.length);
		fragementViewPager.setAdapter(adapter);
		// 设置viewpager的间隔距离
		int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
				.getDisplayMetrics());
		// 10 dp in pixels; at a density of 2.0 this is 20 px.
		fragementViewPager.setPageMargin(pageMargin);
		// Bound after setAdapter, so the pager already has its pages when the strip is attached.
		pstTabStrip.setViewPager(fragementViewPager);
		pstTabStrip.setUnderlineColorResource(R.color.white);
		pstTabStrip.setIndicatorHeight(HHDensityUtils.dip2px(getPageContext(), 2));
		// A zero underline height hides the full-width line, so only the 2 dp indicator marks the
		// selected tab.
		pstTabStrip.setUnderlineHeight(0);
		pstTabStrip.setIndicatorColorResource(R.color.white);
		pstTabStrip.setTextColorResource(R.color.white);

		pstTabStrip.setSelectedTextColorResource(R.color.white);
		// Tabs stretch to share the strip's width.
		pstTabStrip.setShouldExpand(true);
		fragementViewPager.setCurrentItem(position);
	}

	@Override
	public void initListeners() {

	}

	@Override
	public void processHandlerMsg(Message msg) {

	}
}
