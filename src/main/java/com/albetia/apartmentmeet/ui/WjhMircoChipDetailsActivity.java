/*
 * Shows one crowdfunding project and lets the user collect it or pledge to it. onPageLoad starts a
 * worker thread whose parsed reply is stored in model, and processHandlerMsg turns the response
 * code in arg1 into a load state. initValues and the methods it calls (setMircoChipInfo,
 * setupViewPager) read model to fill the banner, the funding figures and the three-tab lower
 * pager, so they rely on that request having filled it. The collect button and the support popup
 * each start their own worker request. Those replies come back through the activity handler under
 * the what codes below, and the handler updates the collect icon or opens the payment screen. A
 * PagerTask rotates the banner and is cancelled in onDestroy.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.CommonPSTAdapter;
import com.albetia.apartmentmeet.adapter.WjhMircoChipDetailsAdvertAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.fragment.MircoChipDetailsJoinDynamicFragment;
import com.albetia.apartmentmeet.fragment.MircoChipDetailsProjectDynamicFragment;
import com.albetia.apartmentmeet.fragment.WjhMircoChipDetailsFragment;
import com.albetia.apartmentmeet.model.WjhMircoChipDetailsGalleryModel;
import com.albetia.apartmentmeet.model.WjhMircoChipDetailsModel;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.PagerTask;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.albetia.hhbaseutils.view.HHSelectCircleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 微筹详情
 * 
 */
