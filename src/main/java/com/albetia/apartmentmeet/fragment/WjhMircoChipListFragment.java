/*
 * Shows a paged list of crowd entries for the user's main city and for a crowd id taken from the
 * arguments, with an optional advert carousel as the list header. getListDataInThread fetches and
 * parses each page on a worker thread and stores the parsed model and its advert list in fields.
 * initValues reads model to build the header, so a successful load must have set it first. A
 * PagerTask flips the carousel pages while there is more than one advert, and onDestroy cancels
 * it. Tapping a row opens the details screen for that entry's crowd id.
 */
package com.albetia.apartmentmeet.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.CommonAdvertAdapter;
import com.albetia.apartmentmeet.adapter.WjhMircoChipListAdapter;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.model.WjhMicroChipModel;
import com.albetia.apartmentmeet.model.WjhMicroChipsListAdvertModel;
import com.albetia.apartmentmeet.model.WjhMicroChipsListModel;
import com.albetia.apartmentmeet.ui.WjhMircoChipDetailsActivity;
import com.albetia.apartmentmeet.utils.PagerTask;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.view.tag.DecoratorViewPager;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.frag.HHBaseListViewFragement;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.view.HHSelectCircleView;

import java.util.ArrayList;
import java.util.List;

public class WjhMircoChipListFragment extends HHBaseListViewFragement<WjhMicroChipsListModel>{

	private WjhMicroChipModel model;

	private ArrayList<WjhMicroChipsListAdvertModel> advertModels;
	private PagerTask pagerTask;

	private CommonAdvertAdapter adapter;

	private WjhMircoChipListAdapter mircoChipListAdapter;

	private HHSelectCircleView circleView;

	private DecoratorViewPager viewPager;

	@Override
	protected void loadActivityInfo() {
		// Empties the base top layout, so no bar views sit above the list.
		getBaseTopLayout().removeAllViews();
	}

	@Override
	public void initValues() {
		super.initValues();
		// Carousel width is the screen width less 20dp, and the pager is made half as high; e.g. a
		// 1080px screen at density 3 gives 1080 - 60 = 1020px wide and 510px high.
		int w = HHScreenUtils.getScreenWidth(getPageContext()) - HHDensityUtils.dip2px(getContext(),20);
		int p10 = HHDensityUtils.dip2px(getPageContext(), 10);
		getPageListView().setPadding(0, 0, 0, p10);
		// The divider is painted in the background colour, so rows are separated by 10dp gaps
		// rather than visible lines.
		getPageListView().setDivider(new ColorDrawable(getResources().getColor(R.color.background)));
		getPageListView().setDividerHeight(p10);
		getPageListView().setBackgroundColor(getResources().getColor(R.color.background));



		advertModels = model.getCrowd_advert_list();
		// The header is built only when the loaded response carried at least one advert; otherwise
		// the list has no header.
		if (advertModels!=null&&advertModels.size()>0){
			View headerView = View.inflate(getPageContext(), R.layout.include_top_viewpager, null);
			viewPager = (DecoratorViewPager) getViewByID(headerView, R.id.viewpager);
			circleView = getViewByID(headerView,R.id.scv_view_posi);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, w / 2);
			lp.setMargins(p10, p10, p10, 0);
			viewPager.setLayoutParams(lp);
			if (advertModels.size()==0){
				advertModels.add(new WjhMicroChipsListAdvertModel());
			}
			// A single advert needs no position dots, so the indicator is hidden; otherwise it is
			// rebuilt with one dot per advert.
			if (advertModels.size()==1){
				circleView.setVisibility(View.GONE);
			}else{
				circleView.setVisibility(View.VISIBLE);
				circleView.clear();
				circleView.addChild(advertModels.size());
			}
			adapter = new CommonAdvertAdapter(getPageContext(), advertModels);

			viewPager.setAdapter(adapter);
			final int vs = advertModels == null ? 0 : advertModels.size();

			// Auto paging runs only with two or more adverts; any earlier task is cancelled first,
			// so two timers never drive the same pager.
			if(advertModels.size()>1){
				if (pagerTask != null) {
					pagerTask.cancelTask();
					pagerTask = null;
				}
				pagerTask = new PagerTask(vs,viewPager);
				pagerTask.startChange();
			}

			getPageListView().addHeaderView(headerView);
			// Reuses the list adapter when instanceAdapter already created one; otherwise it
			// installs a new adapter over an empty list.
			if (mircoChipListAdapter==null) {
				mircoChipListAdapter = new WjhMircoChipListAdapter(getPageContext(), new ArrayList<WjhMicroChipsListModel>());
				getPageListView().setAdapter(mircoChipListAdapter);
			} else {
				mircoChipListAdapter.notifyDataSetChanged();
			}

			viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				}

				@Override
				public void onPageSelected(int position) {
					// Keeps the pager and the dot indicator in step with the selected page; vs is
					// the advert count captured when the header was built.
					viewPager.setSizePosi(position,vs);
					circleView.setSelectPosition(position);
				}

				@Override
				public void onPageScrollStateChanged(int state) {

				}
			});
		}

	}

	@Override
	protected List<WjhMicroChipsListModel> getListDataInThread(int pageIndex) {
		// Returns null when the response cannot be parsed; otherwise it also refreshes
		// advertModels from the same response before returning the page of entries.
		String cityId = UserInfoUtils.getUserInfo(getPageContext(), "main_city_id");
		String crowdId = getArguments().getString("crowdId");
		String json = WjhDataManager.getMircoChipList(cityId,crowdId,pageIndex,"");
		model = HHModelUtils.getModel("code","result",WjhMicroChipModel.class,json,true);
		if (model==null){
			return null;
		}
		advertModels = model.getCrowd_advert_list();
		return model.getCrowd_list();
	}

	@Override
	protected BaseAdapter instanceAdapter(List<WjhMicroChipsListModel> list) {
		mircoChipListAdapter = new WjhMircoChipListAdapter(getPageContext(),list);
		return mircoChipListAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// List positions include header views, so valid rows run from the header count to data
		// size - 1 + header count; e.g. one header and 5 rows give 1..5, and position 3 maps to
		// data index 2. Taps on header or footer positions only end any refresh.
		int start = getPageListView().getHeaderViewsCount();
		int end = getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount();
		if (position >= start && position <= end) {
			position -= getPageListView().getHeaderViewsCount();
			Intent intent = new Intent(getPageContext(),WjhMircoChipDetailsActivity.class);
			intent.putExtra("crowdId",getPageDataList().get(position).getCrowd_id());
			startActivity(intent);
		}else{
			getPageListView().onRefreshComplete();
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		super.processHandlerMsg(msg);
		// Every message dismisses the progress dialog; for code 1000 the load state is set to
		// success only when a model and at least one advert are present.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what){
			case 1000:
				if(model!=null&&advertModels!=null&&advertModels.size()>0){
					changeLoadState(HHLoadState.SUCCESS);
				}
				break;
		}
	}

	@Override
	protected int getPageSize() {
		// Requests 30 entries per page.
		return 30;
	}

	@Override
	public void onDestroy() {
		// Stops the carousel task before the base teardown, so it no longer drives the pager after
		// destruction.
		if (pagerTask != null) {
			pagerTask.cancelTask();
			pagerTask = null;
		}
		super.onDestroy();
	}
}
