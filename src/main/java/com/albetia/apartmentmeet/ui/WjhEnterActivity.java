/*
 * Shows the settle-in page: an advert carousel plus shop and expert application entries. Their
 * icons and tap actions depend on the user's review states. onPageLoad fetches the user's enter
 * info on a worker thread, stores the parsed model in a field and posts the response code to the
 * handler, whose load state decides how the page continues. initValues and onClick read that
 * stored model, so they rely on the fetch having filled it in. When there is more than one advert,
 * a PagerTask rotates the pages until the activity is destroyed.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.CommonAdvertNormalAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.model.AdvertModel;
import com.albetia.apartmentmeet.model.WjhEnterModel;
import com.albetia.apartmentmeet.ui.vip.EnterStepFirstActivity;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.PagerTask;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.albetia.hhbaseutils.view.HHSelectCircleView;

import java.util.List;

/**
 * 入驻界面
 */
public class WjhEnterActivity extends HHBaseDataActivity implements View.OnClickListener {

	/**
	 * Handler message type for the enter info reply.
	 */
	private static final int GET_ENTER_INFO = 0;
	private PagerTask pagerTask;
	private TextView shopTextView, bigShotTextView;
	private HHSelectCircleView circleView;
	private ViewPager viewPager;
	private List<AdvertModel> advertList;
	private CommonAdvertNormalAdapter adapter;
	/**
	 * Written by the worker thread in getEnterInfo, then read on the UI thread by initValues and
	 * onClick.
	 */
	private WjhEnterModel model;

	@Override
	public boolean initOnCreate() {
		setPageTitle(R.string.settled);
		return false;
	}

