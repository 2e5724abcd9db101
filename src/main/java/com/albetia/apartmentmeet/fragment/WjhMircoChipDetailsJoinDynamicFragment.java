/*
 * Loads the investor participation records for the item named by the "id" argument and reports the
 * outcome as a load state. onPageLoad starts a worker thread that fetches page pageIndex, parses
 * the "result" list into the list field and posts the response code to the handler.
 * processHandlerMsg then maps -1 to FAILED, 100 to SUCCESS and any other code to NODATA.
 * initValues builds the RecyclerView adapter from whatever the list field holds when it runs.
 */
package com.albetia.apartmentmeet.fragment;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.WjhMircoChipDetailsJoinDynamicAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.model.WjhMircoChipDetailsJoinDynamicListModel;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;

import java.util.List;

public class WjhMircoChipDetailsJoinDynamicFragment extends BaseDataFragment {
	private WjhMircoChipDetailsJoinDynamicAdapter adapter;
	private static final int GET_JOIN_DYNAMIC = 0;
	private RecyclerView recyclerView;
	private List<WjhMircoChipDetailsJoinDynamicListModel> list;
	/**
	 * Starts at 1 and is never changed in this class, so each load requests the first page.
	 */
	private int pageIndex = 1;

	@Override
	public boolean initOnCreate() {
		getBaseTopLayout().removeAllViews();
		return false;
	}

	@Override
	public void onPageLoad() {
		getJoinDynamic();
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.wjh_fragment_mirco_chip_details_join_dynamic, null);
		recyclerView = getViewByID(view, R.id.rcv_fmcdjd);
		return view;
	}

	@Override
	public void initValues() {
		recyclerView.setLayoutManager(new LinearLayoutManager(getPageContext()));
		// The adapter receives the list field's reference as it stands when initValues runs.
		adapter = new WjhMircoChipDetailsJoinDynamicAdapter(getPageContext(), list);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void initListeners() {
	}

	/** 微筹投资商参与动态 */
	private void getJoinDynamic() {
		final String id = getArguments().getString("id");
		new Thread(new Runnable() {

			@Override
			public void run() {
				String joinDynamicJson = WjhDataManager.getMircoChipDetailsJoinDynamic(id, pageIndex);
				// Both the code and the list come from the same response string.
				int responseCode = JsonParse.getResponceCode(joinDynamicJson);
				list = HHModelUtils.getModelList("code", "result",
						WjhMircoChipDetailsJoinDynamicListModel.class, joinDynamicJson, true);
				Message message = getHandler().obtainMessage();
				message.what = GET_JOIN_DYNAMIC;
				// Only the response code travels in the message; the parsed list stays in the
				// field.
				message.arg1 = responseCode;
				sendHandlerMessage(message);
			}
		}).start();

	}

	@Override
	public void processHandlerMsg(Message msg) {
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case GET_JOIN_DYNAMIC:// 微筹投资商参与动态
			switch (msg.arg1) {
			// Any code other than -1 and 100, including a server error code, shows the no-data
			// view.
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
