/*
 * Shows a paged list of rental cars, optionally topped by an auto-scrolling advert banner, and
 * lets the user favourite or unfavourite a car from its row. getListDataInThread fetches one page,
 * keeps the whole parsed response in model and its advert list in advertModels, and returns only
 * the car rows. initValues then builds the banner header from advertModels. A row's favourite
 * button records the row in posi and starts a background request, and processHandlerMsg later
 * flips that row's is_collect flag. Opening a car starts the detail screen for a result so that a
 * favourite change made there can be copied back into the row.
 */
package com.albetia.apartmentmeet.fragment;

import android.app.Activity;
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
import com.albetia.apartmentmeet.adapter.MtjZuCheAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.AdvertModel;
import com.albetia.apartmentmeet.model.ZuCheIndexModel;
import com.albetia.apartmentmeet.model.ZuCheModel;
import com.albetia.apartmentmeet.ui.MtjZuCheXiangQingActivity;
import com.albetia.apartmentmeet.utils.HandlerUtils;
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
import com.albetia.hhbaseutils.view.swipe.SwipeRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are ZuCheModel items; the base list fragment supplies paging, the list view, the data list
 * and the handler used below.
 */
public class MtjZuCheListFragment extends HHBaseListViewFragement<ZuCheModel> {
	private DecoratorViewPager viewPager;//viewpager
	private HHSelectCircleView circleView;//轮播图的位置指示器
	private CommonAdvertAdapter adapter;// viewpger的adapter
	private List<AdvertModel> advertModels;//轮播图的列表数据
	private MtjZuCheAdapter zuCheAdapter;//车子的列表的adapter
	/**
	 * Timer that advances the banner; it is replaced rather than stacked in initValues and
	 * cancelled in onDestroy.
	 */
	private PagerTask pagerTask;
	/**
	 * Last parsed response, shared between the loading thread and processHandlerMsg.
	 */
	private ZuCheIndexModel model;
	/**
	 * Index into the page data list of the row whose favourite button was last tapped; the network
	 * reply in processHandlerMsg still reads it.
	 */
	private int posi=0;//点击收藏的列表项的位置
	private static final int COLLECT_OR_DISCOLLECT=2;

	@Override
	protected void loadActivityInfo() {
		// Clears the base top layout so the page has no top bar.
		getBaseTopLayout().removeAllViews();
	}

	/**
	 * 获取列表的数据 ，必须在子线程运行
	 * @param page
	 * @return
	 */
	@Override
	protected List<ZuCheModel> getListDataInThread(int page) {
		// The city comes from saved user info under the rental-specific key, merchant_id from the
		// hosting activity's intent, and class_id from the fragment arguments, so those arguments
		// must be set.
		String city_id = UserInfoUtils.getUserInfo(getPageContext(), "city_id_zuche");
		String merchant_id = getActivity().getIntent().getStringExtra("merchant_id");
		String lo = UserInfoUtils.getUserInfo(getPageContext(),"lo");
		String la = UserInfoUtils.getUserInfo(getPageContext(),"la");
		String class_id =getArguments().getString("class_id");
		//获取轮播图、车子列表数据的接口方法
		String result = MtjDataManager.getZuCheListData(lo, la,class_id,"",city_id,page+"",UserInfoUtils.getUserId(getPageContext()),merchant_id);
		// A null model means the response could not be parsed; returning null then leaves
		// advertModels as it was.
		model = HHModelUtils.getModel("code","result", ZuCheIndexModel.class, result, true);
		if (model==null){
			return null ;
		}else {
			// Stored as a side effect so that initValues and the handler can use the banner data.
			advertModels = model.getRental_advert_list();
			return model.getRental_list();
		}

	}