public class WjhMircoChipDetailsActivity extends HHBaseDataActivity implements
		View.OnClickListener {

	/**
	 * Handler what codes; each background request posts one of these so processHandlerMsg can tell
	 * the replies apart. Across the class, response code 100 is treated as success and -1 as
	 * failure.
	 */
	private static final int GET_MIRCO_CHIP_DETAILS = 0x00;
	private static final int SUPPORT_MICRO_CHIP = 0x01;
	private static final int COLLECT_OR_DISCOLLECT = 0x02;
	private ViewPager viewPager;
	private HHSelectCircleView circleView;
	private TextView nameTextView, moneyPeopleTextView, alreadyFinishTextView,
			targetMoneyTextView, remainingDaysTextView, projectDescTextView,
			joinReturnTextView, supportTextView;
	private TextView collectTextView;
	private ProgressBar progressBar;
	/**
	 * Set from the worker thread in getMircoChipDetails and dereferenced by every UI method and
	 * click handler, so all of them need it non-null.
	 */
	private WjhMircoChipDetailsModel model;
	private ViewPager detailsViewPager;
	private TabLayout tabLayout;
	private CommonPSTAdapter pstAdapter;
	/**
	 * Banner rotation task; setMircoChipInfo cancels any previous one before creating a new one,
	 * and onDestroy cancels it.
	 */
	private PagerTask pagerTask;

	@Override
	public boolean initOnCreate() {
		setPageTitle(R.string.mcd_mirco_chip);
		return false;
	}

	@Override
	public void onPageLoad() {
		getMircoChipDetails();
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(),
				R.layout.wjh_activity_mirco_chip_details, null);
		viewPager = getViewByID(view, R.id.viewpager);
		circleView = getViewByID(view, R.id.scv_view_posi);
		nameTextView = getViewByID(view, R.id.tv_mcd_name);
		moneyPeopleTextView = getViewByID(view, R.id.tv_mcd_people_money);
		progressBar = getViewByID(view, R.id.pb_mcd_progress);
		alreadyFinishTextView = getViewByID(view, R.id.tv_mcd_already_finish);
		targetMoneyTextView = getViewByID(view, R.id.tv_mcd_target);
		remainingDaysTextView = getViewByID(view, R.id.tv_mcd_remaining_time);
		projectDescTextView = getViewByID(view, R.id.tv_mcd_project_desc);
		joinReturnTextView = getViewByID(view, R.id.tv_mcd_join_return);
		supportTextView = getViewByID(view, R.id.tv_mcd_support);
		// 底部view pager
		tabLayout = getViewByID(view, R.id.tabs);
		detailsViewPager = getViewByID(view, R.id.vp_mcd_details);
		return view;
	}

	@Override
	public void initValues() {
		HHDefaultTopViewManager instance = (HHDefaultTopViewManager) getTopManager()
				.getAvalibleManager();
		// The top bar's more text view doubles as the collect toggle. Its left drawable mirrors
		// model's is_collect flag, where "1" means collected.
		collectTextView = instance.getMoreTextView();
		if ("1".equals(model.getIs_collect())) {
			collectTextView.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.collect_yes, 0, 0, 0);
		} else {
			collectTextView.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.collect_no, 0, 0, 0);
		}
		// Clicks on the whole more area go to onClick, which matches them by the id
		// hh_ll_top_more.
		instance.getMoreLayout().setOnClickListener(this);
		setMircoChipInfo();
		setupViewPager();
	}

	@Override
	public void initListeners() {
		supportTextView.setOnClickListener(this);
	}

	/**
	 * 获得微筹详情
	 */
	private void getMircoChipDetails() {
		// Both values are read on the UI thread before the worker starts; crowdId comes from the
		// launching intent's extra.
		final String userId = UserInfoUtils.getUserId(getPageContext());
		final String crowdId = getIntent().getStringExtra("crowdId");
		new Thread(new Runnable() {

			@Override
			public void run() {
				String json = WjhDataManager.getMircoChipDetails(userId,
						crowdId);
				int responceCode = JsonParse.getResponceCode(json);
				// model is assigned whatever the response code is; processHandlerMsg alone decides
				// from arg1 whether the page counts as loaded.
				model = HHModelUtils.getModel("code", "result",
						WjhMircoChipDetailsModel.class, json, true);
				Message msg = getNewHandlerMessage();
				msg.what = GET_MIRCO_CHIP_DETAILS;
				// The response code travels in arg1 so the handler can pick success, failure or
				// no-data.
				msg.arg1 = responceCode;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	/**
	 * 设置微筹详情
	 */
	private void setMircoChipInfo() {
		// 微筹轮播图
		int width = HHScreenUtils.getScreenWidth(getPageContext());
		// The banner is half as tall as the screen is wide, e.g. a 1080 px wide screen gives a 540
		// px high banner.
		viewPager.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, width / 2));
		List<WjhMircoChipDetailsGalleryModel> crowdGalleryList = model
				.getCrowd_gallery_list();
		if (crowdGalleryList != null) {
			// An empty gallery gets one blank item so the pager still has a single page; this adds
			// to the model's own list.
			if (crowdGalleryList.size() == 0) {
				crowdGalleryList.add(new WjhMircoChipDetailsGalleryModel());
			}
			// With one page the dots are hidden. Otherwise they are cleared and rebuilt with one
			// dot per image, so a repeated call does not stack dots.
			if (crowdGalleryList.size() == 1) {
				circleView.setVisibility(View.GONE);
			} else {
				circleView.setVisibility(View.VISIBLE);
				// 清除所有选择点
				circleView.clear();
				// 添加选择点
				circleView.addChild(crowdGalleryList.size());
			}
			// 设置轮播图数据
			WjhMircoChipDetailsAdvertAdapter pagerAdapter = new WjhMircoChipDetailsAdvertAdapter(
					getPageContext(), crowdGalleryList);
			viewPager.setAdapter(pagerAdapter);
			// 多于一张图时自动轮播
			int count = crowdGalleryList == null ? 0 : crowdGalleryList.size();
			if (crowdGalleryList.size() > 1) {
				// The old task is cancelled first so repeated calls never leave two rotations
				// driving the same pager.
				if (pagerTask != null) {
					pagerTask.cancelTask();
					pagerTask = null;
				}
				// count is the number of pages the task cycles through.
				pagerTask = new PagerTask(count, viewPager);
				pagerTask.startChange();
			}
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int arg0) {
					// Moves the dot highlight to the page that became selected.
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
		nameTextView.setText(model.getCrowd_funding_name());
		// 设置支持人数和金额
		String peopleMoneyText = String.format(
				getString(R.string.mcd_formate_support_people_money),
				model.getUser_count(), model.getTotal_fees());
		moneyPeopleTextView.setText(peopleMoneyText);
		// 设置进度条
		int progress = (int) (TurnsUtils.getFloat(model.getTotal_fees(), 0) * 100 / TurnsUtils
				.getFloat(model.getTarget_amount(), 1));
		progressBar.setProgress(progress);
		// 项目信息
		String format = String.format(
				getString(R.string.mcd_formate_yuan),
				model.getTarget_amount());
		targetMoneyTextView.setText(format);
		String day = String.format(getString(R.string.mcd_formate_day),
				model.getLeft_days());
		remainingDaysTextView.setText(day);
		// The same truncated value feeds the label, so the bar and the text agree.
		alreadyFinishTextView.setText(progress + "%");
		projectDescTextView.setText(model.getProject_brief());
		joinReturnTextView.setText(model.getReturn_detail());

	}

	/**
	 * 设置微筹详情动态view pager
	 */
	private void setupViewPager() {
		// Titles are matched to fragments by index, so the array order must follow the add order
		// below: detail page, project dynamics, join dynamics.
		String[] vpTitles = getResources().getStringArray(
				R.array.mirco_chip_details_type);
		List<Fragment> fragmentList = new ArrayList<Fragment>();
		WjhMircoChipDetailsFragment mircoChipDetailsFragment = new WjhMircoChipDetailsFragment();
		Bundle b1 = new Bundle();
		// The detail fragment gets the detail value under the key url, while both dynamic
		// fragments get the project id under the key id.
		b1.putString("url", model.getCrowd_funding_detail());
		mircoChipDetailsFragment.setArguments(b1);
		fragmentList.add(mircoChipDetailsFragment);
		MircoChipDetailsProjectDynamicFragment projectDynamic = new MircoChipDetailsProjectDynamicFragment();
		Bundle b2 = new Bundle();
		b2.putString("id", model.getCrowd_funding_id());
		projectDynamic.setArguments(b2);
		fragmentList.add(projectDynamic);
		MircoChipDetailsJoinDynamicFragment joinDynamic = new MircoChipDetailsJoinDynamicFragment();
		Bundle b3 = new Bundle();
		b3.putString("id", model.getCrowd_funding_id());
		joinDynamic.setArguments(b3);
		fragmentList.add(joinDynamic);
		pstAdapter = new CommonPSTAdapter(getSupportFragmentManager(),
				getPageContext(), fragmentList, vpTitles);
		detailsViewPager.setAdapter(pstAdapter);
		// A limit of 3 covers more than the two neighbours any page has here, so all three
		// fragments stay alive while switching tabs.
		detailsViewPager.setOffscreenPageLimit(3);
		// Called after setAdapter so the tabs are built from the adapter's page titles.
		tabLayout.setupWithViewPager(detailsViewPager);
	}

	/**
	 * 显示支持微筹弹出窗口
	 */
	private void showSupportPopupWindow() {
		View view = View.inflate(getPageContext(),
				R.layout.wjh_pw_mirco_chip_details_support, null);
		PopupWindow pw = new PopupWindow(view);
		pw.setWidth(HHScreenUtils.getScreenWidth(getPageContext()));
		pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		pw.setOutsideTouchable(true);
		pw.setFocusable(true);
		// A transparent background, so only the inflated layout is drawn over the dimmed window.
		pw.setBackgroundDrawable(new ColorDrawable(0));
		// The window is dimmed to half brightness while the popup shows; the dismiss listener
		// below restores full brightness.
		HHScreenUtils.setWindowDim(this, 0.5f);
		pw.setAnimationStyle(R.style.hh_window_share_anim);
		pw.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0,
				0);
		pw.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				HHScreenUtils.setWindowDim(WjhMircoChipDetailsActivity.this,
						1.0f);
			}
		});
		TextView singleMoneyTextView = getViewByID(view,
				R.id.tv_pwmcd_single_money);
		ImageView reduceImageView = getViewByID(view, R.id.img_pwmcd_reduce);
		final TextView unitsTextView = getViewByID(view, R.id.tv_pwmcd_units);
		ImageView addImageView = getViewByID(view, R.id.img_pwmcd_add);
		final TextView totalMoneyTextView = getViewByID(view,
				R.id.tv_pwmcd_total_money);
		TextView popupSupportTextView = getViewByID(view, R.id.tv_pwmcd_support);

		String format = String.format(
				getString(R.string.mcd_formate_single_money),
				model.getSingle_amount());
		singleMoneyTextView.setText(format);
		// 设置支持钱
		setSupportMoney(1, totalMoneyTextView);
		reduceImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The current count exists only as the text view's content, so each click parses
				// it back before changing it.
				int units = TurnsUtils.getInt(unitsTextView.getText()
						.toString().trim(), 1);
				// The count never drops below 1; a click at 1 leaves both the text and the total
				// unchanged.
				if (units <= 1) {
					return;
				}
				// Pre-decrement, so the shown count and the recomputed total both use the new
				// value.
				unitsTextView.setText(--units + "");
				setSupportMoney(units, totalMoneyTextView);
			}
		});
		addImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int units = TurnsUtils.getInt(unitsTextView.getText()
						.toString().trim(), 1);
				// No upper bound is applied when adding units.
				unitsTextView.setText(++units + "");
				setSupportMoney(units, totalMoneyTextView);
			}
		});
		popupSupportTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String num = unitsTextView.getText().toString().trim();
				// The count is sent exactly as the text shown in the popup.
				supportMicroChip(num);
			}
		});

	}

	/**
	 * 设置支持的钱
	 * 
	 * @param units
	 * @param textView
	 */
	private void setSupportMoney(int units, TextView textView) {
		// Total equals single amount times units. For example, 12.5 per unit and 3 units gives
		// 37.5, which is then formatted with a decimal count of 2 into the yuan string.
		float money = TurnsUtils
				.getFloat(model.getSingle_amount(), 0) * units;
		String moneyStr = TurnsUtils.setDecimalCount(money, 2);
		String format = String.format(
				getString(R.string.mcd_formate_yuan), moneyStr);
		textView.setText(format);

	}
	
	/**
	 * 支持微筹
	 * @param num
	 */
	private void supportMicroChip(final String num){
		final String userId = UserInfoUtils.getUserId(getPageContext());
		// The dialog is closed in processHandlerMsg, which dismisses it for every message.
		HHTipUtils.getInstance().showProgressDialog(getPageContext(),
				R.string.dealing);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String json = WjhDataManager.supportMicroChip(userId, model.getCrowd_funding_id(), num, model.getSingle_amount());
				int responceCode = JsonParse.getResponceCode(json);
				String paramInfo = JsonParse.getParamInfo(json, "message");
				// Only code 100 yields an order number; any other code goes with the server
				// message to the shared error helper.
				if(responceCode == 100){
					String result = JsonParse.getResult(json, "result", "order_sn");
					Bundle bundle = new Bundle();
					bundle.putString("hint", paramInfo);
					bundle.putString("order_sn", result);
					Message msg = getNewHandlerMessage();
					msg.what = SUPPORT_MICRO_CHIP;
					msg.arg1 = responceCode;
					// The hint and the order number travel together in a Bundle so the handler can
					// toast the hint and open payment.
					msg.obj = bundle;
					sendHandlerMessage(msg);
				}else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, paramInfo);
				}
			}
		}).start();
	}
	/**
	 * 收藏微筹
	 */
	private void collectOrDiscollect(){
		final String userId = UserInfoUtils.getUserId(getPageContext());
		final String keyId = model.getCrowd_funding_id();
		// Type 2 removes an existing collection and type 1 adds one, chosen from is_collect. The
		// same type returns in arg1 so the handler flips the flag in the right direction.
		final int type;
		if("1".equals(model.getIs_collect())){
			type = 2;
			HHTipUtils.getInstance().showProgressDialog(getPageContext(),R.string.discollecting,false);
		}else{
			type = 1;
			HHTipUtils.getInstance().showProgressDialog(getPageContext(),R.string.collection,false);
		}
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String json = WjhDataManager.collectOrDiscollect(userId, keyId, type + "", "5");
				int responceCode = JsonParse.getResponceCode(json);
				String paramInfo = JsonParse.getParamInfo(json, "message");
				if(responceCode == 100){
					Message msg = getNewHandlerMessage();
					msg.what = COLLECT_OR_DISCOLLECT;
					msg.arg1 = type;
					msg.obj = paramInfo;
					sendHandlerMessage(msg);
				}else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode,
							JsonParse.getParamInfo(json, "message"));
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hh_ll_top_more:
			//收藏或者取消收藏
			collectOrDiscollect();
			break;
		case R.id.tv_mcd_support:
			// An ended project (is_end "1") only shows a toast; otherwise the support popup opens.
			if("1".equals(model.getIs_end())){
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.mcd_mirco_chip_is_end);
			}else{
				// 弹出窗口
				showSupportPopupWindow();
			}
			break;
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// Dismissed first for every message, so any request that showed a dialog has it closed
		// whatever the outcome.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case GET_MIRCO_CHIP_DETAILS:
			// Code 100 marks the page loaded, -1 marks it failed, and any other code shows the
			// no-data state.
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
		case SUPPORT_MICRO_CHIP:
			// obj is the Bundle built in supportMicroChip, holding the server message and the
			// order number.
			Bundle bundle = (Bundle)msg.obj;
			String hint = bundle.getString("hint");
			String orderSn = bundle.getString("order_sn");
			HHTipUtils.getInstance().showToast(getPageContext(), hint);
			Intent intent = new Intent(getPageContext(),PayActivity.class);
			//微筹支付
			intent.putExtra("pay_mark", "3");
			//支持微筹
			intent.putExtra("from", 16);
			intent.putExtra("order_sn", orderSn);
			startActivity(intent);
			break;
		case COLLECT_OR_DISCOLLECT:
			HHTipUtils.getInstance().showToast(getPageContext(), (String)msg.obj);
			// model and the icon change only after a successful reply, so the next click sends the
			// opposite type.
			if(msg.arg1 == 2){
				model.setIs_collect("0");
				collectTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collect_no, 0, 0, 0);
			}else{
				model.setIs_collect("1");
				collectTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collect_yes, 0, 0, 0);
			}
			break;
		// Messages whose what is 100 show the text in obj, or the network-error string when arg1
		// is -1.
		case 100:
			if (msg.arg1 != -1) {
				HHTipUtils.getInstance().showToast(getPageContext(),
						(String) msg.obj);
			} else {
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.hh_net_error);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the banner rotation before the activity is destroyed.
		if (pagerTask != null) {
			pagerTask.cancelTask();
			pagerTask = null;
		}
		super.onDestroy();
	}

}
