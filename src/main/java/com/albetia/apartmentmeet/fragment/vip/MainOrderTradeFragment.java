/*
 * Builds the merchant trade-center screen: a ViewPager of five OrderListFragment pages tied to a
 * PagerSlidingTabStrip, plus two icons placed in the top bar's more area. One icon opens the VIP
 * wallet, and the other opens a full-width popup menu whose entries start other merchant screens.
 * The "add goods" entry needs the goods category list. The first time, it is fetched on a worker
 * thread and stored in classList, and a handler message then opens a second popup where picking a
 * category starts AddGoodsActivity. classList is written on the worker thread and read on the UI
 * thread after the message arrives; later taps reuse it without fetching again.
 */
package com.albetia.apartmentmeet.fragment.vip;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.CommonPSTAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.third.adapter.BusinessOrderGoodsClassAdapter;
import com.albetia.apartmentmeet.third.data.ThirdDataManager;
import com.albetia.apartmentmeet.third.fragment.OrderListFragment;
import com.albetia.apartmentmeet.third.model.GoodsTypeModel;
import com.albetia.apartmentmeet.ui.user.UserWalletVIPWalletActivity;
import com.albetia.apartmentmeet.ui.vip.AddGoodsActivity;
import com.albetia.apartmentmeet.ui.vip.BusinessLabelActivity;
import com.albetia.apartmentmeet.ui.vip.BusinessOrderActivity;
import com.albetia.apartmentmeet.ui.vip.BusinessTeamMemberListActivity;
import com.albetia.apartmentmeet.ui.vip.EnterStepSecondActivity;
import com.albetia.apartmentmeet.ui.vip.OrderTradeTodayActivity;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.frag.HHBaseFragment;
import com.albetia.hhbaseutils.manager.HHFragDefaulTopManager;
import com.albetia.hhbaseutils.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单交易
 */
public class MainOrderTradeFragment extends HHBaseFragment {

	private ViewPager vp;
	private PagerSlidingTabStrip pst;
	/**
	 * The five tab pages, in the same order as the titles passed to the adapter.
	 */
	private List<Fragment> list;

	private static final int MSG_WHAT_GET_GOODS_PUBLISH_CLASS_LIST = 0X01;
	/**
	 * Cached category list: null until the first successful fetch, then reused by every later "add
	 * goods" tap unless the fetch returned an empty list.
	 */
	private List<GoodsTypeModel> classList;

	@Override
	public View initView() {
		// Only finds the pager and tab strip; both are configured later, in initValues.
		View view = View.inflate(getPageContext(), R.layout.third_activity_main_trad, null);
		vp = (ViewPager) getViewByID(view, R.id.vp_mt);
		pst = (PagerSlidingTabStrip) getViewByID(view, R.id.pst_mt);
		return view;
	}

	@Override
	public void initListeners() {

	}