	@Override
	public void onPageLoad() {
		getEnterInfo();
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.wjh_activity_enter, null);
		viewPager = getViewByID(view, R.id.viewpager);
		circleView = getViewByID(view, R.id.scv_view_posi);
		shopTextView = getViewByID(view, R.id.tv_enter_shop);
		bigShotTextView = getViewByID(view, R.id.tv_enter_big_shot);
		return view;
	}

	@Override
	public void initValues() {
		// State "3" means approved (see the state list in onClick), so only that state gets the
		// "yes" icon. Every other value gets the "no" icon.
		if ("3".equals(model.getIs_shop_audit())) {
			shopTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.enter_shop_yes, 0, 0);
		} else {
			shopTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.enter_shop_no, 0, 0);
		}

		if ("3".equals(model.getIs_master_audit())) {
			bigShotTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.enter_big_shot_yes, 0, 0);
		} else {
			bigShotTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.enter_big_shot_no, 0, 0);
		}
		int screenWidth = HHScreenUtils.getScreenWidth(getPageContext());
		// The pager is as wide as the screen and 5/4 as tall, so on a 1080 px wide screen it is
		// 1350 px high.
		viewPager.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, screenWidth * 5 / 4));

		advertList = model.getAdvert_list();
		if (advertList != null) {
			// An empty list gets one blank advert so the pager still has a page to show.
			if (advertList.size() == 0) {
				advertList.add(new AdvertModel());
			}
			// A single page needs no position dots, so the indicator is hidden. Otherwise the dots
			// are cleared and one dot is drawn per advert.
			if (advertList.size() == 1) {
				circleView.setVisibility(View.GONE);
			} else {
				circleView.setVisibility(View.VISIBLE);
				circleView.clear();
				circleView.addChild(advertList.size());
			}

			adapter = new CommonAdvertNormalAdapter(getPageContext(), advertList);
			viewPager.setAdapter(adapter);

			int count = 0;
			if (advertList != null) {
				count = advertList.size();
			}

			if (advertList.size() > 1) {
				// Any earlier rotation is cancelled before a new one starts, so repeated calls
				// never leave two tasks moving the same pager.
				if (pagerTask != null) {
					pagerTask.cancelTask();
					pagerTask = null;
				}
				pagerTask = new PagerTask(count, viewPager);
				pagerTask.startChange();
			}

			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					// Keeps the highlighted dot in step with the page on screen, whether the user
					// swiped or the task rotated it.
					circleView.setSelectPosition(position);
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			});
		}
	}

	@Override
	public void initListeners() {
		shopTextView.setOnClickListener(this);
		bigShotTextView.setOnClickListener(this);
	}

	/**
	 * 获取入驻信息
	 */
	private void getEnterInfo() {
		// The user id is read on the UI thread before the worker starts.
		final String userId = UserInfoUtils.getUserId(getPageContext());
		new Thread(new Runnable() {
			@Override
			public void run() {
				String enterInfo = WjhDataManager.getEnterInfo(userId);
				model = HHModelUtils.getModel("code", "result", WjhEnterModel.class, enterInfo, true);
				// The response code travels as arg1 so that processHandlerMsg can choose the load
				// state on the UI thread.
				int responceCode = JsonParse.getResponceCode(enterInfo);
				Message msg = getNewHandlerMessage();
				msg.what = GET_ENTER_INFO;
				msg.arg1 = responceCode;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	/**
	 * 绑定手机号提示弹框
	 */
	private void bindTelHintDialog() {
		// Asks the user to bind a phone number. Confirming opens the personal info page, and
		// cancelling only closes the dialog.
		String message = getString(R.string.please_bind_tel);
		HHDialogListener rightListener = new HHDialogListener() {
			@Override
			public void onClick(Dialog dialog, View v) {
				dialog.dismiss();
				Intent intent = new Intent(getPageContext(), PersonInfoActivity.class);
				startActivity(intent);
			}
		};
		HHDialogListener leftListener = new HHDialogListener() {
			@Override
			public void onClick(Dialog dialog, View v) {
				dialog.dismiss();
			}
		};
		DialogUtils.showOptionDialog(getPageContext(), message, rightListener, leftListener, true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_enter_shop:
			// A shop application needs a login name. Without one, the bind dialog is shown and no
			// other page opens.
			if(TextUtils.isEmpty(model.getLogin_name())){
				bindTelHintDialog();
				return;
			}
			//0未申请，1审核中，2审核不通过，3审核通过
			String shopState = model.getIs_shop_audit();
			// "Not applied" or "rejected" starts a new application. "Under review" or "approved"
			// opens the result page.
			if ("0".equals(shopState) || "2".equals(shopState)) {
				startActivity(new Intent(getPageContext(), EnterStepFirstActivity.class));
			} else {
				startActivity(new Intent(getPageContext(), WjhEnterResultActivity.class));
			}
			break;
		case R.id.tv_enter_big_shot:

			String masterState = model.getIs_master_audit();
			// Expert states work as follows: "0" opens an empty application, "1" only shows a
			// toast that it is under review, and "2" and "3" reopen the application in edit mode.
			// Any other value does nothing.
			switch (masterState) {
			case "0":
				Intent intent = new Intent(getPageContext(), ApplyMasterActivity.class);
				intent.putExtra("is_edit", false);
				startActivity(intent);
				break;
			case "1":
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.enter_big_shop_is_checking);
				break;
			case "2":
			case "3":
				Intent intent1 = new Intent(getPageContext(), ApplyMasterActivity.class);
				intent1.putExtra("is_edit", true);
				startActivity(intent1);
				break;
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the carousel rotation so it does not outlive the page.
		if (pagerTask != null) {
			pagerTask.cancelTask();
			pagerTask = null;
		}
		super.onDestroy();
	}

	@Override
	public void processHandlerMsg(Message msg) {
		switch (msg.what) {
		case GET_ENTER_INFO:
			int responceCode = msg.arg1;
			switch (responceCode) {
			// The code -1 maps to the failed state and 100 to success. Any other code is shown as
			// no data.
			case -1:
				changeLoadState(HHLoadState.FAILED);
				break;
			case 100:
				changeLoadState(HHLoadState.SUCCESS);
				break;
			default:
				changeLoadState(HHLoadState.NODATA);
				break;
			}
			break;
		}
	}
}
