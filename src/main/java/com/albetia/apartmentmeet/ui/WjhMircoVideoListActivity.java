/*
 * Builds a tabbed list of micro-film categories. onPageLoad fetches the category list on a worker
 * thread into classList and posts its response code. processHandlerMsg maps that code to a load
 * state, and initValues then calls addDataToView, which creates one list fragment per category,
 * with that category's id, inside a ViewPager tied to a tab strip. If classList is null or empty,
 * no pages or tabs are built.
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
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.fragment.WjhMircoVideoListFragment;
import com.albetia.apartmentmeet.model.WjhMircoVideoListClassModel;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.albetia.hhbaseutils.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class WjhMircoVideoListActivity extends HHBaseDataActivity {
	private static final int GET_MIRCO_VIDEO_CLASS = 0;
	//标题
	private PagerSlidingTabStrip pstTabStrip;
	//viewpager
	private ViewPager fragementViewPager;
	//fragment集合
	private List<Fragment> fragments;
	//分类集合
	private List<WjhMircoVideoListClassModel> classList;
	//加载viewpager中fragment位置
	private int position = 0;
	@Override
	public boolean initOnCreate() {
		setPageTitle(R.string.micro_film);
		return false;
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.wjh_activity_mirco_video_list, null);
		pstTabStrip = getViewByID(view, R.id.pt_mvl);
		fragementViewPager = getViewByID(view, R.id.vp_mvl);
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
	public void onPageLoad() {
		getMiroVideoClassList();
	}
	/**
	 * 获取分类
	 */
	private void getMiroVideoClassList() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				String classListInfo = WjhDataManager.getMiroVideoClassList();
				int code = JsonParse.getResponceCode(classListInfo);
				// classList is assigned on the worker thread and read by addDataToView only after
				// the message has been handled.
				classList = HHModelUtils.getModelList("code", "result", WjhMircoVideoListClassModel.class, classListInfo, true);
				Message msgMessage = getNewHandlerMessage();
				msgMessage.what = GET_MIRCO_VIDEO_CLASS;
				msgMessage.arg1 = code;
				sendHandlerMessage(msgMessage);
			}
		}).start();
	}
	/**
	 * 向视图添加数据
	 */
	private void addDataToView() {
		fragments = new ArrayList<Fragment>();
		// A null or empty list leaves fragments empty and sets no adapter, so the pager shows
		// nothing.
		if(classList != null && classList.size() > 0) {
			String[] titles = new String[classList.size()];
			//添加对应标签的fragment
			for(int i = 0; i < classList.size(); i++) {
				// titles and fragments share the same index, so tab i shows category i's name and
				// page i lists that category's films.
				titles[i] = classList.get(i).getMicro_film_class_name();
				WjhMircoVideoListFragment fragment = new WjhMircoVideoListFragment();
				Bundle b = new Bundle();
				b.putString("classId", classList.get(i).getMicro_film_class_id());
				fragment.setArguments(b);
				fragments.add(fragment);
			}
			CommonPSTAdapter adapter = new CommonPSTAdapter(getSupportFragmentManager(), getPageContext(), fragments, titles);
			// The offscreen limit equals the number of tabs (5 categories gives 5), so every
			// category fragment stays alive once created instead of being rebuilt on swipe.
			fragementViewPager.setOffscreenPageLimit(titles.length);
			fragementViewPager.setAdapter(adapter);
			
			//viewpager页面间距
			int mPageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					10, getResources().getDisplayMetrics());
			
			fragementViewPager.setPageMargin(mPageMargin);

			pstTabStrip.setViewPager(fragementViewPager);
			pstTabStrip.setUnderlineColorResource(R.color.white);
			pstTabStrip.setIndicatorHeight(HHDensityUtils.dip2px(getPageContext(), 2));
			// An underline height of 0 hides the bottom line, leaving only the 2 dp white
			// indicator under the selected tab.
			pstTabStrip.setUnderlineHeight(0);
			pstTabStrip.setIndicatorColorResource(R.color.white);
			pstTabStrip.setTextColorResource(R.color.white);
			pstTabStrip.setSelectedTextColorResource(R.color.white);
			pstTabStrip.setShouldExpand(false);
			
			fragementViewPager.setCurrentItem(position);
		}
	}
	@Override
	public void processHandlerMsg(Message msg) {
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case GET_MIRCO_VIDEO_CLASS:
			// Code 100 means success, -1 means failure, and any other code is shown as no data.
			switch (msg.arg1) {
			case 100:
				changeLoadState(HHLoadState.SUCCESS);
				break;
			case -1:
				changeLoadState(HHLoadState.FAILED);
				break;
			default:
				changeLoadState(HHLoadState.NODATA);
				break;
			}
			break;
		}
	}

}
