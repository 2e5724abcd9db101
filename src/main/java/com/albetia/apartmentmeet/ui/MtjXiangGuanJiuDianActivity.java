/*
 * Shows a paged list of houses fetched for the intent's route_id and the stored location. Tapping
 * a row opens it in HouseDetailActivity, and each row's collected flag can be toggled. The base
 * list activity calls getListDataInThread off the main thread and builds the adapter through
 * instanceAdapter. The adapter's click callback stores the row in posi and starts
 * collectOrDiscollect, whose worker thread posts its reply to processHandlerMsg, which then flips
 * is_collect on that same posi row. A result from the detail screen also rewrites one row's
 * is_collect, so both paths keep the list in step with the server.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.MtjJiuDianListAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.XiangGuanJiuDianModel;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;

import java.util.List;

public class MtjXiangGuanJiuDianActivity extends
		HHBaseListViewActivity<XiangGuanJiuDianModel> {
	/**
	 * Message code posted by the collect thread on success; processHandlerMsg matches on it.
	 */
	private static final int COLLECT_OR_DISCOLLECT = 2;
	private MtjJiuDianListAdapter jiuDianListAdapter;
	/**
	 * Row index of the last collect click; it is set before collectOrDiscollect runs and read
	 * again when the reply reaches processHandlerMsg, so both steps must refer to the same row.
	 */
	private int posi = 0;

	@Override
	protected void loadActivityInfo() {
		setPageTitle(R.string.xiangguan_jiudian);
	}

	@Override
	protected List<XiangGuanJiuDianModel> getListDataInThread(int pageIndex) {
		String longitude = UserInfoUtils
				.getUserInfo(getPageContext(), "lo");
		String latitude = UserInfoUtils
				.getUserInfo(getPageContext(), "la");
		String route_id = getIntent().getStringExtra("route_id");
		// The page number and user id go to the server as strings; pageIndex + "" turns 2 into
		// "2".
		String dataJsonStr = MtjDataManager.getJiuDianData(longitude, latitude, route_id, pageIndex + "", UserInfoUtils.getUserId(getPageContext()));
		// Parses the reply's "result" part, checked against its "code" status, into model objects
		// for this page.
		return HHModelUtils.getModelList("code", "result",
				XiangGuanJiuDianModel.class, dataJsonStr, true);
	}

	@Override
	protected BaseAdapter instanceAdapter(List<XiangGuanJiuDianModel> list) {
		jiuDianListAdapter = new MtjJiuDianListAdapter(getPageContext(), list);
		jiuDianListAdapter.setClickListener(new AdapterClickListener() {
			
			@Override
			public void onAdapterClick(int position, View view) {
				posi = position;
				collectOrDiscollect();
			}
		});
		return jiuDianListAdapter;
	}

	@Override
	public void initValues() {
		super.initValues();
		// The divider and the list background share the same color, so the 10dp divider (converted
		// to pixels for the screen density) shows as a gap between cards.
		int dp10 = HHDensityUtils.dip2px(getPageContext(), 10);
		getPageListView().setDivider(
				new ColorDrawable(getResources().getColor(R.color.background)));
		getPageListView().setDividerHeight(dp10);
		getPageListView().setBackgroundColor(
				getResources().getColor(R.color.background));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Accepts only positions on data rows: with one header and 5 items, positions 1 to 5 pass
		// and map to indexes 0 to 4, while the header and anything after the last item are
		// ignored.
		if (position >= getPageListView().getHeaderViewsCount()
				&& position <= getPageDataList().size() - 1
						+ getPageListView().getHeaderViewsCount()) {
			int pos = position - getPageListView().getHeaderViewsCount();
			// 列表条目点击事件
			Intent intent = new Intent(getPageContext(),
					HouseDetailActivity.class);
			intent.putExtra("house_id", getPageDataList().get(pos).getHouse_id());
			intent.putExtra("type", 1);
			intent.putExtra("title", getPageDataList().get(pos).getHouse_name());
			// The index goes out as "posi" so the detail screen can hand it back in its result.
			intent.putExtra("posi", pos);
			startActivityForResult(intent, 1000);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);		
		if (resultCode == RESULT_OK && requestCode == 1000) {
			// This local posi comes from the returned intent and leaves the field untouched; -1
			// means no index came back, so nothing is updated.
			int posi = data.getIntExtra("posi", -1);
			if (posi >= 0) {
				getPageDataList().get(posi).setIs_collect(data.getStringExtra("is_collect"));
				jiuDianListAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * 收藏或者取消收藏
	 */
	private void collectOrDiscollect() {
		final String userId = UserInfoUtils.getUserId(getPageContext());
		final String keyId = getPageDataList().get(posi).getHouse_id();
		final int type;
		// A row whose is_collect is "1" gets action type 2 (remove), and any other value gets type
		// 1 (add); the matching progress dialog stays up until processHandlerMsg dismisses it.
		if ("1".equals(getPageDataList().get(posi).getIs_collect())) {
			//如果是已经收藏过的
			type = 2;
			HHTipUtils.getInstance().showProgressDialog(getPageContext(),
					R.string.discollecting, false);
		} else {
			//未收藏过的
			type = 1;
			HHTipUtils.getInstance().showProgressDialog(getPageContext(),
					R.string.collection, false);
		}
		
		final String module_id = "2";
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs the network call off the main thread; only code 100 counts as success, and
				// that reply carries the type in arg1 so the handler knows which way to flip the
				// flag.
				String collectJson = WjhDataManager.collectOrDiscollect(userId, keyId, type + "", module_id);
				int code = JsonParse.getResponceCode(collectJson);
				String msg = JsonParse.getParamInfo(collectJson, "message");
				if (code == 100) {
					Message message = new Message();
					message.what = COLLECT_OR_DISCOLLECT;
					message.arg1 = type;
					message.obj = msg;
					sendHandlerMessage(message);
				} else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), code,
							JsonParse.getParamInfo(collectJson, "message"));
				}
			}
		}).start();
	}
	
	@Override
	public void processHandlerMsg(Message msg) {
		// Every message dismisses the progress dialog first, so both success and failure replies
		// clear it.
		HHTipUtils.getInstance().dismissProgressDialog();
		super.processHandlerMsg(msg);
		switch (msg.what) {
		// For a message with what 100, an arg1 of -1 shows the generic network error text, and any
		// other arg1 shows the string in obj.
		case 100:
			if (msg.arg1 != -1) {
				HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
			} else {
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.hh_net_error);
			}
			break;
		case COLLECT_OR_DISCOLLECT:
			HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
			// Removing (arg1 2) sets is_collect to "0" and adding (arg1 1) sets "1", then the
			// adapter redraws the row.
			if (msg.arg1 == 2) {
				getPageDataList().get(posi).setIs_collect("0");
			} else {
				getPageDataList().get(posi).setIs_collect("1");
			}
			jiuDianListAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	@Override
	protected int getPageSize() {
		// Page size reported to the base list activity for its paging.
		return 30;
	}
}
