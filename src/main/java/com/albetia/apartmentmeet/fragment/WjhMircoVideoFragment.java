/*
 * Loads the micro-video home page and builds it from one response model. onPageLoad starts a
 * worker thread that reads the city id and the "type" argument, fetches the data, stores the
 * parsed result in the shared model field and posts the response code to the handler.
 * processHandlerMsg turns that code into a load state. initValues builds the views from the model:
 * an advert ViewPager with indicator dots and a PagerTask that switches pages automatically, one
 * section of thumbnails per film class, and one card per activity. The PagerTask is cancelled
 * before it is replaced and again in onDestroy.
 */
package com.albetia.apartmentmeet.fragment;

import android.content.Intent;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.CommonAdvertAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.model.WjhMircoVideoMainActivityModel;
import com.albetia.apartmentmeet.model.WjhMircoVideoMainAdvertModel;
import com.albetia.apartmentmeet.model.WjhMircoVideoMainFilmClassModel;
import com.albetia.apartmentmeet.model.WjhMircoVideoMainFilmModel;
import com.albetia.apartmentmeet.model.WjhMircoVideoMainModel;
import com.albetia.apartmentmeet.ui.WjhMircoVideoDetailsActivity;
import com.albetia.apartmentmeet.ui.WjhMircoVideoListActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.PagerTask;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.frag.HHBaseDataFragment;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.view.HHSelectCircleView;

import java.util.ArrayList;

/**
 * 微视频列表
 * */
