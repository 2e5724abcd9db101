/*
 * Shows a merchant's goods types as swipeable tabs, each backed by its own order list fragment,
 * and lets the merchant pick a goods class to publish a new item. onPageLoad starts a worker
 * thread that fetches the type list into typeList and posts the response code to
 * processHandlerMsg, which sets the page's load state. initValues builds the pager from typeList,
 * so it needs that list to be filled first. The top bar's release button fetches classList the
 * first time, caches it, and opens a popup; choosing an entry in the popup starts
 * AddGoodsActivity.
 */
package com.albetia.apartmentmeet.ui.vip;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.CommonPSTAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.fragment.vip.BusinessOrderListFragment;
import com.albetia.apartmentmeet.third.adapter.BusinessOrderGoodsClassAdapter;
import com.albetia.apartmentmeet.third.data.ThirdDataManager;
import com.albetia.apartmentmeet.third.model.GoodsTypeModel;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.view.NoScrollViewPager;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.albetia.hhbaseutils.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class BusinessOrderActivity extends HHBaseDataActivity implements View.OnClickListener {

	/**
	 * Handler what codes that tell the two fetch results apart in processHandlerMsg; they must
	 * stay distinct from 100, which processHandlerMsg uses for toast messages.
	 */
	private static final int MSG_WHAT_GET_GOODS_TYPE_LIST = 0;
	private static final int MSG_WHAT_GET_GOODS_PUBLISH_CLASS_LIST = 1;
	private PagerSlidingTabStrip pst;
	private NoScrollViewPager vp;
	private List<Fragment> list;
	/**
	 * Written by the getGoodsTypeList worker only when the response code is 100, so it stays null
	 * after a failed load.
	 */
	private List<GoodsTypeModel> typeList;
	/**
	 * Cached publish classes; onClick fetches again only while this is null or empty, otherwise it
	 * reuses the list.
	 */
	private List<GoodsTypeModel> classList;

	@Override
	public boolean initOnCreate() {
		setPageTitle(R.string.third_order_goods_center);
		// Turns the top bar's "more" slot into a release button whose clicks go to onClick.
		HHDefaultTopViewManager topManager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
		topManager.getMoreTextView().setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
		topManager.getMoreTextView().setText(R.string.release);
		topManager.getMoreLayout().setOnClickListener(this);
		return false;
	}

	@Override
	public void onPageLoad() {
		getGoodsTypeList();
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.third_activity_business_order, null);
		vp = (NoScrollViewPager) getViewByID(view, R.id.vp_bo);
		pst = (PagerSlidingTabStrip) getViewByID(view, R.id.pst_bo);
		return view;
	}

	@Override
	public void initValues() {
		initViewPager();
		initPST();
	}

	/**
	 * Builds one BusinessOrderListFragment per type, passing the type id as goods_type and mark
	 * "0", with the title array indexed in parallel to the fragment list; throws if typeList is
	 * null.
	 */
	private void initViewPager() {
		list = new ArrayList<>();
		String[] title = new String[typeList.size()];
		for (int i = 0; i < typeList.size(); i++) {
			title[i] = typeList.get(i).getSecond_goods_type_name();
			BusinessOrderListFragment fragment = new BusinessOrderListFragment();
			Bundle bundle = new Bundle();
			bundle.putString("goods_type", typeList.get(i).getSecond_goods_type_id());
			bundle.putString("mark", "0");
			fragment.setArguments(bundle);
			list.add(fragment);
		}
		CommonPSTAdapter adapter = new CommonPSTAdapter(getSupportFragmentManager(), getPageContext(), list, title);
		// Keeps every page alive, e.g. 4 types give a limit of 4, so switching tabs does not
		// recreate fragments.
		vp.setOffscreenPageLimit(title.length);
		vp.setAdapter(adapter);
		vp.setPageMargin(HHDensityUtils.dip2px(getPageContext(), 10));
	}

	private void initPST() {
		pst.setViewPager(vp);
		pst.setUnderlineColorResource(R.color.main_base_color);
		pst.setIndicatorHeight(HHDensityUtils.dip2px(getPageContext(), 2));
		// 设置不显示下划线
		pst.setUnderlineHeight(0);
		// 选中的颜色
		pst.setIndicatorColorResource(R.color.main_yellow);
		// 设置不显示中间铁按钮竖线
		pst.setDividerColorResource(R.color.white);
		pst.setTextColorResource(R.color.gray_text);
		pst.setSelectedTextColorResource(R.color.main_yellow);
		pst.setShouldExpand(true);
	}

	/**
	 * Runs the network call off the UI thread and always posts a message, on failure too, so the
	 * load state is settled: arg1 carries the response code and obj the server hint message.
	 */
	private void getGoodsTypeList() {
		final String merchantUserId = UserInfoUtils.getUserId(getPageContext());
		new Thread(new Runnable() {
			@Override
			public void run() {
				String goodsTypeList = ThirdDataManager.getGoodsTypeList(merchantUserId, "0");
				int responceCode = JsonParse.getResponceCode(goodsTypeList);
				String message = JsonParse.getHintMsg(goodsTypeList);
				// 100 is the success code; only then are the models parsed.
				if (responceCode == 100) {
					typeList = HHModelUtils.getModelList(GoodsTypeModel.class, goodsTypeList);
				}
				Message handlerMessage = getNewHandlerMessage();
				handlerMessage.what = MSG_WHAT_GET_GOODS_TYPE_LIST;
				handlerMessage.arg1 = responceCode;
				handlerMessage.obj = message;
				sendHandlerMessage(handlerMessage);
			}
		}).start();

	}

	/**
	 * Shows a progress dialog that processHandlerMsg dismisses on the next message, then fetches
	 * with flag "1" instead of the type list's "0".
	 */
	private void getGoodsPublishClassList() {
		final String merchantUserId = UserInfoUtils.getUserId(getPageContext());
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.getting);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String goodsTypeList = ThirdDataManager.getGoodsTypeList(merchantUserId, "1");
				String message = JsonParse.getHintMsg(goodsTypeList);
				int responceCode = JsonParse.getResponceCode(goodsTypeList);
				if (responceCode == 100) {
					classList = HHModelUtils.getModelList(GoodsTypeModel.class, goodsTypeList);
					// Drops classes whose second type id is "4", so they never appear in the
					// popup.
					for (int i = 0; i < classList.size(); i++) {
						if ("4".equals(classList.get(i).getSecond_goods_type_id())) {
							classList.remove(classList.get(i));
						}
					}
					// The popup message is posted only on success; failures go through
					// HandlerUtils as an error message instead.
					Message handlerMessage = getNewHandlerMessage();
					handlerMessage.what = MSG_WHAT_GET_GOODS_PUBLISH_CLASS_LIST;
					handlerMessage.obj = message;
					sendHandlerMessage(handlerMessage);
				} else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, message);
				}
			}
		}).start();
	}

	/**
	 * Full-screen popup anchored to the decor view; the focusable, outside-touchable settings plus
	 * a transparent background let outside touches and back dismiss it.
	 */
	private void showGoodsPublishClassPopupWindow() {
		View view = View.inflate(getPageContext(), R.layout.third_activity_business_order_window_goods_class, null);
		final PopupWindow popupWindow = new PopupWindow(view);
		popupWindow.setContentView(view);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		popupWindow.setAnimationStyle(R.style.hh_window_share_anim);
		ListView lv = (ListView) getViewByID(view, R.id.lv_bowgc_class);
		TextView tv = (TextView) getViewByID(view, R.id.tv_bowgc_cancel);
		// The adapter and the item click both read classList, so a clicked position maps straight
		// to the class at that index.
		BusinessOrderGoodsClassAdapter adapter = new BusinessOrderGoodsClassAdapter(getPageContext(), classList);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				popupWindow.dismiss();
				// Opens AddGoodsActivity in create mode (is_edit false) with the chosen class's
				// name, unit and id.
				Intent intent = new Intent(getPageContext(), AddGoodsActivity.class);
				intent.putExtra("type_name", classList.get(position).getSecond_goods_type_name());
				intent.putExtra("type_unit", classList.get(position).getUnit_name());
				intent.putExtra("type_id", classList.get(position).getSecond_goods_type_id());
				intent.putExtra("is_edit", false);
				startActivity(intent);
			}
		});
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

	}

	@Override
	public void initListeners() {
	}

	@Override
	public void onClick(View v) {
		// Uses the cached classes when present; otherwise the popup is opened later from
		// processHandlerMsg once the fetch succeeds.
		if (v.getId() == R.id.hh_ll_top_more) {
			if (classList == null || classList.size() == 0) {
				getGoodsPublishClassList();
			} else {
				showGoodsPublishClassPopupWindow();
			}
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// Dismisses the progress dialog for every message, which covers both the fetch spinner and
		// error replies.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		// 获取商品分类列表
		case MSG_WHAT_GET_GOODS_TYPE_LIST:
			// 100 means success, 100001 and -1 mean failure, and any other code, e.g. 101, shows
			// the no-data view with the server's hint text.
			switch (msg.arg1) {
			case 100:
				changeLoadState(HHLoadState.SUCCESS);
				break;

			case 100001:
				changeLoadState(HHLoadState.FAILED);
				break;
			case -1:
				changeLoadState(HHLoadState.FAILED);
				break;
			default:
				getLoadViewManager().setLoaddingViewInfo(HHLoadState.NODATA, 0, msg.obj.toString());
				changeLoadState(HHLoadState.NODATA);
				break;
			}
			break;
		case MSG_WHAT_GET_GOODS_PUBLISH_CLASS_LIST:
			showGoodsPublishClassPopupWindow();
			break;

		// Messages with what 100 become toasts: the server message, or the generic network error
		// text when arg1 is -1.
		case 100:
			if (msg.arg1 != -1) {
				HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
			} else {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
			}
			break;
		}
	}
}
