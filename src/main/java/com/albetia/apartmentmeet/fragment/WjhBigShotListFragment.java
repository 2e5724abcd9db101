/*
 * Shows a paginated list of users, 30 per page, fetched by the class_id argument for the current
 * user; tapping a row opens that user's profile through CommonUtils.startFriendInfo. attention
 * toggles a user's is_attention on a worker thread and reports back through the handler, which
 * refreshes the adapter. The fragment registers itself as the adapter's click listener.
 */
package com.albetia.apartmentmeet.fragment;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.DaKaListAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.WjhBigShotListModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.frag.HHBaseListViewFragement;

import java.util.List;

/**
 * 达卡列表
 */
public class WjhBigShotListFragment extends HHBaseListViewFragement<WjhBigShotListModel> implements AdapterClickListener{
	
	
	private DaKaListAdapter adapter;
	/**
	 * Handler what code for a finished attention request; arg1 then holds the response code.
	 */
	private static final int ATTENTION = 0;
	@Override
	protected void loadActivityInfo() {

		getBaseTopLayout().removeAllViews();
	}
	@Override
	protected List<WjhBigShotListModel> getListDataInThread(int pageIndex) {
		String userId = UserInfoUtils.getUserId(getPageContext());
		String class_id = getArguments().getString("class_id");
		// Runs off the main thread, and pageIndex is passed to the request as given.
		return HHModelUtils.getModelList("code", "result",
				WjhBigShotListModel.class, WjhDataManager.getBigShotList(userId, class_id, pageIndex),true);
	}

	@Override
	protected BaseAdapter instanceAdapter(List<WjhBigShotListModel> list) {
		 adapter = new DaKaListAdapter(getPageContext(), list);
		 adapter.setAdapterClick(this);
		return adapter;
	}
	
	
	private void attention(final WjhBigShotListModel model){
		final String is_attention;
		// Only "0" is treated as not followed and becomes "1"; any other value becomes "0". Both
		// branches show the same progress dialog.
		if ("0".equals(model.getIs_attention())) {//关注
			is_attention = "1";
			HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.dealing, false);
		}else {
			is_attention = "0";
			HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.dealing, false);
		}
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				//关注好友
				String result = MtjDataManager.addmsguserrelation(is_attention,model.getUser_id(),
						UserInfoUtils.getUserId(getPageContext()));
				int responceCode = JsonParse.getResponceCode(result);
				String message = JsonParse.getParamInfo(result, "message");
				if (responceCode == 100) {
					// The model changes only after a response code of 100, so a failed request
					// leaves the row's state as it was and the handler only needs to redraw.
					model.setIs_attention(is_attention);
					Message msg = getHandler().obtainMessage();
					msg.what = ATTENTION;
					msg.arg1 = responceCode;
					msg.obj = message;
					sendHandlerMessage(msg);
				}
				else{
					HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode,
						message );
				}							
				}
		}).start();
	}

	@Override
	public void onAdapterClick(int position, View v) {
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps on header or footer positions only end the refresh state; all other positions are
		// shifted by the header count to a data index.
		if (position < getPageListView().getHeaderViewsCount()
				|| position > getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount()) {
			getPageListView().onRefreshComplete();
		}
		else{
			position -= getPageListView().getHeaderViewsCount();
			WjhBigShotListModel model = getPageDataList().get(position);
			CommonUtils.startFriendInfo(getPageContext(), model.getUser_id(), "", "0", false);
		}
		
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// Dismissed before any other handling, so the dialog closes on success and on error alike.
		HHTipUtils.getInstance().dismissProgressDialog();
		super.processHandlerMsg(msg);
		switch (msg.what) {
		case ATTENTION:
			HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
			adapter.notifyDataSetChanged();
			break;
		case 100:
			// An arg1 of -1 falls back to the generic network error string.
			if (msg.arg1 != -1) {
				HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
			}
			else{
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
			}
			break;
		}
	}
	@Override
	protected int getPageSize() {
		return 30;
	}
}