	/**
	 * 实例化列表的adapter
	 * @param list
	 * @return
	 */
	@Override
	protected BaseAdapter instanceAdapter(List<ZuCheModel> list) {
		zuCheAdapter = new MtjZuCheAdapter(getPageContext(), list);
			// The adapter reports favourite-button taps back here; the row index is saved before
			// the request because the background thread and the reply both read posi.
			zuCheAdapter.setAdapterClick(new AdapterClickListener() {
				@Override
				public void onAdapterClick(int position, View v) {
					posi = position;
					collectOrDiscollect();
				}
			});//收藏 、取消收藏按钮点击监听
		return zuCheAdapter;
	}

	/**
	 * 初始化 值，
	 */
	@Override
	public void initValues() {
		super.initValues();
		// Banner height is half the screen width minus 20dp. For example, if 20dp comes to 60px on
		// a 1080px-wide screen, width is 1020 and the banner is 510px tall, with 10dp margins on
		// each side.
		int padding = HHDensityUtils.dip2px(getPageContext(), 10);
		int width = HHScreenUtils.getScreenWidth(getPageContext()) - HHDensityUtils.dip2px(getPageContext(), 20);
		getPageListView().setPadding(0, 0, 0, padding);
		getPageListView().setDivider(new ColorDrawable(getResources().getColor(R.color.background)));
		getPageListView().setDividerHeight(padding);
		getPageListView().setBackgroundColor(getResources().getColor(R.color.background));
		// The header is built only when adverts have already been loaded; otherwise the list is
		// shown without a banner.
		if (null!=advertModels&&advertModels.size()>0){
			View view = View.inflate(getPageContext(), R.layout.include_top_viewpager, null);
			viewPager = (DecoratorViewPager) getViewByID(view, R.id.viewpager);
			circleView = (HHSelectCircleView) getViewByID(view, R.id.scv_view_posi);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, width / 2);
			params.leftMargin = padding;
			params.rightMargin = padding;
			viewPager.setLayoutParams(params);
			if (advertModels.size()==0){
				advertModels.add(new AdvertModel());
			}
			// A single advert needs no position dots, so the indicator is hidden; otherwise it
			// gets one dot per advert.
			if (advertModels.size()==1){
				circleView.setVisibility(View.GONE);
			}else {
				circleView.setVisibility(View.VISIBLE);
				circleView.clear();
				circleView.addChild(advertModels.size());
			}
			adapter = new CommonAdvertAdapter(getPageContext(),advertModels);
			viewPager.setAdapter(adapter);
			// Copied into a final local so that the page listener below can capture the advert
			// count.
			final int nums  ;
			if (advertModels!=null){
				nums = advertModels.size();
			}else {
				nums = 0 ;
			}
			// Auto-scrolling runs only with two or more adverts, and any earlier task is cancelled
			// first so that only one timer drives the pager.
			if (advertModels.size()>1){
				if(pagerTask!=null){
					pagerTask.cancelTask();
					pagerTask = null ;
				}
				pagerTask = new PagerTask(nums, viewPager) ;
				pagerTask .startChange();
			}
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int i, float v, int i1) {
				}

				@Override
				public void onPageSelected(int i) {
					circleView.setSelectPosition(i);
					viewPager.setSizePosi(i,nums);
				}

