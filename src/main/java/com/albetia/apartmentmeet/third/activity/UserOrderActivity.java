/*
 * Main order screen for the signed-in user, with one tab per second-level goods type. onPageLoad
 * fetches the types for the current user id with flag "2", and processHandlerMsg maps the response
 * code to a load state, showing the server hint when there is no data. initValues builds one
 * UserOrderListFragment per type, each given its "goods_type" id, inside a ViewPager bound to the
 * tab strip, so it needs typeList from a successful fetch. The top-right button opens either the
 * second merchant-entry step or the VIP page, chosen by the stored audit status.
 */
package com.albetia.apartmentmeet.third.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.CommonPSTAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.third.data.ThirdDataManager;
import com.albetia.apartmentmeet.third.fragment.UserOrderListFragment;
import com.albetia.apartmentmeet.third.model.GoodsTypeModel;
import com.albetia.apartmentmeet.ui.vip.EnterStepSecondActivity;
import com.albetia.apartmentmeet.ui.vip.UserOpenVipActivity;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.albetia.hhbaseutils.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：第三方，用户订单主界面
 */
public class UserOrderActivity extends HHBaseDataActivity implements View.OnClickListener {
	// ################任务Id##################
	private static final int MSG_WHAT_GET_GOODS_TYPE_LIST = 0;

	private ViewPager vp;
	private PagerSlidingTabStrip pst;
	private List<Fragment> list;
	private List<GoodsTypeModel> typeList;

	@Override
	public boolean initOnCreate() {
		setPageTitle(R.string.third_receipt);
		// 设置加入商户监听
		HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
		manager.getMoreTextView().setCompoundDrawablesWithIntrinsicBounds(R.drawable.third_top_mrchant_join, 0, 0, 0);
		manager.getMoreLayout().setOnClickListener(this);
		return false;
	}

	@Override
	public void onPageLoad() {
		// 获取商品类型列表
		getGoodsTypeList();
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.third_activity_user_order, null);
		vp = getViewByID(view, R.id.vp_uo);
		pst = getViewByID(view, R.id.pst_uo);
		return view;
	}

	@Override
	public void initValues() {
		initViewPager();
		initPST();
	}

	@Override
	public void initListeners() {

	}

	private void initViewPager() {
		list = new ArrayList<>();
		// Titles and fragments are built in the same loop, so title i always labels fragment i.
		String[] strArr = new String[typeList.size()];
		for (int i = 0; i < typeList.size(); i++) {
			strArr[i] = typeList.get(i).getSecond_goods_type_name();
			Fragment fragment = new UserOrderListFragment();
			Bundle bundle = new Bundle();
			bundle.putString("goods_type", typeList.get(i).getSecond_goods_type_id());
			fragment.setArguments(bundle);
			list.add(fragment);
		}
		CommonPSTAdapter adapter = new CommonPSTAdapter(getSupportFragmentManager(), getPageContext(), list, strArr);
		// Keeps every tab's fragment alive so swiping does not rebuild them; for example, 3 goods
		// types give a limit of 3.
		vp.setOffscreenPageLimit(strArr.length);
		vp.setAdapter(adapter);
		vp.setPageMargin(HHDensityUtils.dip2px(getPageContext(), 10));
	}

	private void initPST() {
		// initValues calls this after initViewPager, so the strip binds to a pager that already
		// has its adapter.
		pst.setViewPager(vp);
		pst.setUnderlineColorResource(R.color.main_base_color);
		pst.setIndicatorHeight(HHDensityUtils.dip2px(getPageContext(), 1));
		// A zero-height underline leaves only the 1dp yellow indicator under the selected tab.
		pst.setUnderlineHeight(0);
		pst.setIndicatorColorResource(R.color.main_yellow);
		pst.setTextColorResource(R.color.gray_text);
		pst.setSelectedTextColorResource(R.color.black_text);
		pst.setShouldExpand(true);
	}

	/**
	 * 获取商品类型
	 */
	private void getGoodsTypeList() {
		final String merchantUserId = UserInfoUtils.getUserId(getPageContext());
		new Thread(new Runnable() {
			@Override
			public void run() {
				String json = ThirdDataManager.getGoodsTypeList(merchantUserId, "2");
				int code = JsonParse.getResponceCode(json);
				String message = JsonParse.getHintMsg(json);
				if (code == 100) {
					typeList = HHModelUtils.getModelList(GoodsTypeModel.class, json);
				}
				Message msg = getNewHandlerMessage();
				msg.what = MSG_WHAT_GET_GOODS_TYPE_LIST;
				msg.arg1 = code;
				msg.obj = message;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		// 跳转商户入驻
		switch (v.getId()) {
			case R.id.hh_ll_top_more:
				Intent intent = null;
				String user_audit = UserInfoUtils.getUserInfo(getPageContext(), "is_shop_audit");
				// Audit status "3" opens the second entry step with is_need_finish set; any other
				// value, including a missing one, opens the VIP page.
				if ("3".equals(user_audit)) {
					// 跳转盟商第二步
					intent = new Intent(getPageContext(), EnterStepSecondActivity.class);
					intent.putExtra("is_need_finish", true);
				} else {
					intent = new Intent(getPageContext(), UserOpenVipActivity.class);
				}
				startActivity(intent);

				break;

		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
			case MSG_WHAT_GET_GOODS_TYPE_LIST:
				// 100 shows the tabs; 101 and any unlisted code show no data with the server hint;
				// -1 and 100001 count as failures. The order of the case labels does not affect
				// matching.
				switch (msg.arg1) {
					case 100:
						changeLoadState(HHLoadState.SUCCESS);
						break;
					case 101:
					default:
						// obj holds the hint string set in getGoodsTypeList, so it is non-null for
						// this message.
						getLoadViewManager().setLoaddingViewInfo(HHLoadState.NODATA, 0, msg.obj.toString());
						changeLoadState(HHLoadState.NODATA);
						break;
					case -1:
					case 100001:
						changeLoadState(HHLoadState.FAILED);
						break;
				}
				break;
		}
	}
}