public class WjhMircoVideoFragment extends HHBaseDataFragment implements
		OnClickListener {

	/**
	 * Message.what that tags the home-data reply, so processHandlerMsg can tell it apart from
	 * other messages.
	 */
	private static final int GET_MIRO_VIDEO_MAIN_DATA = 0;
	// 头多滚动图
	private ViewPager viewPager;
	// 头多滚动图下的小图片
	private HHSelectCircleView circleView;
	// 头多滚动图model
	private ArrayList<WjhMircoVideoMainAdvertModel> advertModels;
	// 头多滚动图适配器
	private CommonAdvertAdapter adapter;
	// 自动切换线程
	private PagerTask pagerTask;
	// 微视频父类型
	private LinearLayout videoLayout;
	// 活动布局父类型
	private LinearLayout activityParentLayout;
	// 活动的布局
	private LinearLayout activityLayout;
	// 活动的分类名字
	private TextView activityClassNameTextView;
	// 数据总model
	private WjhMircoVideoMainModel model;

	/**
	 * Clears the base fragment's top bar, because this page shows no header of its own.
	 */
	@Override
	public boolean initOnCreate() {
		// 清除掉头
		getBaseTopLayout().removeAllViews();
		return false;
	}

	@Override
	public void onPageLoad() {
		// Only starts the background fetch; the result reaches the UI later through
		// processHandlerMsg.
		getMiroVideoMainData();
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.wjh_fragment_mirco_video, null);
		viewPager = (ViewPager) getViewByID(view, R.id.viewpager);
		circleView = (HHSelectCircleView) getViewByID(view, R.id.scv_view_posi);
		videoLayout = (LinearLayout) getViewByID(view, R.id.ll_fmv_video);
		activityParentLayout = (LinearLayout) getViewByID(view,R.id.ll_fmv_activity_parent);
		activityLayout = (LinearLayout) getViewByID(view, R.id.ll_fmv_activity);
		activityClassNameTextView = (TextView) getViewByID(view,R.id.tv_fmv_activity_class_name);
		return view;
	}

	@Override
	public void initValues() {
		setAdvertInfo();
		// A section is hidden when its list is null or empty; otherwise it is shown and filled, so
		// a later reload can bring back a section that was hidden before.
		if (model.getFilm_list()==null||model.getFilm_list().size()==0) {
			videoLayout.setVisibility(View.GONE);
		}else {
			videoLayout.setVisibility(View.VISIBLE);
			addVideoList();
		}
		if (model.getActivity_list()==null||model.getActivity_list().size()==0) {
			activityParentLayout.setVisibility(View.GONE);
		}else {
			activityParentLayout.setVisibility(View.VISIBLE);
			addActivityList();
		}

	}

	@Override
	public void initListeners() {
		activityClassNameTextView.setOnClickListener(this);
	}

	/**
	 * 获取微视频首页的所有数据
	 * */
	private void getMiroVideoMainData() {
		
		// Both values are read before the worker thread starts and are captured as finals for the
		// Runnable; getArguments() must not be null here.
		final String cityId = UserInfoUtils.getUserInfo(getPageContext(), "main_city_id");
		final String type = getArguments().getString("type");

		new Thread(new Runnable() {

			@Override
			public void run() {
				String responceString = WjhDataManager.getMiroVideoMainData(cityId,type,"");
				// The model field is written on the worker thread and is read later by initValues
				// on the UI side; it holds whatever getModel returns for the "code" and "result"
				// keys.
				model = HHModelUtils.getModel("code", "result",WjhMircoVideoMainModel.class, responceString, true);
				// The raw response code travels in arg1; processHandlerMsg maps -1 to failed, 100
				// to success and any other value to no data.
				int code = JsonParse.getResponceCode(responceString);
				Message msg = getHandler().obtainMessage();
				msg.what = GET_MIRO_VIDEO_MAIN_DATA;
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();

	}

	/**
	 * 设置广告位
	 * */
	private void setAdvertInfo() {
		//头部margin值
		int margin = HHDensityUtils.dip2px(getPageContext(), 10);
		//屏幕宽度
		int width = HHScreenUtils.getScreenWidth(getPageContext());
		//获取广告的集合
		advertModels = model.getFilm_advert_list();
		// With no adverts the method returns before it touches the pager, so the pager keeps its
		// layout defaults and gets no adapter.
		if (advertModels == null || advertModels.size() <= 0) {
			return;
		}

		//布局参数
		FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
				android.widget.FrameLayout.LayoutParams.MATCH_PARENT, width / 2);
		params.setMargins(margin, margin, margin, margin);
		viewPager.setLayoutParams(params);
		
		if (advertModels.size() == 0) {
			advertModels.add(new WjhMircoVideoMainAdvertModel());
		}
		// One advert needs no position dots; with more, the old dots are cleared and one dot per
		// advert is added, so repeated calls do not pile up dots.
		if (advertModels.size() == 1) {
			circleView.setVisibility(View.GONE);
		} else {
			circleView.setVisibility(View.VISIBLE);
			circleView.clear();
			circleView.addChild(advertModels.size());
		}
		// 给viewPager添加适配器
		adapter = new CommonAdvertAdapter(getPageContext(), advertModels);
		viewPager.setAdapter(adapter);
		int count = 0;
		if (advertModels != null) {
			count = advertModels.size();
		}
		// 设置自动滚动
		if (advertModels.size() > 1) {

			// Any running task is cancelled first so only one auto-switcher drives the pager;
			// PagerTask takes the page count so it can cycle through the pages.
			if (pagerTask != null) {
				pagerTask.cancelTask();
				pagerTask = null;
			}
			pagerTask = new PagerTask(count, viewPager);
			pagerTask.startChange();

		}
		// 给ViewPager添加页面改变监听
		viewPager.addOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {

				circleView.setSelectPosition(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}


	/**
	 * 添加微视频list
	 */
	private void addVideoList() {
		// The container is emptied before rebuilding, so calling this again does not duplicate the
		// sections.
		videoLayout.removeAllViews();
		// These are the widths left for thumbnails after side spacing, 50dp for two-column rows
		// and 60dp for three-column rows.
		final int width1 = HHScreenUtils.getScreenWidth(getPageContext())- HHDensityUtils.dip2px(getPageContext(), 50);
		final int width2 = HHScreenUtils.getScreenWidth(getPageContext())- HHDensityUtils.dip2px(getPageContext(), 60);
		for (int i = 0; i < model.getFilm_list().size(); i++) {
			View view = View.inflate(getPageContext(),R.layout.wjh_include_mirco_video,null);
			TextView titleTextView = (TextView) getViewByID(view, R.id.tv_imv_title);
			LinearLayout layout = (LinearLayout) getViewByID(view, R.id.ll_imv);
			titleTextView.setText(model.getFilm_list().get(i).getFilm_class_name());
			videoLayout.addView(view);
			// The title opens the video list screen with no extras.
			titleTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getPageContext(),WjhMircoVideoListActivity.class);
					startActivity(intent);
				}
			});
			// A final copy of the loop index, so the inner loops read the same section.
			final int j = i;
			// Even-indexed sections (0, 2, …) use two larger tiles per row width, and odd-indexed
			// sections use three smaller ones.
			if (i%2 == 0) {
				for (int k = 0; k < model.getFilm_list().get(j).getFilm_list().size(); k++) {
					View filmView = View.inflate(getPageContext(),R.layout.include_main_imageview, null);
					ImageView imageView = (ImageView) getViewByID(filmView, R.id.iv_main_imageview);
					TextView textView = (TextView) getViewByID(filmView, R.id.tv_mian_image_text);
					// Each tile is half of width1 wide with a 5:3 shape; for a 1080 px screen at
					// density 3, width1 = 1080 − 150 = 930, which gives tiles of 465 × 279 px.
					android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
							width1/2, width1*3/10);
					params.leftMargin = HHDensityUtils.dip2px(getPageContext(), 10);
					imageView.setLayoutParams(params);
					textView.setVisibility(View.VISIBLE);
					// Held as a final so that each tile's click listener keeps its own film's name
					// and id.
					final WjhMircoVideoMainFilmModel mainFilmModel = model.getFilm_list().get(j).getFilm_list().get(k);
					textView.setText(mainFilmModel.getFilm_name());
					CommonUtils.setGildeImage(R.drawable.default_img_5_3, mainFilmModel.getThumb_img(), imageView);
					
					layout.addView(filmView);
					filmView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// 跳入详情页
							Intent intent = new Intent(getPageContext(),WjhMircoVideoDetailsActivity.class);
							intent.putExtra("title",mainFilmModel.getFilm_name());
							intent.putExtra("filmId",mainFilmModel.getFilm_id());
							startActivity(intent);
						}
					});
				}
				
			}else {
				for (int k = 0; k < model.getFilm_list().get(j).getFilm_list().size(); k++) {
					View filmView = View.inflate(getPageContext(),R.layout.include_main_imageview, null);
					ImageView imageView = (ImageView) getViewByID(filmView, R.id.iv_main_imageview);
					TextView textView = (TextView) getViewByID(filmView, R.id.tv_mian_image_text);
					// Each tile is a third of width2 wide with a 5:4 shape; for a 1080 px screen
					// at density 3, width2 = 1080 − 180 = 900, which gives tiles of 300 × 240 px.
					android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
							width2/3, width2*4/15);
					params.leftMargin = HHDensityUtils.dip2px(getPageContext(), 10);
					imageView.setLayoutParams(params);
					textView.setVisibility(View.VISIBLE);
					final WjhMircoVideoMainFilmModel mainFilmModel = model.getFilm_list().get(j).getFilm_list().get(k);
					textView.setText(mainFilmModel.getFilm_name());
					CommonUtils.setGildeImage(R.drawable.default_img_5_3, mainFilmModel.getThumb_img(), imageView);
					
					layout.addView(filmView);
					filmView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// 跳入详情页
							Intent intent = new Intent(getPageContext(),WjhMircoVideoDetailsActivity.class);
							intent.putExtra("title",mainFilmModel.getFilm_name());
							intent.putExtra("filmId",mainFilmModel.getFilm_id());
							startActivity(intent);
						}
					});
				}
			}
		}
	}
	/**
	 * 添加活动list
	 * */
	private void addActivityList() {
		// Activity images fill the width less 40dp, at a 5:2 shape; for a 1080 px screen at
		// density 3 that is 960 × 384 px, with 10dp side and bottom margins.
		int width = HHScreenUtils.getScreenWidth(getPageContext())- HHDensityUtils.dip2px(getPageContext(), 40);
		int margin = HHDensityUtils.dip2px(getPageContext(), 10);
		
		for (int i = 0; i < model.getActivity_list().size(); i++) {
			View view = View.inflate(getPageContext(),R.layout.wjh_include_mirco_activity,null);
			ImageView imageView = (ImageView) getViewByID(view, R.id.img_ima);
			TextView name = (TextView) getViewByID(view, R.id.tv_ima_name);
			TextView time = (TextView) getViewByID(view, R.id.tv_ima_add_time);
			activityLayout.addView(view);
			WjhMircoVideoMainActivityModel model2 = model.getActivity_list().get(i);
			android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
					width, width*2/5);
			params.setMargins(margin, 0, margin, margin);
			imageView.setLayoutParams(params);
			CommonUtils.setGildeImage(R.drawable.default_img_5_2, model2.getBig_img(), imageView);
			name.setText(model2.getActivity_name());
			// The format string takes the region name first and the start time second.
			time.setText(String.format(getString(R.string.mvf_formate_address_time), model2.getRegion_name(),model2.getStart_time()));
		}

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_fmv_activity_class_name://活动的全部活动按钮
			break;

		default:
			break;
		}

	}

	@Override
	public void processHandlerMsg(Message msg) {
		// The progress dialog is dismissed on every message, before the switch.
		HHTipUtils.getInstance().dismissProgressDialog();
			switch (msg.what) {// 接收首页数据消息
			case GET_MIRO_VIDEO_MAIN_DATA:
				// Only -1 counts as failure and only 100 as success; every other code, such as 0,
				// shows the no-data state.
				switch (msg.arg1) {
				case -1: // 刷新失败
					changeLoadState(HHLoadState.FAILED);
					break;
				case 100: // 刷新成功
					changeLoadState(HHLoadState.SUCCESS);
					break;
				default:
					changeLoadState(HHLoadState.NODATA);
					break;
				}
				break;
			}
		
	}

	@Override
	public void onDestroy() {
		// The auto-switch task is cancelled before super.onDestroy so it no longer drives the
		// pager once the fragment is gone.
		if (pagerTask != null) {
			pagerTask.cancelTask();
			pagerTask = null;
		}
		super.onDestroy();
	}
}