				@Override
				public void onPageScrollStateChanged(int i) {

				}
			});
			getPageListView().addHeaderView(view);
			// With no car adapter yet, an empty one is set so that the header can appear;
			// otherwise the existing adapter is refreshed.
			if (null==zuCheAdapter){
				zuCheAdapter = new MtjZuCheAdapter(getPageContext(), new ArrayList<ZuCheModel>());
				getPageListView().setAdapter(zuCheAdapter);
			}else {
				zuCheAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions include header views, so only positions that map onto data rows are
		// handled. For example, with 1 header and 30 cars, positions 1 to 30 map to indices 0 to
		// 29.
		if (position >= getPageListView().getHeaderViewsCount() && position <= getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount()) {
			int posi = position - getPageListView().getHeaderViewsCount();
			Intent intent = new Intent(getPageContext(),MtjZuCheXiangQingActivity.class);
			intent.putExtra("title",getPageDataList().get(posi).getCar_rental_name());
			intent.putExtra("type",1);
			intent.putExtra("car_rental_id",getPageDataList().get(posi).getCar_rental_id());
			// The index is sent to the detail screen, which returns it in onActivityResult so that
			// the same row can be updated.
			intent.putExtra("posi",posi);
			startActivityForResult(intent,1000);
		}
	}

	/**
	 * 处理从详情回来的逻辑
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode==Activity.RESULT_OK&&requestCode==1000){
			// A missing index defaults to -1 and is ignored; otherwise the row takes the
			// is_collect value returned by the detail screen.
			int posi = data.getIntExtra("posi",-1);
			if(posi>=0){
				getPageDataList().get(posi).setIs_collect(data.getStringExtra("is_collect"));
				zuCheAdapter.notifyDataSetChanged();
			}

		}
	}

	/**
	 * 收藏、取消收藏的方法网络处理
	 */
	private void collectOrDiscollect() {
		final String userId = UserInfoUtils.getUserId(getPageContext());
		final String keyId = getPageDataList().get(posi).getCar_rental_id();
		final int type ;
		// The current flag picks the request: "1" (already a favourite) sends type 2 to remove it,
		// and anything else sends type 1 to add it.
		if("1".equals(getPageDataList().get(posi).getIs_collect())){//此商品已经收藏
			type = 2;//是取消收藏一件商品
			HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.discollecting, false);
		}else{//还没有收藏，但是点击了收藏按钮
			type = 1;//执行收藏一件商品的网络
			HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.collection, false);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs off the UI thread. Only code 100 counts as success, and the type travels in
				// arg1 so that the handler knows which way to flip the flag.
				String result = WjhDataManager.collectOrDiscollect(userId, keyId, type+"","4");
				int code = JsonParse.getResponceCode(result);
				String message = JsonParse.getParamInfo(result, "message");
				if(code == 100){
					Message msg = new Message();
					msg.what =COLLECT_OR_DISCOLLECT ;
					msg.arg1 = type;
					msg.obj = message;
					sendHandlerMessage(msg);
				}else{
					HandlerUtils.sendHandlerErrorMsg(getHandler(), code, JsonParse.getParamInfo(result, "message"));
				}
			}
		}).start();
	}

	/**
	 * 处理各种消息的逻辑
	 * @param msg
	 */
	@Override
		public void processHandlerMsg(Message msg) {
			// Every message closes the progress dialog first, whichever request it answers.
			HHTipUtils.getInstance().dismissProgressDialog();
			super.processHandlerMsg(msg);
			switch (msg.what){
				case 100:
					// An arg1 of -1 shows the generic network-error text instead of the server
					// message.
					if(msg.arg1 !=-1){
						HHTipUtils.getInstance().showToast(getPageContext(), (String)msg.obj);
					}else{
						HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
					}
					break ;
				case 1000://请求到数据的时候
					//加载头部的数据
					if(null!=model){
						// The load state is marked successful here only when a response was parsed
						// and it held adverts.
						if(advertModels!=null&&advertModels.size()>0){
							changeLoadState(HHLoadState.SUCCESS);
						}
					}
					break;
				case COLLECT_OR_DISCOLLECT:
					HHTipUtils.getInstance().showToast(getPageContext(), (String)msg.obj);
					// Mirrors the request type sent in collectOrDiscollect: 2 clears the flag to
					// "0" and 1 sets it to "1", on the row still held in posi.
					if(msg.arg1==2){//取消收藏
						getPageDataList().get(posi).setIs_collect("0");
					}else{//收藏
						getPageDataList().get(posi).setIs_collect("1");
					}
					zuCheAdapter.notifyDataSetChanged();
					break;
			}


	}

	@Override
	protected int getPageSize() {
		// Each page request asks for 30 rows.
		return 30;
	}

	@Override
	public void onDestroy() {
		// Stops the banner timer so that it does not keep driving a pager that has been destroyed.
		if (pagerTask != null) {
			pagerTask.cancelTask();
			pagerTask = null;
		}
		super.onDestroy();
	}
}