	@Override
	public void initValues() {
		setPageTitle(R.string.third_ol_trade_center);
		// The cast assumes the base class supplies an HHFragDefaulTopManager. The more area is
		// cleared first so that running initValues again does not stack duplicate icons.
		HHFragDefaulTopManager defaulTopManager = (HHFragDefaulTopManager) getAvalibleTopManager();
		defaulTopManager.getMoreLayout().removeAllViews();
		int padding = HHDensityUtils.dip2px(getPageContext(), 10);
		TextView vipTwTV = new TextView(getPageContext());
		vipTwTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.third_vip, 0);
		vipTwTV.setPadding(padding, padding, padding, padding);
		defaulTopManager.getMoreLayout().addView(vipTwTV);
		TextView moreTV = new TextView(getPageContext());
		moreTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.third_more, 0);
		moreTV.setPadding(padding, padding, padding, padding);
		defaulTopManager.getMoreLayout().addView(moreTV);
		vipTwTV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 跳转到VIP钱包
				Intent intent = new Intent(getPageContext(), UserWalletVIPWalletActivity.class);
				startActivity(intent);
			}
		});
		moreTV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showMorePopupWindow();
			}
		});
		// initViewPager must run before initPST, because setViewPager on the tab strip reads the
		// adapter that initViewPager installs.
		initViewPager();
		initPST();
	}

	private void initViewPager() {
		list = new ArrayList<>();
		String[] titles = getResources().getStringArray(R.array.main_trade_order_type);
		// The pages differ only in their "order_type" argument, "0" to "4". Titles come from a
		// resource array and are matched to pages by position.
		list.add(getFragment("0"));
		list.add(getFragment("1"));
		list.add(getFragment("2"));
		list.add(getFragment("3"));
		list.add(getFragment("4"));
		CommonPSTAdapter pstAdapter = new CommonPSTAdapter(getChildFragmentManager(), getPageContext(), list, titles);
		// Keeps as many neighbouring pages alive as there are titles, so with one title per page,
		// switching tabs does not recreate the order lists.
		vp.setOffscreenPageLimit(titles.length);
		vp.setAdapter(pstAdapter);
		vp.setPageMargin(HHDensityUtils.dip2px(getPageContext(), 10));
	}

	private void initPST() {
		pst.setViewPager(vp);
		pst.setUnderlineColorResource(R.color.main_base_color);
		pst.setIndicatorHeight(HHDensityUtils.dip2px(getPageContext(), 2));
		pst.setUnderlineHeight(0);
		pst.setIndicatorColorResource(R.color.main_yellow);
		pst.setDividerColorResource(R.color.white);
		pst.setTextColorResource(R.color.gray_text);
		pst.setSelectedTextColorResource(R.color.black_text);
		pst.setShouldExpand(true);
	}

	private Fragment getFragment(String orderType) {
		OrderListFragment fragment = new OrderListFragment();
		Bundle bundle = new Bundle();
		// Every page gets "order_mark" "1" and "is_today_order" "0"; only "order_type" changes
		// from page to page.
		bundle.putString("order_mark", "1");
		bundle.putString("order_type", orderType);
		bundle.putString("is_today_order","0");
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * 显示右上角的popupWindow
	 */
	private void showMorePopupWindow() {
		View layout = View.inflate(getPageContext(), R.layout.third_activity_business_order_window_more, null);
		// A new window is built on each tap of the more icon. The listeners below capture this
		// instance, so each entry closes its own window before starting another screen.
		final PopupWindow popupWindow = new PopupWindow(layout);
		popupWindow.setContentView(layout);
		// you can get or check focus in popupWindow
		popupWindow.setFocusable(true);
		// you can click outside to dismiss
		popupWindow.setOutsideTouchable(true);
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LayoutParams.MATCH_PARENT);
		// A transparent background drawable is set so that touches outside can close the window on
		// platform versions that need a background for that.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		// Before Android N, the MATCH_PARENT height is used as is. From N on, the height is set to
		// the screen height minus the top bar's visible bottom edge: for example, a 1920 px screen
		// with the bar ending at 210 gives 1710, so the menu stops at the screen bottom.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			popupWindow.showAsDropDown(getBaseTopLayout(), 0, 0);
		} else {
			int[] pos = new int[2];
			getBaseTopLayout().getLocationOnScreen(pos);
			Rect rect = new Rect();
			getBaseTopLayout().getGlobalVisibleRect(rect);
			int h = getBaseTopLayout().getResources().getDisplayMetrics().heightPixels - rect.bottom;
			popupWindow.setHeight(h);
			popupWindow.showAsDropDown(getBaseTopLayout(), 0, 0, 0);
		}
		popupWindow.setAnimationStyle(R.style.hh_window_down_anim);
		LinearLayout tradeLayout = (LinearLayout) getViewByID(layout, R.id.ll_bowm_trade);
		LinearLayout goodsCenterLayout = (LinearLayout) getViewByID(layout, R.id.ll_bowm_goods_center);
		LinearLayout addGoodsLayout = (LinearLayout) getViewByID(layout, R.id.ll_bowm_add_goods);
		LinearLayout myTeamLayout = (LinearLayout) getViewByID(layout, R.id.ll_bowm_my_team);
		LinearLayout shopSettingLayout = (LinearLayout) getViewByID(layout, R.id.ll_bowm_shop_setting);
		View line = (View) getViewByID(layout, R.id.view_bowm_line);
		LinearLayout lableLayout = (LinearLayout) getViewByID(layout, R.id.ll_bowm_business_label);
		// The label entry and its divider line are shown only when the stored "is_shop_audit"
		// value is "3".
		if ("3".equals(UserInfoUtils.getUserInfo(getPageContext(), "is_shop_audit"))) {
			lableLayout.setVisibility(View.VISIBLE);
			line.setVisibility(View.VISIBLE);
		} else {
			lableLayout.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
		}
		// 订单交易
		tradeLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();

				// 跳转到交易页
				Intent intent = new Intent(getPageContext(), OrderTradeTodayActivity.class);
				startActivity(intent);
			}
		});
		// 商品中心
		goodsCenterLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				// 跳转到列表页
				Intent intent = new Intent(getPageContext(), BusinessOrderActivity.class);
				startActivity(intent);
			}
		});
		// 添加商品
		addGoodsLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The menu is closed first. A null or empty classList starts a fetch, and
				// processHandlerMsg opens the category popup when it arrives; a loaded list opens
				// the popup at once. An empty result is never kept, so each tap fetches again.
				popupWindow.dismiss();
				// 创建PopupWindow二级分类选择窗口
				if (null == classList || classList.size() == 0) {
					// 请求数据
					getGoodsPublishClassList();

				} else {
					showGoodsPublishClassPopupWindow();
				}
			}
		});
		// 我的团队
		myTeamLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				// 跳转到我的团队页
				Intent intent = new Intent(getPageContext(), BusinessTeamMemberListActivity.class);
				startActivity(intent);
			}
		});
		shopSettingLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				// 跳转到第二步的页面
				Intent intent = new Intent(getPageContext(), EnterStepSecondActivity.class);
				intent.putExtra("is_need_finish", true);
				startActivity(intent);
			}
		});
		lableLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				// 标签设置的界面
				Intent intent = new Intent(getPageContext(), BusinessLabelActivity.class);
				startActivity(intent);
			}
		});
		// A tap on the popup's root view, outside the entries, closes the menu; the window covers
		// the whole area below the bar.
		layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

	}

	/**
	 * 添加商品时的商品二级分类列表
	 */
	private void showGoodsPublishClassPopupWindow() {
		View layout = View.inflate(getPageContext(), R.layout.third_activity_business_order_window_goods_class, null);
		final PopupWindow popupWindow = new PopupWindow(layout);
		popupWindow.setContentView(layout);
		// you can get or check focus in popupWindow
		popupWindow.setFocusable(true);
		// you can click outside to dismiss
		popupWindow.setOutsideTouchable(true);
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		// Anchored to the bottom of the activity's decor view, not to the top bar like the menu
		// popup.
		popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		popupWindow.setAnimationStyle(R.style.hh_window_share_anim);
		ListView classListView = (ListView) getViewByID(layout, R.id.lv_bowgc_class);
		TextView cancelTV = (TextView) getViewByID(layout, R.id.tv_bowgc_cancel);
		// The adapter gets classList itself, and item clicks read the same list by position.
		classListView.setAdapter(new BusinessOrderGoodsClassAdapter(getPageContext(), classList));
		// 点击后，带上所选二级分类跳转到添加商品
		classListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				popupWindow.dismiss();
				// 跳转到商家添加商品的页面
				Intent intent = new Intent(getPageContext(), AddGoodsActivity.class);
				// Passes the chosen second-level category's name, unit and id, with "is_edit"
				// false, the opposite of the value sent by the edit button in
				// BusinessOrderListFragment.
				intent.putExtra("type_name", classList.get(position).getSecond_goods_type_name());
				intent.putExtra("type_unit", classList.get(position).getUnit_name());
				intent.putExtra("type_id", classList.get(position).getSecond_goods_type_id());
				intent.putExtra("is_edit", false);
				startActivity(intent);
			}
		});
		// 点击取消
		cancelTV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}

	private void getGoodsPublishClassList() {
		final String userId = UserInfoUtils.getUserId(getPageContext());
		// The dialog is closed in processHandlerMsg, whether the fetch succeeds or fails.
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.getting);
		new Thread(new Runnable() {

			@Override
			public void run() {
				final String json = ThirdDataManager.getGoodsTypeList(userId, "1");
				String hintMassage = JsonParse.getHintMsg(json);
				int responseCode = JsonParse.getResponceCode(json);
				if (100 == responseCode) {
					// classList is assigned before the message is sent, so the list is ready when
					// the handler opens the popup. Only a 100 code reaches this branch; other
					// codes go through HandlerUtils with the hint text.
					classList = HHModelUtils.getModelList(GoodsTypeModel.class, json);
					Message msg = getHandler().obtainMessage();
					msg.what = MSG_WHAT_GET_GOODS_PUBLISH_CLASS_LIST;
					msg.obj = hintMassage;
					sendHandlerMessage(msg);
				} else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), responseCode, hintMassage);
				}
			}
		}).start();
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// Closes the progress dialog for any message, which covers both the success and the error
		// results of getGoodsPublishClassList.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case MSG_WHAT_GET_GOODS_PUBLISH_CLASS_LIST:
			// 展示popupWindow
			showGoodsPublishClassPopupWindow();
			break;
		case 100:
			// An arg1 of -1 picks the generic network-error text; otherwise the hint text in obj
			// is shown.
			if (-1 != msg.arg1) {
				HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
			} else {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
			}
			break;
		default:
			break;
		}
	}
}
