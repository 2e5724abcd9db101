/*
 * Shows a tabbed pager of mentor classes. onPageLoad starts getMasterClassList, which fetches and
 * parses the class list on a worker thread into classList and posts the response code to
 * processHandlerMsg, which maps it to a load state. initValues then calls addDataToView, which
 * builds one WjhBigShotListFragment per class with its "class_id" argument and binds the pager to
 * the tab strip. Tabs appear only if classList has been filled before initValues runs.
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
import com.albetia.apartmentmeet.fragment.WjhBigShotListFragment;
import com.albetia.apartmentmeet.model.WjhBigShotClassListModel;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.albetia.hhbaseutils.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 大咖列表界面
 */
public class WjhBigShotListActivity extends HHBaseDataActivity{
	private ViewPager viewpager;
	private PagerSlidingTabStrip pst;
	/**
	 * Written on the worker thread in getMasterClassList and read on the UI thread in
	 * addDataToView.
	 */
	private List<WjhBigShotClassListModel> classList;
	private List<Fragment> list;
	/**
	 * Handler what code for the class-list reply; processHandlerMsg switches on it.
	 */
	private static final int GET_MASTER_CLASS_LIST = 0;
	@Override
	public boolean initOnCreate() {
		setPageTitle(R.string.bsl_big_shot_list);
		return false;
	}

	@Override
	public void onPageLoad() {
		getMasterClassList();
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.view_common_pst_fragment, null);
		viewpager = getViewByID(view, R.id.vp_common_pstf);
		pst = getViewByID(view, R.id.pst_common_pstf);
		return view;
	}

	@Override
	public void initValues() {

		addDataToView();
	}

	@Override
	public void initListeners() {
		
	}

	/**
	 * 获取导师课程分类列表
	 */
	private void getMasterClassList() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String result = WjhDataManager.getMasterClassList();
				// The list is parsed before the code is checked, so a failed reply still
				// overwrites classList with whatever getModelList returns; addDataToView guards
				// against null or empty.
				classList = HHModelUtils.getModelList("code", "result", WjhBigShotClassListModel.class, result, true);
				int code = JsonParse.getResponceCode(result);
				Message msg = getNewHandlerMessage();
				msg.what = GET_MASTER_CLASS_LIST;
				// The raw response code travels in arg1: -1 gives FAILED, 100 gives SUCCESS, and
				// any other code gives NODATA in processHandlerMsg.
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();;
	}

	/**
	 * 给界面添加数据
	 */
	private void addDataToView() {
		// The fragment list is rebuilt on each call; when classList is null or empty, no adapter
		// is set and the pager stays blank.
		list = new ArrayList<Fragment>();
		if (classList != null && classList.size() > 0) {
			String[] titles = new String[classList.size()];
			for (int i = 0; i < classList.size(); i++) {
				titles[i] = classList.get(i).getMaster_class_name();
				WjhBigShotListFragment fragment = new WjhBigShotListFragment();
				Bundle bundle = new Bundle();
				// Each fragment gets only its class id under "class_id", so the fragment does its
				// own per-class loading.
				bundle.putString("class_id", classList.get(i).getMaster_class_id());
				fragment.setArguments(bundle);
				list.add(fragment);
			}
			//构造适配器
			CommonPSTAdapter pstAdapter = new CommonPSTAdapter(getSupportFragmentManager(), getPageContext(), list, titles);
			//配置适配器
			viewpager.setOffscreenPageLimit(titles.length);
			// The offscreen limit just above equals the tab count, so every created page stays
			// alive while switching tabs instead of being recreated.
			viewpager.setAdapter(pstAdapter);
			
			// Converts 10dp to pixels for the current screen, e.g. 30px at a density of 3.0.
			int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());

			
			viewpager.setPageMargin(pageMargin);
			// 绑定
			pst.setViewPager(viewpager);
			// 底部线颜色
			pst.setUnderlineColorResource(R.color.white);
			// 底部游标高度
			pst.setIndicatorHeight(HHDensityUtils.dip2px(getPageContext(), 2));
			// 底部线高度
			pst.setUnderlineHeight(0);
			// The indicator, the underline and both text colours are all white, and the underline
			// height is 0, so only the 2dp indicator marks the selected tab.
			pst.setIndicatorColorResource(R.color.white);
			// 正常文字颜色
			pst.setTextColorResource(R.color.white);
			// 选中的文字颜色
			pst.setSelectedTextColorResource(R.color.white);
			// 不平分
			pst.setShouldExpand(false);
		
		}
	}
	@Override
	public void processHandlerMsg(Message msg) {
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case GET_MASTER_CLASS_LIST:
			// 判断
			switch (msg.arg1) {
			case -1:
				// 网络访问失败
				changeLoadState(HHLoadState.FAILED);
				break;
			case 100:
				// 成功
				changeLoadState(HHLoadState.SUCCESS);
				break;
			// Any code other than -1 or 100, including server error codes, is shown as no data
			// rather than as a failure.
			default:
				// 无数据
				changeLoadState(HHLoadState.NODATA);
				break;
			}
			break;
		}
	}

}
