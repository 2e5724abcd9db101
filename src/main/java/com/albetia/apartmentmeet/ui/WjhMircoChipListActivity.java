/*
 * Shows crowdfunding projects grouped by class, one swipeable tab per class. onPageLoad fetches
 * the class list for the user's main city on a worker thread and stores it in model, and
 * processHandlerMsg maps the response code to a load state. initValues then builds one list
 * fragment per class from model, so it needs that request to have filled model. The tab strip is
 * bound to the pager and styled in white.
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
import com.albetia.apartmentmeet.fragment.WjhMircoChipListFragment;
import com.albetia.apartmentmeet.model.WjhMicroChipModel;
import com.albetia.apartmentmeet.model.WjhMicroChipsListClassModel;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.albetia.hhbaseutils.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 微筹项目列表页
 * 
 */
public class WjhMircoChipListActivity extends HHBaseDataActivity {

	private static final int GET_MIRCO_CHIP_LIST = 0x00;
	private PagerSlidingTabStrip pstTabStrip;// 标题显示
	private ViewPager fragementViewPager;
	private WjhMicroChipModel model;
	/**
	 * Replaced with a new list on each addDataToView call and filled with one fragment per class.
	 */
	private static List<Fragment> fragments;
	/**
	 * Initial tab index; nothing in this class changes it, so the first class is selected.
	 */
	private int position = 0;

	@Override
	public boolean initOnCreate() {
		setPageTitle(R.string.mcd_mirco_chip);
		return false;
	}

	@Override
	public void onPageLoad() {
		getMircoChipList();
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(),
				R.layout.wjh_activity_mirco_chip_list, null);
		pstTabStrip = getViewByID(view, R.id.pt_mcl);
		fragementViewPager = getViewByID(view, R.id.vp_mcl);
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
	 * 获得微筹列表
	 */
	private void getMircoChipList() {
		// The city id is read from stored user info on the UI thread before the worker starts.
		final String cityId = UserInfoUtils.getUserInfo(getPageContext(),
				"main_city_id");
		new Thread(new Runnable() {

			@Override
			public void run() {
				String json = WjhDataManager.getMircoChipList(cityId, "0", 1,
						"");
				int responceCode = JsonParse.getResponceCode(json);
				// model is assigned whatever the response code is; processHandlerMsg judges
				// success from arg1.
				model = HHModelUtils.getModel("code", "result",
						WjhMicroChipModel.class, json, true);
				Message msg = getNewHandlerMessage();
				msg.what = GET_MIRCO_CHIP_LIST;
				msg.arg1 = responceCode;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	/**
	 * 把数据添加到view里面
	 */
	private void addDataToView() {
		fragments = new ArrayList<Fragment>();
		List<WjhMicroChipsListClassModel> crowdClassList = model
				.getCrowd_class_list();
		// A null or empty class list leaves the pager without an adapter and the tab strip
		// unbound.
		if (crowdClassList != null && crowdClassList.size() > 0) {
			String title[] = new String[model.getCrowd_class_list().size()];
			for (int i = 0; i < model.getCrowd_class_list().size(); i++) {
				title[i] = crowdClassList.get(i).getCrowd_class_name();
				WjhMircoChipListFragment fragment = new WjhMircoChipListFragment();
				Bundle bundle = new Bundle();
				// Each fragment gets its class id under the key crowdId.
				bundle.putString("crowdId", crowdClassList.get(i)
						.getCrowd_class_id());
				fragment.setArguments(bundle);
				// 将fragment装进集合
				fragments.add(fragment);
			}
			CommonPSTAdapter adapter = new CommonPSTAdapter(
					getSupportFragmentManager(), getPageContext(), fragments,
					title);
			// The offscreen limit equals the tab count, so every class fragment stays alive once
			// created.
			fragementViewPager.setOffscreenPageLimit(title.length);
			fragementViewPager.setAdapter(adapter);

			// 10 dp converted to pixels for the current density, e.g. 30 px at a density of 3.
			int pageMargin = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
							.getDisplayMetrics());
			fragementViewPager.setPageMargin(pageMargin);
			// Bound after the adapter is set so the strip can read the page titles from it.
			pstTabStrip.setViewPager(fragementViewPager);
			pstTabStrip.setUnderlineColorResource(R.color.white);
			pstTabStrip.setIndicatorHeight(HHDensityUtils.dip2px(
					getPageContext(), 2));
			// A zero underline height hides the full-width underline, leaving only the 2 dp
			// indicator.
			pstTabStrip.setUnderlineHeight(0);
			pstTabStrip.setIndicatorColorResource(R.color.white);
			// 设置Tab按钮的字体颜色
			pstTabStrip.setTextColorResource(R.color.white);
			// 设置选中后的颜色
			pstTabStrip.setSelectedTextColorResource(R.color.white);
			// Without expanding, tabs keep their text width instead of sharing the strip width
			// equally.
			pstTabStrip.setShouldExpand(false);
			fragementViewPager.setCurrentItem(position);
		}

	}

	@Override
	public void processHandlerMsg(Message msg) {
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case GET_MIRCO_CHIP_LIST:
			// 100 marks the page loaded, -1 marks it failed, and any other code shows no data.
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
		default:
			break;
		}
	}

}
