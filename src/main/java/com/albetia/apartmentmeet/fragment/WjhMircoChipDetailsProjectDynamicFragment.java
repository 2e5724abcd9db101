/*
 * Loads the project update records for the item named by the "id" argument, following the same
 * flow as the participation list. onPageLoad fetches page pageIndex on a worker thread, stores the
 * parsed "result" list in the list field and posts the response code. processHandlerMsg turns -1
 * into FAILED, 100 into SUCCESS and any other code into NODATA. The fragment reuses the
 * participation layout and RecyclerView id, and its message constant keeps the GET_JOIN_DYNAMIC
 * name.
 */
package com.albetia.apartmentmeet.fragment;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.WjhMircoChipDetailsProjectDynamicAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.model.WjhMircoChipDetailsProjectDynamicListModel;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;

import java.util.List;

public class WjhMircoChipDetailsProjectDynamicFragment extends BaseDataFragment {
	private WjhMircoChipDetailsProjectDynamicAdapter adapter;
	private static final int GET_JOIN_DYNAMIC = 0;
	private RecyclerView recyclerView;
	private List<WjhMircoChipDetailsProjectDynamicListModel> list;
	/**
	 * Set to 1 and never changed in this class, so every load asks for the first page.
	 */
	private int pageIndex = 1;

	@Override
	public boolean initOnCreate() {
		getBaseTopLayout().removeAllViews();
		return false;
	}

	@Override
	public void onPageLoad() {
		getProjectDynamic();
	}

	@Override
	public View initView() {
		// The layout and view id are the same ones the participation fragment inflates.
		View view = View.inflate(getPageContext(), R.layout.wjh_fragment_mirco_chip_details_join_dynamic, null);
		recyclerView = getViewByID(view, R.id.rcv_fmcdjd);
		return view;
	}

	@Override
	public void initValues() {
		recyclerView.setLayoutManager(new LinearLayoutManager(getPageContext()));
		// The adapter receives the list field's reference as it stands when initValues runs.
		adapter = new WjhMircoChipDetailsProjectDynamicAdapter(getPageContext(), list);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void initListeners() {
	}

	/** 微筹项目动态 */
	private void getProjectDynamic() {
		final String id = getArguments().getString("id");
		new Thread(new Runnable() {

			@Override
			public void run() {
				String joinDynamicJson = WjhDataManager.getMircoChipDetailsProjectDynamic(id, pageIndex);
				int responseCode = JsonParse.getResponceCode(joinDynamicJson);
				list = HHModelUtils.getModelList("code", "result",
						WjhMircoChipDetailsProjectDynamicListModel.class, joinDynamicJson, true);
				Message message = getHandler().obtainMessage();
				message.what = GET_JOIN_DYNAMIC;
				// Only the code is sent; a code of 100 is what marks the page as a success.
				message.arg1 = responseCode;
				sendHandlerMessage(message);
			}
		}).start();

	}

	@Override
	public void processHandlerMsg(Message msg) {
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case GET_JOIN_DYNAMIC:// 微筹项目动态
			switch (msg.arg1) {
			// -1 is the one code treated as a failed request; any other code except 100 shows the
			// no-data view.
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
