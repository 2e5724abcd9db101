/*
 * Loads the rental class list for one merchant and shows one MtjZuCheListFragment per class in a
 * ViewPager with a tab strip. onPageLoad starts getRentCarClassList, whose worker thread stores
 * the parsed ZuCheIndexModel in the model field and then posts the response code.
 * processHandlerMsg runs on the handler, reads the class list from that model, sets the load state
 * and builds the pages in addDataToView. The model field is written before the message is sent, so
 * the handler sees it once the message arrives.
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
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.fragment.MtjZuCheListFragment;
import com.albetia.apartmentmeet.model.ZuCheClassModel;
import com.albetia.apartmentmeet.model.ZuCheIndexModel;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.albetia.hhbaseutils.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class MtjZuCheListActivity extends HHBaseDataActivity {
	// 列表加载的数据
	private List<ZuCheClassModel> classList;
	private ZuCheIndexModel model;
	/**
	 * Message code for the class-list reply.
	 */
	private static final int GET_RENT_CAR_CLASS = 0;
	// 定义变量
	private PagerSlidingTabStrip pstTabStrip;
	private ViewPager fragementViewPager;
	private static List<Fragment> fragments;
	/**
	 * Page selected after the tabs are built; it stays 0 here, so the first class opens.
	 */
	private int position = 0;

	// 初始化数据
	@Override
	public boolean initOnCreate() {
		setPageTitle(getIntent().getStringExtra("merchant_name"));
		return false;
	}

	@Override
	public View initView() {
		// The layout ids supply the tab strip and the pager; both fields must be set before
		// addDataToView uses them.
		View view = View.inflate(getPageContext(), R.layout.activity_my_ad,
				null);
		pstTabStrip = HHViewHelper.getViewByID(view, R.id.pt_my_order);
		fragementViewPager = HHViewHelper.getViewByID(view,
				R.id.pt_vp_my_order);

		return view;
	}

	@Override
	public void initListeners() {
		
	}

	@Override
	public void initValues() {
	
		
	}

	// 显示数据
	private void addDataToView() {
		// Rebuilt on each call so that fragments and titles stay index-aligned with classList.
		fragments = new ArrayList<Fragment>();
		String classString[] = null;

		// A missing or empty class list builds no pages at all.
		if (classList != null && classList.size() > 0) {
			classString = new String[classList.size()];
			for (int i = 0; i < classList.size(); i++) {
				ZuCheClassModel typeModel = classList.get(i);
				classString[i] = typeModel.getRental_class_name();
				Fragment fragment = new MtjZuCheListFragment();
				Bundle bundle = new Bundle();
				// Each fragment gets its class id through its arguments, so two classes give two
				// pages titled with the class names in list order.
				bundle.putString("class_id", typeModel.getRental_class_id());
				fragment.setArguments(bundle);
				fragments.add(fragment);
			}
			CommonPagerAdapter adapter = new CommonPagerAdapter(
					getSupportFragmentManager(), getPageContext(), fragments,
					classString);
			// An offscreen limit equal to the class count keeps every page alive instead of
			// rebuilding it when it is swiped away.
			fragementViewPager.setOffscreenPageLimit(classString.length);
			fragementViewPager.setAdapter(adapter);
			// 10dp is converted to pixels with the display metrics for the gap between pages.
			int pageMargin = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
							.getDisplayMetrics());
			fragementViewPager.setPageMargin(pageMargin);
			pstTabStrip.setViewPager(fragementViewPager);
			pstTabStrip.setUnderlineColorResource(R.color.white);
			// The indicator is 2dp high and the underline 0, all in white, and tabs are not
			// stretched to fill the width.
			pstTabStrip
					.setIndicatorHeight(HHDensityUtils
							.dip2px(getPageContext(), 2));
			pstTabStrip.setUnderlineHeight(0);
			pstTabStrip.setIndicatorColorResource(R.color.white);
			pstTabStrip.setTextColorResource(R.color.white);
			pstTabStrip.setSelectedTextColorResource(R.color.white);
			pstTabStrip.setShouldExpand(false);

			fragementViewPager.setCurrentItem(position);
		}
	}

	/**
	 * 得到租车列表
	 */
	private void getRentCarClassList() {
		final String lng = UserInfoUtils.getUserInfo(getPageContext(),
				"lo");
		final String lat = UserInfoUtils.getUserInfo(getPageContext(),
				"la");
		final String cityId = UserInfoUtils.getUserInfo(getPageContext(),
				"city_id_zuche");
		final String userId = UserInfoUtils.getUserId(getPageContext());
		// Fixed request values: class "0", an empty rental name and page "1", with the merchant
		// taken from the intent.
		final String classId = "0";
		final String rentalName = "";
		// 门店的ID
		final String merchantId = getIntent().getStringExtra("merchant_id");
		final String pageIndex = "1";

		new Thread(new Runnable() {
			public void run() {
				String lessonData = MtjDataManager.getZuCheListData(lng, lat,
						classId, rentalName, cityId, pageIndex, userId,
						merchantId);
				// Parsed on the worker thread; the message is built only after this, which orders
				// the write before the handler reads it.
				model = HHModelUtils.getModel("code", "result",
						ZuCheIndexModel.class, lessonData, true);
				int code = JsonParse.getResponceCode(lessonData);
				Message handlerMessage = getNewHandlerMessage();
				handlerMessage.what = GET_RENT_CAR_CLASS;
				handlerMessage.arg1 = code;
				sendHandlerMessage(handlerMessage);

			}
		}).start();
	}

	// 获取数据
	@Override
	public void onPageLoad() {
		getRentCarClassList();

	}

	@Override
	public void processHandlerMsg(Message msg) {
		switch (msg.what) {
		case GET_RENT_CAR_CLASS:
			// 得到租车分类列表
			switch (msg.arg1) {
			// For code 100, a null model leaves classList unchanged; the state becomes SUCCESS
			// even when classList is null, and in that case no pages are built.
			case 100:

				if (model != null) {
					classList = model.getRental_class_list();

				}
				
				changeLoadState(HHLoadState.SUCCESS);
				if(classList==null){
					break;
				}
				addDataToView();

				break;

			// -1 shows the failed state, and any other code shows the no-data state.
			case -1:
				changeLoadState(HHLoadState.FAILED);
				break;
			default:
				changeLoadState(HHLoadState.NODATA);
				break;
			}

		default:
			break;
		}
	}
}
